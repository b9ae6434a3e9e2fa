/*
 * Reads six lists of saved favourites, each from its own database helper, and shows each with the
 * adapter for its kind. The lists are set up once in onCreateView, but their data and adapters are
 * replaced on every onResume. A tap on video, short, joke or wallpaper copies that kind's list
 * into the matching shared Constant list and opens a detail pager at the tapped position. Comedy
 * and photo pass only the item's id. Kinds with no entries are hidden, and the not-found layout
 * shows only when all six are empty.
 */
package com.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.JokeListAdapter;
import com.adapter.VideoListAdapter;
import com.adapter.WallPaperAdapter;
import com.belvotia.ItemJokeList;
import com.belvotia.ItemVideoList;
import com.belvotia.ItemWallpaper;
import com.cybetec.seka.JokeDetailActivity;
import com.cybetec.seka.R;
import com.cybetec.seka.ShortVideoDetailActivity;
import com.cybetec.seka.SingleLinkComedyDetailActivity;
import com.cybetec.seka.SingleLinkPhotoDetailActivity;
import com.cybetec.seka.VideoDetailActivity;
import com.cybetec.seka.WallpaperDetailActivity;
import com.util.Constant;
import com.util.OnClick;
import com.zalrevan.ComedyDatabaseHelper;
import com.zalrevan.DatabaseHelper;
import com.zalrevan.JokeDatabaseHelper;
import com.zalrevan.PhotoDatabaseHelper;
import com.zalrevan.ShortDatabaseHelper;
import com.zalrevan.WallpaperDatabaseHelper;

import java.util.ArrayList;

/**
 * The saved favourites of all six kinds on one screen, one list per kind, read again from the
 * helpers each time the screen comes back, so an item unmarked in its detail screen is gone.
 */
public class FavoriteFragment extends Fragment {

    RecyclerView rvVideo, rvShort, rvComedy, rvJoke, rvWallpaper, rvPhoto;
    TextView textVideo, textShort, textComedy, textJoke, textWallpaper, textPhoto;
    LinearLayout lyt_not_found;
    /**
     * Kept in fields so that each tap listener made in displayData reads the list that was current
     * when its adapter was built.
     */
    ArrayList<ItemVideoList> listVideo, listShort, listComedy;
    ArrayList<ItemJokeList> listJoke;
    ArrayList<ItemWallpaper> listWallpaper, listPhoto;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_favorite, container, false);

        lyt_not_found = rootView.findViewById(R.id.lyt_not_found);
        textVideo = rootView.findViewById(R.id.text_fav_video);
        textShort = rootView.findViewById(R.id.text_fav_short);
        textComedy = rootView.findViewById(R.id.text_fav_comedy);
        textJoke = rootView.findViewById(R.id.text_fav_joke);
        textWallpaper = rootView.findViewById(R.id.text_fav_wallpaper);
        textPhoto = rootView.findViewById(R.id.text_fav_photo);
        // Video, short, comedy and joke use one column; wallpaper and photo use two.
        rvVideo = setUpList(rootView, R.id.rv_fav_video, 1);
        rvShort = setUpList(rootView, R.id.rv_fav_short, 1);
        rvComedy = setUpList(rootView, R.id.rv_fav_comedy, 1);
        rvJoke = setUpList(rootView, R.id.rv_fav_joke, 1);
        rvWallpaper = setUpList(rootView, R.id.rv_fav_wallpaper, 2);
        rvPhoto = setUpList(rootView, R.id.rv_fav_photo, 2);

        return rootView;
    }

    private RecyclerView setUpList(View rootView, int id, int columns) {
        RecyclerView recyclerView = rootView.findViewById(id);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), columns));
        // Nested scrolling is off, so each list leaves scrolling to its parent instead of
        // scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        // Not focusable, so the list does not take focus.
        recyclerView.setFocusable(false);
        return recyclerView;
    }

    /**
     * Reloading here, not in onCreateView, means a favourite added or removed in a detail screen
     * appears or disappears when this screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        displayData();
    }

    private void displayData() {
        // A new helper each time; each call reads the rows saved at that moment.
        listVideo = new DatabaseHelper(getActivity()).getFavourite();
        listShort = new ShortDatabaseHelper(getActivity()).getFavourite();
        listComedy = new ComedyDatabaseHelper(getActivity()).getFavourite();
        listJoke = new JokeDatabaseHelper(getActivity()).getJokeFavourite();
        listWallpaper = new WallpaperDatabaseHelper(getActivity()).getWallpaperFavourite();
        listPhoto = new PhotoDatabaseHelper(getActivity()).getPhotoFavourite();

        rvVideo.setAdapter(new VideoListAdapter(getActivity(), listVideo, new OnClick() {
            @Override
            public void position(int position, String type, String id, String image) {
                // The video pager reads Constant.arrayListVideo at POSITION_ID, so that list is
                // replaced with exactly this one first; otherwise the position would point into
                // whatever another screen left there.
                Constant.arrayListVideo.clear();
                Constant.arrayListVideo.addAll(listVideo);
                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                intent.putExtra("POSITION_ID", position);
                startActivity(intent);
            }
        }));

        rvShort.setAdapter(new VideoListAdapter(getActivity(), listShort, new OnClick() {
            @Override
            public void position(int position, String type, String id, String image) {
                // Same pattern for shorts: the shared list has to match this one for POSITION_ID
                // to reach the tapped item.
                Constant.arrayListShort.clear();
                Constant.arrayListShort.addAll(listShort);
                Intent intent = new Intent(getActivity(), ShortVideoDetailActivity.class);
                intent.putExtra("POSITION_ID", position);
                startActivity(intent);
            }
        }));

        rvComedy.setAdapter(new VideoListAdapter(getActivity(), listComedy, new OnClick() {
            @Override
            public void position(int position, String type, String id, String image) {
                // Comedy favourites open by id under S_C_Id, so no shared list is filled.
                Intent intent = new Intent(getActivity(), SingleLinkComedyDetailActivity.class);
                intent.putExtra("S_C_Id", listComedy.get(position).getVideoId());
                startActivity(intent);
            }
        }));

        rvJoke.setAdapter(new JokeListAdapter(getActivity(), listJoke, new OnClick() {
            @Override
            public void position(int position, String type, String id, String image) {
                Constant.arrayListJoke.clear();
                Constant.arrayListJoke.addAll(listJoke);
                Intent intent = new Intent(getActivity(), JokeDetailActivity.class);
                intent.putExtra("POSITION_ID", position);
                startActivity(intent);
            }
        }));

        rvWallpaper.setAdapter(new WallPaperAdapter(getActivity(), listWallpaper, new OnClick() {
            @Override
            public void position(int position, String type, String id, String image) {
                // The wallpaper pager pages through Constant.arrayListWallpaper, so swiping there
                // moves only among saved wallpapers.
                Constant.arrayListWallpaper.clear();
                Constant.arrayListWallpaper.addAll(listWallpaper);
                Intent intent = new Intent(getActivity(), WallpaperDetailActivity.class);
                intent.putExtra("POSITION_ID", position);
                startActivity(intent);
            }
        }));

        rvPhoto.setAdapter(new WallPaperAdapter(getActivity(), listPhoto, new OnClick() {
            @Override
            public void position(int position, String type, String id, String image) {
                // Photos open by id under S_P_Id, as comedy does.
                Intent intent = new Intent(getActivity(), SingleLinkPhotoDetailActivity.class);
                intent.putExtra("S_P_Id", listPhoto.get(position).getWallId());
                startActivity(intent);
            }
        }));

        // A kind with nothing saved hides its heading and list.
        showSection(textVideo, rvVideo, listVideo.size());
        showSection(textShort, rvShort, listShort.size());
        showSection(textComedy, rvComedy, listComedy.size());
        showSection(textJoke, rvJoke, listJoke.size());
        showSection(textWallpaper, rvWallpaper, listWallpaper.size());
        showSection(textPhoto, rvPhoto, listPhoto.size());

        // Sum of all six sizes; for example, two videos and one joke give 3, which hides the
        // not-found layout, while 0 shows it.
        int total = listVideo.size() + listShort.size() + listComedy.size() + listJoke.size()
                + listWallpaper.size() + listPhoto.size();
        lyt_not_found.setVisibility(total == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The heading and its list are shown or hidden together, so an empty kind leaves no heading
     * behind.
     */
    private void showSection(TextView title, RecyclerView recyclerView, int count) {
        title.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
