/*
 * Provides the photo pieces to the SectionFragment base: the list endpoint, a parser that fills an
 * ItemWallpaper's id and image from photo_id and photo, a WallPaperAdapter grid, and a tap that
 * opens the single photo screen.
 */
package com.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.WallPaperAdapter;
import com.belvotia.ItemWallpaper;
import com.cybetec.seka.SingleLinkPhotoDetailActivity;
import com.util.OnClick;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The latest photos, or those of one category when the argument "category_id" is given.
 */
public class PhotoFragment extends SectionFragment<ItemWallpaper> {

    public PhotoFragment() {
        // Two columns, as used for wallpapers and photos in the favourites screen.
        super("http://videoapp.example/app/api/photo_list", 2);
    }

    @Override
    ItemWallpaper readItem(JSONObject objJson) throws JSONException {
        ItemWallpaper objItem = new ItemWallpaper();
        objItem.setWallId(objJson.getString("photo_id"));
        objItem.setWallImage(objJson.getString("photo"));
        return objItem;
    }

    @Override
    RecyclerView.Adapter<?> newAdapter(ArrayList<ItemWallpaper> items, OnClick onClick) {
        return new WallPaperAdapter(getActivity(), items, onClick);
    }

    @Override
    void openItem(int position) {
        Intent intent = new Intent(getActivity(), SingleLinkPhotoDetailActivity.class);
        // The photo's id goes under S_P_Id, so unlike jokes no shared list needs filling before
        // the screen opens.
        intent.putExtra("S_P_Id", mListItem.get(position).getWallId());
        startActivity(intent);
    }
}
