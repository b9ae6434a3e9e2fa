/*
 * Provides the comedy pieces to the SectionFragment base: the list endpoint, the conversion of
 * each JSON object into an ItemVideoList, the VideoListAdapter that shows them, and the tap
 * action. The base does the loading and the category filtering, holds the items in mListItem and
 * calls these methods.
 */
package com.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.VideoListAdapter;
import com.belvotia.ItemVideoList;
import com.cybetec.seka.SingleLinkComedyDetailActivity;
import com.util.OnClick;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The latest comedy videos, or those of one category when the argument "category_id" is given.
 */
public class ComedyFragment extends SectionFragment<ItemVideoList> {

    public ComedyFragment() {
        // One column; CategoryFragment passes 2 in this place for its two-column grid.
        super("http://media-host.example/app/api/comedy_list", 1);
    }

    @Override
    ItemVideoList readItem(JSONObject objJson) throws JSONException {
        ItemVideoList objItem = new ItemVideoList();
        objItem.setVideoId(objJson.getString("comedy_id"));
        objItem.setVideoName(objJson.getString("title"));
        objItem.setVideoBigImage(objJson.getString("image"));
        // getString throws JSONException when a key is missing, and that goes back to the base's
        // caller.
        objItem.setVideoType(objJson.getString("comedy_type"));
        objItem.setVideoLink(objJson.getString("comedy"));
        return objItem;
    }

    @Override
    RecyclerView.Adapter<?> newAdapter(ArrayList<ItemVideoList> items, OnClick onClick) {
        return new VideoListAdapter(getActivity(), items, onClick);
    }

    @Override
    void openItem(int position) {
        Intent intent = new Intent(getActivity(), SingleLinkComedyDetailActivity.class);
        // Only the comedy id is passed, under S_C_Id, rather than a position in a shared list.
        intent.putExtra("S_C_Id", mListItem.get(position).getVideoId());
        startActivity(intent);
    }
}
