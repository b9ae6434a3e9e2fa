/*
 * Shows the videos of one category, given by the Id and name extras, in a one-column list.
 * onCreate wires the views and, when the network is up, calls getVideoList, whose asynchronous
 * POST fills three lists: mListItemAds holds every parsed video, mListIds holds their video ids in
 * the same order, and mListItem holds the same videos with null entries inserted as native ad
 * slots. displayData hands mListItem to VideoListAdapter. A tapped row is mapped back through
 * mListIds to its index in the null-free list, and that list is copied into the static
 * Constant.arrayListVideo before VideoDetailActivity opens.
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

public class VideoListActivity extends AppCompatActivity {

    Toolbar toolbar;

    VideoListAdapter adapter;
    /**
     * Adapter-facing list: each parsed video plus a null wherever a native ad slot falls, so once
     * ads are on its positions are offset from mListItemAds.
     */
    ArrayList<ItemVideoList> mListItem;
    /**
     * Every parsed video in response order, without ad slots; this is the list copied into
     * Constant.arrayListVideo for the detail screen.
     */
    ArrayList<ItemVideoList> mListItemAds;
    /**
     * Video ids in step with mListItemAds, so indexOf on a tapped video's id gives its index in
     * that list; with duplicate ids it gives the first match.
     */
    ArrayList<String> mListIds;
    public RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LinearLayout lyt_not_found;
    String Id,Name;
    LinearLayout adLayout;
    ApplicationContextHolder applicationContextHolder;
    /**
     * 1-based slot number of the next entry to be appended to mListItem. It is bumped for every ad
     * slot and every video, so it stays equal to mListItem.size() + 1.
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
        Id = in.getStringExtra("Id");
        Name = in.getStringExtra("name");
        setTitle(Name);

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

        // With no network no request is sent, so the lists stay empty and no adapter is attached.
        if (JsonUtils.isNetworkAvailable(this)) {
            getVideoList();
        }

        // Assigned after getVideoList starts, but the HTTP callbacks are delivered later through
        // the main looper, after onCreate returns, so displayData still passes this listener.
        onClick = new OnClick() {
            @Override
            public void position(int pos, String type, String videoLink, String videoType) {

                // pos indexes mListItem, so ad slots are null here and a tap on one does nothing.
                if (mListItem.get(pos) != null){
                    String videoId = mListItem.get(pos).getVideoId();
                    // Example with ads every third slot: mListItem is A, B, null, C. Tapping pos 3
                    // finds C's id at index 2 of mListIds, which is C's index in mListItemAds.
                    int pos_new = mListIds.indexOf(videoId);

                    // The detail screen reads the shared static list, so it is refilled with the
                    // ad-free videos before launch; POSITION_ID must index that list.
                    Constant.arrayListVideo.clear();
                    Constant.arrayListVideo.addAll(mListItemAds);
                    Intent intent = new Intent(VideoListActivity.this, VideoDetailActivity.class);
                    intent.putExtra("POSITION_ID", pos_new);
                    startActivity(intent);
                }
            }
        };

        jsonUtils = new JsonUtils(this, onClick);

    }


    /**
     * Posts user_id and category_id to the video_list endpoint. The request runs off the main
     * thread, and the handler gets onStart first, then onSuccess or onFailure.
     */
    public void getVideoList() {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("user_id", applicationContextHolder.getUserId_2());
        params.put("category_id", Id);

        client.post("https://videoapp.example/app/api/video_list", params, new AsyncHttpResponseHandler() {

            public void onStart() {
                // called before request is started
                super.onStart();
                showProgress(true);
            }

            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                showProgress(false);
                // Decoded with the platform default charset, which is UTF-8 on Android.
                String res = new String(response);

                try {

                    JSONObject JsonResponse = new JSONObject(res);

                    // A missing or non-array "data" key throws JSONException, which skips the loop
                    // and leaves the lists empty, so displayData shows the not-found layout.
                    JSONArray JsonArray = JsonResponse.getJSONArray("data");

                    if (JsonArray.length() > 0) {
                        for (int i = 0; i < JsonArray.length(); i++) {
                            JSONObject objJson = JsonArray.getJSONObject(i);

                            ItemVideoList objItem = new ItemVideoList();

                            // getString throws if any of these keys is missing; that video is then
                            // dropped before it reaches any list, the catch ends the loop, and
                            // videos parsed before it are still shown.
                            objItem.setVideoId(objJson.getString("video_id"));
                            objItem.setVideoName(objJson.getString("title"));
                            objItem.setVideoBigImage(objJson.getString("image"));
                            objItem.setVideoType(objJson.getString("video_type"));
                            objItem.setVideoLink(objJson.getString("video"));

                            // Both parallel lists get the video before any ad slot is considered,
                            // which keeps mListIds aligned with mListItemAds.
                            mListItemAds.add(objItem);
                            mListIds.add(objJson.getString("video_id"));

                            // a null entry marks a native ad slot
                            if (Constant.stringNativeOnOff.equals("ON")) {
                                // stringNativeClick must parse to a nonzero integer N, because it
                                // is the modulus; a null goes in whenever the next slot number is
                                // a multiple of N. With N = 3, the third video finds itemIndex 3,
                                // so a null takes slot 3, itemIndex moves to 4, and the video
                                // lands in slot 4.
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

                // Runs even after a JSONException, so a partial or empty result is still shown.
                displayData();

            }

            // Only the spinner is hidden here. displayData is not called, so no adapter is
            // attached and the not-found layout stays hidden, as onStart left it.
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                showProgress(false);
            }
        });
    }

    /**
     * Builds a new adapter over mListItem on each call; the not-found layout appears only when the
     * adapter reports zero items.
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
     * Loading hides the list and the not-found layout behind the spinner. Finishing shows the list
     * again but leaves the not-found layout for displayData to decide.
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
        // The Up arrow enabled in onCreate arrives as android.R.id.home and is handled as a Back
        // press.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
