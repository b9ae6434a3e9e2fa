/*
 * Shows each ItemWallpaper of the given list as an image-only grid cell inflated from
 * row_wallpaper_item. Picasso loads the image with a placeholder. A tap sends the position, the
 * tag "wallpaper", the item's id and its image URL to the OnClick callback. The list is read
 * directly on each bind and count, so it must stay in step with the adapter's notifications.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvotia.ItemWallpaper;
import com.cybetec.seka.R;
import com.squareup.picasso.Picasso;
import com.util.OnClick;

import java.util.ArrayList;

/**
 * Grid cells of wallpaper (or photo) images.
 */
public class WallPaperAdapter extends RecyclerView.Adapter<WallPaperAdapter.ItemRowHolder> {

    private ArrayList<ItemWallpaper> dataList;
    private Context mContext;
    private OnClick onClick;

    public WallPaperAdapter(Context context, ArrayList<ItemWallpaper> dataList, OnClick onClick) {
        this.dataList = dataList;
        this.mContext = context;
        this.onClick = onClick;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_wallpaper_item, parent, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, final int position) {
        final ItemWallpaper singleItem = dataList.get(position);
        // The placeholder stays in the cell until Picasso finishes loading this item's image into
        // it.
        Picasso.get().load(singleItem.getWallImage()).placeholder(R.drawable.place_holder).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this cell was bound; the receiver gets the
                // id and image URL without consulting the list.
                onClick.position(position, "wallpaper", singleItem.getWallId(), singleItem.getWallImage());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the single image view found once in the inflated cell.
     */
    class ItemRowHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ItemRowHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_wallpaper_item);
        }
    }
}
