package com.fragment;

import com.belvotia.ItemCategory;
import com.cybetec.seka.WallpaperListActivity;

/**
 * The wallpaper categories; a tap opens the category's wallpaper list.
 */
public class WallCategoryFragment extends CategoryFragment {

    public WallCategoryFragment() {
        super("https://videoapp.example/app/api/wallpaper_category");
    }

    @Override
    void openCategory(ItemCategory category) {
        openList(WallpaperListActivity.class, category);
    }
}
