package com.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belvotia.ItemVideoList;
import com.util.OnClick;

import java.util.ArrayList;

// SKELETON: to be written
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<ItemVideoList> dataList;
    public VideoListAdapter(Context context, ArrayList<ItemVideoList> dataList, OnClick onClick) { this.dataList = dataList; }
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return null; }
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
    public int getItemCount() { return dataList.size(); }
}
