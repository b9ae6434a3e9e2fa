/*
 * Lists the latest wallpapers in a two-column grid. readItem keeps only each wallpaper's id and
 * image, and a tap copies the loaded list into Constant.arrayListWallpaper before opening
 * WallpaperDetailActivity at the tapped position.
 */
package com.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.WallPaperAdapter;
import com.belvotia.ItemWallpaper;
import com.cybetec.seka.WallpaperDetailActivity;
import com.util.Constant;
import com.util.OnClick;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The latest wallpapers in a two-column grid.
 */
public class WallPaperFragment extends SectionFragment<ItemWallpaper> {

    public WallPaperFragment() {
        // Two columns, so seven wallpapers fill four rows, the last holding one.
        super("https://videoapp.example/app/api/wallpaper_list", 2);
    }

    @Override
    ItemWallpaper readItem(JSONObject objJson) throws JSONException {
        ItemWallpaper objItem = new ItemWallpaper();
        objItem.setWallId(objJson.getString("wallpaper_id"));
        objItem.setWallImage(objJson.getString("wallpaper"));
        return objItem;
    }

    @Override
    RecyclerView.Adapter<?> newAdapter(ArrayList<ItemWallpaper> items, OnClick onClick) {
        return new WallPaperAdapter(getActivity(), items, onClick);
    }

    @Override
    void openItem(int position) {
        // The detail pager reads the shared list at POSITION_ID.
        Constant.arrayListWallpaper.clear();
        // The shared list is replaced, not appended to, so positions match this screen's rows.
        Constant.arrayListWallpaper.addAll(mListItem);
        Intent intent = new Intent(getActivity(), WallpaperDetailActivity.class);
        intent.putExtra("POSITION_ID", position);
        startActivity(intent);
    }
}
