/*
 * Feeds a RecyclerView with one cell per ItemCategory in the list passed to the constructor.
 * onCreateViewHolder inflates row_category_item, and onBindViewHolder fills in the name, loads the
 * image with Picasso and attaches a tap handler. The tap handler reports through the shared
 * OnClick callback with the tag "category". The adapter keeps the caller's list reference rather
 * than a copy, so the caller must notify the adapter after changing that list.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvotia.ItemCategory;
import com.cybetec.seka.R;
import com.squareup.picasso.Picasso;
import com.util.OnClick;

import java.util.ArrayList;

/**
 * Cells of categories: the category's image and name.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ItemRowHolder> {

    /**
     * Same list object the caller owns; its size is the item count.
     */
    private ArrayList<ItemCategory> dataList;
    private Context mContext;
    private OnClick onClick;

    public CategoryAdapter(Context context, ArrayList<ItemCategory> dataList, OnClick onClick) {
        this.dataList = dataList;
        this.mContext = context;
        this.onClick = onClick;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category_item, parent, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, final int position) {
        final ItemCategory singleItem = dataList.get(position);
        holder.text.setText(singleItem.getCategoryName());
        // The placeholder drawable fills the cell until Picasso delivers the image for this URL
        // into the holder's ImageView.
        Picasso.get().load(singleItem.getCategoryImage()).placeholder(R.drawable.place_holder).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured at bind time together with the category id and image
                // URL, so the receiver does not need to index back into the list.
                onClick.position(position, "category", singleItem.getCategoryId(), singleItem.getCategoryImage());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the image and name views once per inflated cell, so binding a recycled cell only
     * sets values.
     */
    class ItemRowHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text;

        ItemRowHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_category);
            text = itemView.findViewById(R.id.text_category_name);
        }
    }
}
