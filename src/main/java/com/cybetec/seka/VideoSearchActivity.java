/*
 * Runs a video search for the text passed in the search extra and lists the matches in one column
 * under a fixed video title. onCreate sets up views and starts getVideoList when online. Its
 * asynchronous POST sends user_id and search, then fills mListItemAds with every video, mListIds
 * with their ids in the same order, and mListItem with the same videos interleaved with null
 * native-ad slots. displayData shows mListItem through VideoListAdapter. A tap is translated
 * through mListIds into an index of the ad-free list, which reaches VideoDetailActivity through
 * the static Constant.arrayListVideo.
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

import com.adapter.VideoListAdapter;
import com.belvotia.ItemVideoList;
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

public class VideoSearchActivity extends AppCompatActivity {

    Toolbar toolbar;
    VideoListAdapter adapter;
    /**
     * What the adapter displays: the matches plus null placeholders for native ads, so its indexes
     * drift from mListItemAds after each ad.
     */
    ArrayList<ItemVideoList> mListItem;
    /**
     * All matches without placeholders, in response order; this is what the detail screen
     * receives.
     */
    ArrayList<ItemVideoList> mListItemAds;
    /**
     * Ids kept in the same order as mListItemAds, used to turn a tapped video back into its
     * ad-free index; a repeated id resolves to its first occurrence.
     */
    ArrayList<String> mListIds;
    public RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LinearLayout lyt_not_found;
    String search;
    LinearLayout adLayout;
    ApplicationContextHolder applicationContextHolder;
    /**
     * Next 1-based slot in mListItem, advanced once per null and once per video, so it always
     * equals mListItem.size() + 1.
     */
    int itemIndex = 1;
    OnClick onClick;
    JsonUtils jsonUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comedy_list);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Intent in = getIntent();
        // Sent unchanged as the search request parameter.
        search = in.getStringExtra("search");
        setTitle(getString(R.string.drawer_video));

        applicationContextHolder = ApplicationContextHolder.getAppInstance();
        mListItem = new ArrayList<>();
        mListItemAds = new ArrayList<>();
        mListIds = new ArrayList<>();

        lyt_not_found = findViewById(R.id.lyt_not_found);

        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setFocusable(false);

        adLayout = findViewById(R.id.lay_banner);
        JsonUtils.ShowBannerAds(this, adLayout);

        // Offline, the request is skipped and no adapter is ever set.
        if (JsonUtils.isNetworkAvailable(this)) {
            getVideoList();
        }

        // Set after the request begins, yet before its callbacks run, since they are posted to the
        // main looper once onCreate has returned.
        onClick = new OnClick() {
            @Override
            public void position(int pos, String type, String videoLink, String videoType) {

                // Ad placeholders are null entries, so tapping one is ignored.
                if (mListItem.get(pos) != null){
                    String videoId = mListItem.get(pos).getVideoId();
                    // Example with an ad every second slot: mListItem is A, null, B. Tapping pos 2
                    // looks up B's id and gets index 1, which is B's place among the ad-free
                    // matches.
                    int pos_new = mListIds.indexOf(videoId);

                    // VideoDetailActivity reads this static list, so it must hold the ad-free
                    // matches that POSITION_ID indexes.
                    Constant.arrayListVideo.clear();
                    Constant.arrayListVideo.addAll(mListItemAds);
                    Intent intent = new Intent(VideoSearchActivity.this, VideoDetailActivity.class);
                    intent.putExtra("POSITION_ID", pos_new);
                    startActivity(intent);
                }
            }
        };

        jsonUtils = new JsonUtils(this, onClick);

    }


    /**
     * Posts user_id and the search text to the video_list endpoint without blocking. The handler
     * receives onStart, then either onSuccess or onFailure.
     */
    public void getVideoList() {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("user_id", applicationContextHolder.getUserId_2());
        params.put("search", search);

        client.post("https://videoapp.example/app/api/video_list", params, new AsyncHttpResponseHandler() {

            public void onStart() {
                // called before request is started
                super.onStart();
                showProgress(true);
            }

            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                showProgress(false);
                // Bytes are decoded with the default charset, UTF-8 on Android.
                String res = new String(response);

                try {

                    JSONObject JsonResponse = new JSONObject(res);

                    // If "data" is absent or not an array, JSONException skips parsing entirely
                    // and the not-found layout is shown.
                    JSONArray JsonArray = JsonResponse.getJSONArray("data");

                    if (JsonArray.length() > 0) {
                        for (int i = 0; i < JsonArray.length(); i++) {
                            JSONObject objJson = JsonArray.getJSONObject(i);

                            ItemVideoList objItem = new ItemVideoList();

                            // A match lacking any of these keys throws before it is stored, so it
                            // is dropped and parsing stops there; earlier matches remain.
                            objItem.setVideoId(objJson.getString("video_id"));
                            objItem.setVideoName(objJson.getString("title"));
                            objItem.setVideoBigImage(objJson.getString("image"));
                            objItem.setVideoType(objJson.getString("video_type"));
                            objItem.setVideoLink(objJson.getString("video"));

                            // Stored in both ad-free lists first, so their indexes line up
                            // regardless of ad slots.
                            mListItemAds.add(objItem);
                            mListIds.add(objJson.getString("video_id"));

                            // a null entry marks a native ad slot
                            if (Constant.stringNativeOnOff.equals("ON")) {
                                // The placeholder lands whenever the upcoming slot is a multiple
                                // of N, so stringNativeClick must parse to a nonzero integer. With
                                // N = 2, the second match sees itemIndex 2, so slot 2 becomes null
                                // and the match takes slot 3.
                                if(itemIndex % Integer.parseInt(Constant.stringNativeClick) == 0){
                                    mListItem.add(null);
                                    itemIndex++;
                                }
                            }
                            mListItem.add(objItem);

                            itemIndex++;
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Called whether or not parsing failed, so partial results still appear.
                displayData();

            }

            // Only the spinner is removed here. No adapter is attached and the not-found layout
            // remains hidden.
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                showProgress(false);
            }
        });
    }

    /**
     * A fresh adapter over mListItem is set each time; the not-found layout is visible exactly
     * when the adapter reports zero items.
     */
    private void displayData() {
        adapter = new VideoListAdapter(this, mListItem, onClick);
        recyclerView.setAdapter(adapter);

        if (adapter.getItemCount() == 0) {
            lyt_not_found.setVisibility(View.VISIBLE);
        } else {
            lyt_not_found.setVisibility(View.GONE);
        }

    }

    /**
     * The spinner replaces the list and not-found layout while loading. Afterwards only the list
     * is restored, and displayData owns the not-found layout.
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
        // Up navigation is treated like Back.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
