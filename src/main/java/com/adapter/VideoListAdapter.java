/*
 * Lists videos for a RecyclerView, mixing normal rows with native-ad rows. A null entry in the
 * data list makes getItemViewType return VIEW_TYPE_AD. onCreateViewHolder then builds a
 * NativeAdViewHolder instead of inflating row_video_list_item, and onBindViewHolder starts that
 * holder's ad load and returns. Each other entry gets its title and big image, loaded through
 * Picasso. A tap passes the position, the tag "video", the video id and the big-image URL to the
 * OnClick callback.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvotia.ItemVideoList;
import com.cybetec.seka.R;
import com.squareup.picasso.Picasso;
import com.util.OnClick;

import java.util.ArrayList;

/**
 * Rows of videos (image and title). A null item is a native-ad slot with a row of its own.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only equality matters; these are the values getItemViewType returns and onCreateViewHolder
     * compares against.
     */
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_AD = 1;

    private ArrayList<ItemVideoList> dataList;
    private OnClick onClick;

    public VideoListAdapter(Context context, ArrayList<ItemVideoList> dataList, OnClick onClick) {
        this.dataList = dataList;
        this.onClick = onClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_AD) {
            return new NativeAdViewHolder(parent);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_video_list_item, parent, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The ad check must come first, because the ad slot's list entry is null and the item
        // binding below would fail on it.
        if (holder instanceof NativeAdViewHolder) {
            ((NativeAdViewHolder) holder).loadAd();
            return;
        }
        final ItemVideoList singleItem = dataList.get(position);
        // The cast is valid because every non-ad view type gets an ItemRowHolder from
        // onCreateViewHolder.
        ItemRowHolder rowHolder = (ItemRowHolder) holder;
        rowHolder.text.setText(singleItem.getVideoName());
        // The same big-image URL is shown in the row and passed on tap, so the next screen
        // receives the image already displayed here.
        Picasso.get().load(singleItem.getVideoBigImage()).placeholder(R.drawable.place_holder).into(rowHolder.image);
        rowHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.position(position, "video", singleItem.getVideoId(), singleItem.getVideoBigImage());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Example: entries video, video, null give types 0, 0, 1, so the third row shows an ad.
        return dataList.get(position) == null ? VIEW_TYPE_AD : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ItemRowHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text;

        ItemRowHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_video_item);
            text = itemView.findViewById(R.id.text_video_item_title);
        }
    }
}
