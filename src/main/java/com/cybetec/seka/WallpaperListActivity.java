/*
 * Shows the wallpapers of one category, given by the Id and name extras, in a two-column grid.
 * onCreate sets up the views and, when online, calls getWallpaperList, whose asynchronous POST of
 * user_id and category_id parses each returned entry into mListItem. displayData binds that list
 * to WallPaperAdapter and toggles the not-found layout. The list has no ad placeholders, so a
 * tapped position is used as-is. The list is copied into the static Constant.arrayListWallpaper,
 * and the position is passed to WallpaperDetailActivity.
 */
package com.cybetec.seka;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.WallPaperAdapter;
import com.belvotia.ItemWallpaper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.util.Constant;
import com.util.JsonUtils;
import com.util.OnClick;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperListActivity extends AppCompatActivity {

    Toolbar toolbar;
    WallPaperAdapter adapter;
    /**
     * Holds only wallpapers, with no null slots, so adapter positions equal list indexes.
     */
    ArrayList<ItemWallpaper> mListItem;
    public RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LinearLayout lyt_not_found;
    String Id,Name;
    LinearLayout adLayout;
    ApplicationContextHolder applicationContextHolder;
    OnClick onClick;
    JsonUtils jsonUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_list);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Intent in = getIntent();
        Id = in.getStringExtra("Id");
        Name = in.getStringExtra("name");
        setTitle(Name);

        applicationContextHolder = ApplicationContextHolder.getAppInstance();
        mListItem = new ArrayList<>();

        lyt_not_found = findViewById(R.id.lyt_not_found);

        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // Span count 2 lays the wallpapers out two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setFocusable(false);

        adLayout = findViewById(R.id.lay_banner);
        JsonUtils.ShowBannerAds(this, adLayout);

        // Without a network the request is skipped and no adapter is attached.
        if (JsonUtils.isNetworkAvailable(this)) {
            getWallpaperList();
        }

        // Set after the request starts, but its callbacks are posted to the main looper and run
        // only after onCreate returns, so displayData sees this listener.
        onClick = new OnClick() {
            @Override
            public void position(int pos, String type, String id, String image) {
                // The detail screen reads this shared static list, so it is refilled with the
                // current wallpapers before launch.
                Constant.arrayListWallpaper.clear();
                Constant.arrayListWallpaper.addAll(mListItem);
                Intent new_intent = new Intent(WallpaperListActivity.this, WallpaperDetailActivity.class);
                // pos is valid for Constant.arrayListWallpaper because the list was copied whole.
                new_intent.putExtra("POSITION_ID", pos);
                startActivity(new_intent);
            }
        };

        jsonUtils = new JsonUtils(this, onClick);

    }


    /**
     * Posts user_id and category_id to the wallpaper_list endpoint off the main thread. The
     * handler gets onStart, then onSuccess or onFailure.
     */
    public void getWallpaperList() {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("user_id", applicationContextHolder.getUserId_2());
        params.put("category_id", Id);

        client.post("https://videoapp.example/app/api/wallpaper_list", params, new AsyncHttpResponseHandler() {

            public void onStart() {
                // called before request is started
                super.onStart();
                showProgress(true);
            }

            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                showProgress(false);
                // Decoded with the default charset, UTF-8 on Android.
                String res = new String(response);

                try {

                    JSONObject JsonResponse = new JSONObject(res);

                    // A missing or non-array "data" throws JSONException, leaving the list empty
                    // so the not-found layout shows.
                    JSONArray JsonArray = JsonResponse.getJSONArray("data");

                    if (JsonArray.length() > 0) {
                        for (int i = 0; i < JsonArray.length(); i++) {
                            JSONObject objJson = JsonArray.getJSONObject(i);

                            ItemWallpaper objItem = new ItemWallpaper();

                            // A missing wallpaper_id or wallpaper key throws before the item is
                            // added, ending the loop; earlier wallpapers stay.
                            objItem.setWallId(objJson.getString("wallpaper_id"));
                            objItem.setWallImage(objJson.getString("wallpaper"));

                            mListItem.add(objItem);
                            
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after a parse failure too, so partial results are displayed.
                displayData();

            }

            // Only hides the spinner; no adapter is set and the not-found layout stays hidden.
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                showProgress(false);
            }
        });
    }

    /**
     * Creates a new adapter each call; the not-found layout shows only when it reports zero items.
     */
    private void displayData() {
        adapter = new WallPaperAdapter(this, mListItem, onClick);
        recyclerView.setAdapter(adapter);

        if (adapter.getItemCount() == 0) {
            lyt_not_found.setVisibility(View.VISIBLE);
        } else {
            lyt_not_found.setVisibility(View.GONE);
        }

    }

    /**
     * Loading hides the grid and not-found layout; finishing restores only the grid.
     */
    private void showProgress(boolean isLoading) {
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            lyt_not_found.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's Up arrow behaves as Back.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
