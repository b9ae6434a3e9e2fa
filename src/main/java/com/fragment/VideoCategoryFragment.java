package com.fragment;

import com.belvotia.ItemCategory;
import com.cybetec.seka.VideoListActivity;

/**
 * The video categories; a tap opens the category's video list.
 */
public class VideoCategoryFragment extends CategoryFragment {

    public VideoCategoryFragment() {
        super("https://videoapp.example/app/api/video_category");
    }

    @Override
    void openCategory(ItemCategory category) {
        openList(VideoListActivity.class, category);
    }
}
