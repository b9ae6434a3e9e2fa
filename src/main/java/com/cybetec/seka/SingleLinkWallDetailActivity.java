/*
 * Shows one wallpaper fetched by the id in the S_W_Id intent extra. onCreate sets the favourite
 * icon from WallpaperDatabaseHelper and shows a banner, and it calls getSingleWallpaper only when
 * JsonUtils reports a network. A parsed reply stores stringWId and stringWImage. displayData then
 * loads the image and wires the favourite toggle and the share button, so neither icon reacts
 * before a successful load. Back from the key or the toolbar starts MainActivity and finishes this
 * task's activities.
 */
package com.cybetec.seka;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.util.JsonUtils;
import com.zalrevan.WallpaperDatabaseHelper;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleLinkWallDetailActivity extends AppCompatActivity {

    Toolbar toolbar;
    /**
     * Id is the intent's requested id; stringWId and stringWImage hold the server's values and are
     * null until a reply parses.
     */
    String Id, stringWId, stringWImage;
    WallpaperDatabaseHelper wallpaperDatabaseHelper;
    ImageView image_list_fav, image_list_share, imageWallpaper;
    ProgressBar progressBarWall;
    LinearLayout adLayout, lyt_not_found2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_wallpaper_detail);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // One helper instance is used both for the starting icon and for every favourite toggle
        // later.
        wallpaperDatabaseHelper = new WallpaperDatabaseHelper(this);
        Id = getIntent().getStringExtra("S_W_Id");

        image_list_fav = findViewById(R.id.image_detail_fav);
        image_list_share = findViewById(R.id.image_detail_share);
        imageWallpaper = findViewById(R.id.image_wallpaper);
        progressBarWall = findViewById(R.id.progressBarV);
        lyt_not_found2 = findViewById(R.id.lyt_not_found2);
        adLayout = findViewById(R.id.lay_banner);
        JsonUtils.ShowBannerAds(this, adLayout);

        // The starting icon uses the intent id because the server id is not yet available.
        if (wallpaperDatabaseHelper.getWallpaperFavouriteById(Id)) {
            image_list_fav.setImageResource(R.drawable.ic_new_fav_hover);
        } else {
            image_list_fav.setImageResource(R.drawable.ic_new_fav);
        }

        // Without a network no request is sent, so neither the spinner nor the not-found layout
        // changes.
        if (JsonUtils.isNetworkAvailable(this)) {
            getSingleWallpaper();
        }
    }

    public void getSingleWallpaper() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("id", Id);
        // The id is posted as form field "id"; the reply is read as a "data" object holding
        // wallpaper_id and wallpaper.
        client.post("http://videoapp.example/app/api/wallpaper_detail", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBarWall.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                progressBarWall.setVisibility(View.GONE);
                try {
                    // If "data" or either field is missing, JSONException lands in the catch,
                    // which shows the not-found layout.
                    JSONObject objJson = new JSONObject(new String(responseBody)).getJSONObject("data");
                    stringWId = objJson.getString("wallpaper_id");
                    stringWImage = objJson.getString("wallpaper");
                    // displayData is called only after both fields are set, because its click
                    // handlers read them.
                    displayData();
                } catch (JSONException e) {
                    lyt_not_found2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressBarWall.setVisibility(View.GONE);
                // Connection or HTTP failures end like a bad reply: spinner hidden, not-found
                // layout shown.
                lyt_not_found2.setVisibility(View.VISIBLE);
            }
        });
    }

    private void displayData() {
        // Picasso shows the placeholder until the wallpaper image at stringWImage has loaded.
        Picasso.get().load(stringWImage).placeholder(R.drawable.place_holder).into(imageWallpaper);

        image_list_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is looked up on each tap, so the icon and the stored favourites always
                // switch together.
                if (wallpaperDatabaseHelper.getWallpaperFavouriteById(stringWId)) {
                    wallpaperDatabaseHelper.removeWallpaperFavouriteById(stringWId);
                    image_list_fav.setImageResource(R.drawable.ic_new_fav);
                    Toast.makeText(SingleLinkWallDetailActivity.this, getString(R.string.favourite_remove), Toast.LENGTH_SHORT).show();
                } else {
                    // The saved row holds the server id under "id" and the image URL under
                    // "image", passed with the table name "favourite".
                    ContentValues values = new ContentValues();
                    values.put("id", stringWId);
                    values.put("image", stringWImage);
                    wallpaperDatabaseHelper.addWallpaperFavourite("favourite", values, null);
                    image_list_fav.setImageResource(R.drawable.ic_new_fav_hover);
                    Toast.makeText(SingleLinkWallDetailActivity.this, getString(R.string.favourite_add), Toast.LENGTH_SHORT).show();
                }
            }
        });

        image_list_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The share text is a web-detail link built from the wallpaper id plus the
                // "/wallpaper" segment, the share message, and a store link made from this app's
                // package name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "http://videoapp.example/app/api/webdetail/" + stringWId + "/wallpaper\n" + getString(R.string.share_message) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar arrow goes through onBackPressed, so it follows the same return path as the
        // back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen. Then MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP,
        // and finishAffinity finishes this activity and the ones below it in the task that share
        // its affinity.
        super.onBackPressed();
        Intent i = new Intent(this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finishAffinity();
    }
}
