package com.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.CategoryAdapter;
import com.belvotia.ItemCategory;
import com.cybetec.seka.R;
import com.util.OnClick;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The categories of one kind from the backend in a two-column grid. Each kind gives its category
 * URL and what a tap on a category opens: that kind's list screen, or its home section for the
 * category in the main screen's fragment1.
 */
public abstract class CategoryFragment extends SectionFragment<ItemCategory> {

    CategoryFragment(String categoryUrl) {
        super(categoryUrl, 2);
    }

    abstract void openCategory(ItemCategory category);

    @Override
    ItemCategory readItem(JSONObject objJson) throws JSONException {
        ItemCategory objItem = new ItemCategory();
        objItem.setCategoryId(objJson.getString("category_id"));
        objItem.setCategoryName(objJson.getString("category_name"));
        objItem.setCategoryImage(objJson.getString("category_image"));
        return objItem;
    }

    @Override
    RecyclerView.Adapter<?> newAdapter(ArrayList<ItemCategory> items, OnClick onClick) {
        return new CategoryAdapter(getActivity(), items, onClick);
    }

    @Override
    void openItem(int position) {
        openCategory(mListItem.get(position));
    }

    /** Opens the kind's list screen with the category's id and name. */
    void openList(Class<?> listScreen, ItemCategory category) {
        Intent intent = new Intent(getActivity(), listScreen);
        intent.putExtra("Id", category.getCategoryId());
        intent.putExtra("name", category.getCategoryName());
        startActivity(intent);
    }

    /** Shows the kind's home section for the category in fragment1. */
    void showItems(Fragment fragment, ItemCategory category) {
        Bundle bundle = new Bundle();
        bundle.putString("category_id", category.getCategoryId());
        fragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment1, fragment).commit();
    }
}
