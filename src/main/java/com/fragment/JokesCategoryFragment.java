package com.fragment;

import com.belvotia.ItemCategory;
import com.cybetec.seka.JokesListActivity;

/**
 * The joke categories; a tap opens the category's joke list.
 */
public class JokesCategoryFragment extends CategoryFragment {

    public JokesCategoryFragment() {
        super("http://app-backend.example/backend/api/joks_category");
    }

    @Override
    void openCategory(ItemCategory category) {
        openList(JokesListActivity.class, category);
    }
}
