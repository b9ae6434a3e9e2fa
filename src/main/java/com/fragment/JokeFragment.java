/*
 * Provides the joke pieces to the SectionFragment base: the list endpoint, a parser that reads
 * joks_id and joks into an ItemJokeList, a JokeListAdapter, and a tap that opens the joke pager.
 */
package com.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.JokeListAdapter;
import com.belvotia.ItemJokeList;
import com.cybetec.seka.JokeDetailActivity;
import com.util.Constant;
import com.util.OnClick;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The latest jokes.
 */
public class JokeFragment extends SectionFragment<ItemJokeList> {

    public JokeFragment() {
        // One column, as for the other text and video lists.
        super("https://app-backend.example/backend/api/joks_list", 1);
    }

    @Override
    ItemJokeList readItem(JSONObject objJson) throws JSONException {
        ItemJokeList objItem = new ItemJokeList();
        objItem.setJokeId(objJson.getString("joks_id"));
        objItem.setJokeDesc(objJson.getString("joks"));
        return objItem;
    }

    @Override
    RecyclerView.Adapter<?> newAdapter(ArrayList<ItemJokeList> items, OnClick onClick) {
        return new JokeListAdapter(getActivity(), items, onClick);
    }

    @Override
    void openItem(int position) {
        // The detail pager reads the shared list at POSITION_ID.
        Constant.arrayListJoke.clear();
        // The references are copied into the shared list, so later changes to mListItem do not
        // alter the pager's list.
        Constant.arrayListJoke.addAll(mListItem);
        Intent intent = new Intent(getActivity(), JokeDetailActivity.class);
        intent.putExtra("POSITION_ID", position);
        startActivity(intent);
    }
}
