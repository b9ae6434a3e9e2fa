package com.fragment;

import com.belvotia.ItemCategory;

/**
 * The comedy categories; a tap shows the category's items in the main screen's fragment1.
 */
public class ComedyCategoryFragment extends CategoryFragment {

    public ComedyCategoryFragment() {
        super("http://media-host.example/app/api/comedy_category");
    }

    @Override
    void openCategory(ItemCategory category) {
        showItems(new ComedyFragment(), category);
    }
}
