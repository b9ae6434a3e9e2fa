/*
 * Lists the latest videos in one column above a search field. The inherited setup loads and shows
 * the list, then the search field is wired so that the keyboard's search action opens
 * VideoSearchActivity with the trimmed text. A tap on a row copies the loaded list into
 * Constant.arrayListVideo and opens VideoDetailActivity at that position.
 */
package com.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.VideoListAdapter;
import com.belvotia.ItemVideoList;
import com.cybetec.seka.R;
import com.cybetec.seka.VideoDetailActivity;
import com.cybetec.seka.VideoSearchActivity;
import com.util.Constant;
import com.util.OnClick;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The latest videos, and a search field that opens the search results for the typed text.
 */
public class VideoFragment extends SectionFragment<ItemVideoList> {

    EditText edtSearch;

    public VideoFragment() {
        super("https://videoapp.example/app/api/video_list", 1);
    }

    @Override
    int layoutId() {
        // This layout must also carry the list, progress and not-found ids that SectionFragment
        // looks up, besides edt_search.
        return R.layout.fragment_video;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent builds the list and may already start the request before the search field is
        // wired.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        edtSearch = rootView.findViewById(R.id.edt_search);
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; other editor actions return false so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Surrounding spaces are dropped, so "  cats " is sent as "cats" and "   "
                    // counts as empty.
                    String search = edtSearch.getText().toString().trim();
                    // Empty text starts no search.
                    if (!search.isEmpty()) {
                        Intent intent = new Intent(getActivity(), VideoSearchActivity.class);
                        intent.putExtra("search", search);
                        startActivity(intent);
                    }
                    // The search action is consumed even when the text is empty.
                    return true;
                }
                return false;
            }
        });
        return rootView;
    }

    @Override
    ItemVideoList readItem(JSONObject objJson) throws JSONException {
        ItemVideoList objItem = new ItemVideoList();
        // The keys differ from the short video list: "video_id", "video_type" and "video" instead
        // of their short_video forms.
        objItem.setVideoId(objJson.getString("video_id"));
        objItem.setVideoName(objJson.getString("title"));
        objItem.setVideoBigImage(objJson.getString("image"));
        objItem.setVideoType(objJson.getString("video_type"));
        objItem.setVideoLink(objJson.getString("video"));
        return objItem;
    }

    @Override
    RecyclerView.Adapter<?> newAdapter(ArrayList<ItemVideoList> items, OnClick onClick) {
        return new VideoListAdapter(getActivity(), items, onClick);
    }

    @Override
    void openItem(int position) {
        // The detail pager reads the shared list at POSITION_ID.
        Constant.arrayListVideo.clear();
        // Copying in shown order keeps POSITION_ID pointing at the tapped video in the shared
        // list.
        Constant.arrayListVideo.addAll(mListItem);
        Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
        intent.putExtra("POSITION_ID", position);
        startActivity(intent);
    }
}
