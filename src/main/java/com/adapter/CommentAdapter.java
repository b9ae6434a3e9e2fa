/*
 * Shows each ItemComment of the given list as a row with the commenter's name above the message
 * text. Rows have no click handling. The row count is the list size, so an empty list gives an
 * empty view.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvotia.ItemComment;
import com.cybetec.seka.R;

import java.util.ArrayList;

/**
 * Rows of comments: the commenter's name and the text.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ItemRowHolder> {

    /**
     * Caller's list reference; it is read on every bind, so it must still hold the item at each
     * bound position.
     */
    private ArrayList<ItemComment> dataList;
    private Context mContext;

    public CommentAdapter(Context context, ArrayList<ItemComment> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_comment_item, parent, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, int position) {
        ItemComment singleItem = dataList.get(position);
        holder.textName.setText(singleItem.getCmtName());
        // getCmtMsh supplies the body text placed in the message view.
        holder.textMsg.setText(singleItem.getCmtMsh());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the name and message views found in row_comment_item, so binding does not search the
     * layout each time.
     */
    class ItemRowHolder extends RecyclerView.ViewHolder {
        TextView textName, textMsg;

        ItemRowHolder(View itemView) {
            super(itemView);
            textName = itemView.findViewById(R.id.text_comment_name);
            textMsg = itemView.findViewById(R.id.text_comment_msg);
        }
    }
}
