/*
 * Lists jokes for a RecyclerView in which a null entry in the data list marks a native-ad slot.
 * getItemViewType maps null to VIEW_TYPE_AD, onCreateViewHolder builds a NativeAdViewHolder for
 * that type, and onBindViewHolder asks that holder to load an ad. Every other entry shows its
 * HTML-formatted text and reports taps through OnClick with the tag "joke" and an empty image
 * string.
 */
package com.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvotia.ItemJokeList;
import com.cybetec.seka.R;
import com.util.OnClick;

import java.util.ArrayList;

/**
 * Rows of joke texts. A null item is a native-ad slot with a row of its own.
 */
public class JokeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are only compared with each other and returned to RecyclerView, so any two
     * distinct ints would work.
     */
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_AD = 1;

    private ArrayList<ItemJokeList> dataList;
    private OnClick onClick;

    public JokeListAdapter(Context context, ArrayList<ItemJokeList> dataList, OnClick onClick) {
        this.dataList = dataList;
        this.onClick = onClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_AD) {
            return new NativeAdViewHolder(parent);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_joke_list_item, parent, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Checking the holder type first keeps the null ad entry away from the getJokeDesc call
        // below, which would fail on null.
        if (holder instanceof NativeAdViewHolder) {
            ((NativeAdViewHolder) holder).loadAd();
            return;
        }
        final ItemJokeList singleItem = dataList.get(position);
        ItemRowHolder rowHolder = (ItemRowHolder) holder;
        // The description holds HTML, so tags render as formatting instead of appearing as literal
        // text.
        rowHolder.text.setText(Html.fromHtml(singleItem.getJokeDesc()));
        rowHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jokes have no image, so an empty string fills the callback's image argument.
                onClick.position(position, "joke", singleItem.getJokeId(), "");
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a list of joke, null, joke yields types 0, 1, 0, so the second row becomes an
        // ad row.
        return dataList.get(position) == null ? VIEW_TYPE_AD : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ItemRowHolder extends RecyclerView.ViewHolder {
        TextView text;

        ItemRowHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text_joke_item);
        }
    }
}
