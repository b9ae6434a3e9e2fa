/*
 * Lists short videos in a single column. readItem maps each backend object onto an ItemVideoList,
 * and a tap copies the loaded list into Constant.arrayListShort before opening
 * ShortVideoDetailActivity at the tapped position. Given a category id in its arguments, the
 * inherited request narrows the list to that category.
 */
package com.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.VideoListAdapter;
import com.belvotia.ItemVideoList;
import com.cybetec.seka.ShortVideoDetailActivity;
import com.util.Constant;
import com.util.OnClick;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The latest short videos, or those of one category when the argument "category_id" is given.
 */
public class ShortVideoFragment extends SectionFragment<ItemVideoList> {

    public ShortVideoFragment() {
        super("http://media.example/app/api/short_video_list", 1);
    }

    @Override
    ItemVideoList readItem(JSONObject objJson) throws JSONException {
        ItemVideoList objItem = new ItemVideoList();
        // getString throws when a key is absent, which ends parsing of the rest of the response in
        // SectionFragment.
        objItem.setVideoId(objJson.getString("short_video_id"));
        objItem.setVideoName(objJson.getString("title"));
        objItem.setVideoBigImage(objJson.getString("image"));
        objItem.setVideoType(objJson.getString("short_video_type"));
        objItem.setVideoLink(objJson.getString("short_video"));
        return objItem;
    }

    @Override
    RecyclerView.Adapter<?> newAdapter(ArrayList<ItemVideoList> items, OnClick onClick) {
        return new VideoListAdapter(getActivity(), items, onClick);
    }

    @Override
    void openItem(int position) {
        // The detail pager reads the shared list at POSITION_ID.
        Constant.arrayListShort.clear();
        // Copying the whole list in its shown order keeps the passed position pointing at the
        // tapped video.
        Constant.arrayListShort.addAll(mListItem);
        Intent intent = new Intent(getActivity(), ShortVideoDetailActivity.class);
        intent.putExtra("POSITION_ID", position);
        startActivity(intent);
    }
}
