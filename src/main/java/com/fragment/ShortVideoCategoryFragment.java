package com.fragment;

import com.belvotia.ItemCategory;

/**
 * The short video categories; a tap shows the category's items in the main screen's fragment1.
 */
public class ShortVideoCategoryFragment extends CategoryFragment {

    public ShortVideoCategoryFragment() {
        super("http://media.example/app/api/short_video_category");
    }

    @Override
    void openCategory(ItemCategory category) {
        showItems(new ShortVideoFragment(), category);
    }
}
