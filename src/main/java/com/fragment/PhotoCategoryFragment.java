package com.fragment;

import com.belvotia.ItemCategory;

/**
 * The photo categories; a tap shows the category's items in the main screen's fragment1.
 */
public class PhotoCategoryFragment extends CategoryFragment {

    public PhotoCategoryFragment() {
        super("http://videoapp.example/app/api/photo_category");
    }

    @Override
    void openCategory(ItemCategory category) {
        showItems(new PhotoFragment(), category);
    }
}
