/*
 * Loads the jokes of one category, named by the Id and name extras, from the backend and lists
 * them, inserting null rows where native ads go. Tapping a joke copies the ad-free list into the
 * shared Constant.arrayListJoke and opens JokeDetailActivity at that joke's index. Three lists are
 * kept in step: mListItemAds holds only the jokes, mListIds holds their ids in the same order, and
 * mListItem holds the displayed rows including ad slots. Because a tapped row's position also
 * counts ad slots, the click handler maps it back through the joke id to its index in the ad-free
 * list.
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

import com.adapter.JokeListAdapter;
import com.belvotia.ItemJokeList;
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

public class JokesListActivity extends AppCompatActivity {

    Toolbar toolbar;
    LinearLayout adLayout;
    public RecyclerView recyclerView;
    JokeListAdapter adapter;
    String Name, Id;
    private LinearLayout lyt_not_found;
    private ProgressBar progressBar;
    OnClick onClick;
    JsonUtils jsonUtils;

    /**
     * mListItem is the adapter's data and contains null ad slots; mListItemAds, despite its name,
     * holds only the jokes, in server order.
     */
    ArrayList<ItemJokeList> mListItem, mListItemAds;
    ArrayList<String> mListIds;
    /**
     * Counts rows added to mListItem, starting at 1; this count decides where ad slots go.
     */
    int j = 1;
    ApplicationContextHolder applicationContextHolder;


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
        Intent intent = getIntent();
        Id = intent.getStringExtra("Id");
        Name = intent.getStringExtra("name");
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

        // Without a network no request is made and displayData never runs, so no adapter is set.
        if (JsonUtils.isNetworkAvailable(this)) {
            getJokeList();
        }

        onClick = new OnClick() {
            @Override
            public void position(int position, String name, String url, String imgId) {
                // A null row is an ad slot and opens nothing.
                if (mListItem.get(position) != null) {
                    String maskString = mListItem.get(position).getJokeId();
                    // Example with stringNativeClick "3": the rows are joke0, joke1, null, joke2.
                    // Tapping row 3 gives joke2's id, whose index in mListIds is 2, which is the
                    // correct page in the ad-free list.
                    int pos = mListIds.indexOf(maskString);
                    // Replaces the shared list before starting the detail screen, which indexes
                    // into it with the position sent below.
                    Constant.arrayListJoke.clear();
                    Constant.arrayListJoke.addAll(mListItemAds);

                    Intent returnIntent = new Intent(JokesListActivity.this, JokeDetailActivity.class);
                    returnIntent.putExtra("POSITION_ID", pos);
                    startActivity(returnIntent);
                }
            }
        };
        jsonUtils = new JsonUtils(this, onClick);
    }


    /**
     * Posts the user id and category id. Each returned joke is appended to mListItemAds and
     * mListIds, and to mListItem with ad slots mixed in.
     */
    public void getJokeList() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("user_id", applicationContextHolder.getUserId_2());
        params.put("category_id", Id);
        client.post("https://app-backend.example/backend/api/joks_list", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showProgress(true);
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] response) {
                showProgress(false);
                String res = new String(response);
                try {
                    JSONObject mainJson = new JSONObject(res);
                    JSONArray jsonArray = mainJson.getJSONArray("data");
                    JSONObject objJson;
                    if (jsonArray.length() > 0) {
                        for (int index = 0; index < jsonArray.length(); index++) {
                            objJson = jsonArray.getJSONObject(index);
                            ItemJokeList objItem = new ItemJokeList();
                            objItem.setJokeId(objJson.getString("joks_id"));
                            objItem.setJokeDesc(objJson.getString("joks"));
                            mListItemAds.add(objItem);
                            mListIds.add(objJson.getString("joks_id"));

                            // a null entry marks a native ad slot in the list
                            if (Constant.stringNativeOnOff.equals("ON")) {
                                // When the row counter is a multiple of the interval, a null is
                                // placed before the joke and counts as a row. With interval 3, the
                                // counter reaches 3 before the third joke and 6 before the fifth,
                                // so ads appear before those jokes.
                                if (j % Integer.parseInt(Constant.stringNativeClick) == 0) {
                                    mListItem.add(null);
                                    j++;
                                }
                            }

                            mListItem.add(objItem);
                            j++;
                        }
                    }
                } catch (JSONException e) {
                    // A parse error keeps the jokes read so far, and displayData still shows them.
                    e.printStackTrace();
                }
                displayData();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // On failure the list is shown again, but no adapter is set and no message
                // appears.
                showProgress(false);
            }
        });
    }


    /**
     * Creates a new adapter over mListItem. Ad slots are only added before a joke, so the count is
     * zero only when no joke was loaded.
     */
    private void displayData() {
        adapter = new JokeListAdapter(this, mListItem, onClick);
        recyclerView.setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            lyt_not_found.setVisibility(View.VISIBLE);
        } else {
            lyt_not_found.setVisibility(View.GONE);
        }
    }


    /**
     * Showing progress hides the not-found view, but hiding progress leaves it hidden; displayData
     * decides its visibility afterwards.
     */
    private void showProgress(boolean show) {
        if (show) {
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
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
