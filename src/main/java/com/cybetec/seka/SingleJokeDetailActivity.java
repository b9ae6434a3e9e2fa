/*
 * Shows one joke fetched by the id from the J_ID intent extra. onCreate sets the favourite icon
 * from the local JokeDatabaseHelper and shows a banner. It calls getSingleJoke only when JsonUtils
 * reports a network. A successful reply fills stringJId and stringJDesc, and only then does
 * displayData render the text and attach the favourite and share handlers, so those icons do
 * nothing before a load succeeds. Back, from the key or the toolbar, starts MainActivity and ends
 * this task's activities.
 */
package com.cybetec.seka;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.util.JsonUtils;
import com.zalrevan.JokeDatabaseHelper;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleJokeDetailActivity extends AppCompatActivity {

    Toolbar toolbar;
    /**
     * Id is the requested id from the intent; stringJId and stringJDesc are the server's values,
     * set only once a reply parses.
     */
    String Id, stringJId, stringJDesc;
    JokeDatabaseHelper jokeDatabaseHelper;
    ImageView imageViewFav, image_detail_share;
    TextView textView;
    ProgressBar progressBarJoke;
    LinearLayout adLayout, lyt_not_found2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_joke_detail);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // One helper instance serves the initial icon check and every later favourite toggle on
        // this screen.
        jokeDatabaseHelper = new JokeDatabaseHelper(this);
        Id = getIntent().getStringExtra("J_ID");

        imageViewFav = findViewById(R.id.image_detail_fav);
        image_detail_share = findViewById(R.id.image_detail_share);
        textView = findViewById(R.id.text_detail_desc);
        progressBarJoke = findViewById(R.id.progressBarV);
        lyt_not_found2 = findViewById(R.id.lyt_not_found2);
        adLayout = findViewById(R.id.lay_banner);
        JsonUtils.ShowBannerAds(this, adLayout);

        // The icon starts from the intent id because the server's joke id is not known until the
        // request returns.
        if (jokeDatabaseHelper.getJokeFavouriteById(Id)) {
            imageViewFav.setImageResource(R.drawable.ic_new_fav_hover);
        } else {
            imageViewFav.setImageResource(R.drawable.ic_new_fav);
        }

        // With no network nothing is requested, and neither the progress bar nor the not-found
        // layout is changed.
        if (JsonUtils.isNetworkAvailable(this)) {
            getSingleJoke();
        }
    }

    public void getSingleJoke() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("id", Id);
        // The id goes as the form field "id"; the reply is expected to wrap the joke in a "data"
        // object with joks_id and joks fields.
        client.post("http://app-backend.example/backend/api/joks_detail", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBarJoke.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                progressBarJoke.setVisibility(View.GONE);
                try {
                    // A missing data object or field throws JSONException, and the catch shows the
                    // not-found layout instead of the text.
                    JSONObject objJson = new JSONObject(new String(responseBody)).getJSONObject("data");
                    stringJId = objJson.getString("joks_id");
                    stringJDesc = objJson.getString("joks");
                    // displayData runs only after both fields are set, because its handlers read
                    // them on every tap.
                    displayData();
                } catch (JSONException e) {
                    lyt_not_found2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressBarJoke.setVisibility(View.GONE);
                // Any HTTP or connection failure ends the same way as a bad reply: spinner hidden,
                // not-found layout shown.
                lyt_not_found2.setVisibility(View.VISIBLE);
            }
        });
    }

    private void displayData() {
        textView.setText(Html.fromHtml(stringJDesc));

        imageViewFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database is queried on each tap instead of keeping a flag, so every tap
                // toggles against the stored state.
                if (jokeDatabaseHelper.getJokeFavouriteById(stringJId)) {
                    jokeDatabaseHelper.removeJokeFavouriteById(stringJId);
                    imageViewFav.setImageResource(R.drawable.ic_new_fav);
                    Toast.makeText(SingleJokeDetailActivity.this, getString(R.string.favourite_remove), Toast.LENGTH_SHORT).show();
                } else {
                    // The favourite row carries the server id under "id" and the raw HTML text
                    // under "desc", passed with the table name "favourite".
                    ContentValues values = new ContentValues();
                    values.put("id", stringJId);
                    values.put("desc", stringJDesc);
                    jokeDatabaseHelper.addJokeFavourite("favourite", values, null);
                    imageViewFav.setImageResource(R.drawable.ic_new_fav_hover);
                    Toast.makeText(SingleJokeDetailActivity.this, getString(R.string.favourite_add), Toast.LENGTH_SHORT).show();
                }
            }
        });

        image_detail_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is the joke converted from HTML to plain text, a line break, the
                // share message, then a store link built from this app's package name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(stringJDesc) + "\n" + getString(R.string.share_message) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar arrow is routed through onBackPressed, so it gets the same return-to-main
        // behaviour as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen first. Then MainActivity is started with
        // FLAG_ACTIVITY_CLEAR_TOP, and finishAffinity finishes the activities below in the task
        // that share this affinity.
        super.onBackPressed();
        Intent i = new Intent(this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finishAffinity();
    }
}
