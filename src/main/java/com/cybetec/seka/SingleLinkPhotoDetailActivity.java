/*
 * Shows one photo fetched by the id from the S_P_Id intent extra, reusing the wallpaper detail
 * layout. onCreate marks the favourite icon from PhotoDatabaseHelper, shows a banner, and requests
 * the photo only when a network is available. A parsed reply sets stringPId and stringPImage, and
 * displayData then loads the image with Picasso and wires the favourite toggle and the share
 * button. Until that happens, tapping those icons has no effect. Back returns to MainActivity and
 * finishes the task's activities.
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
import com.zalrevan.PhotoDatabaseHelper;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleLinkPhotoDetailActivity extends AppCompatActivity {

    Toolbar toolbar;
    /**
     * Id comes from the intent; stringPId and stringPImage stay null until a reply parses, and the
     * tap handlers depend on them.
     */
    String Id, stringPId, stringPImage;
    PhotoDatabaseHelper photoDatabaseHelper;
    ImageView image_list_fav, image_list_share, imagePhoto;
    ProgressBar progressBarPhoto;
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

        // The same helper answers the initial favourite check and every later add or remove from
        // this screen.
        photoDatabaseHelper = new PhotoDatabaseHelper(this);
        Id = getIntent().getStringExtra("S_P_Id");

        image_list_fav = findViewById(R.id.image_detail_fav);
        image_list_share = findViewById(R.id.image_detail_share);
        imagePhoto = findViewById(R.id.image_wallpaper);
        progressBarPhoto = findViewById(R.id.progressBarV);
        lyt_not_found2 = findViewById(R.id.lyt_not_found2);
        adLayout = findViewById(R.id.lay_banner);
        JsonUtils.ShowBannerAds(this, adLayout);

        // The intent id decides the starting icon, since the server's photo id has not arrived
        // yet.
        if (photoDatabaseHelper.getPhotoFavouriteById(Id)) {
            image_list_fav.setImageResource(R.drawable.ic_new_fav_hover);
        } else {
            image_list_fav.setImageResource(R.drawable.ic_new_fav);
        }

        // Without a network no request is made and the screen keeps its initial layout apart from
        // the icon and banner.
        if (JsonUtils.isNetworkAvailable(this)) {
            getSinglePhoto();
        }
    }

    public void getSinglePhoto() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("id", Id);
        // Posts the id as form field "id"; the reply must hold a "data" object with photo_id and
        // photo.
        client.post("http://videoapp.example/app/api/photo_detail", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressBarPhoto.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                progressBarPhoto.setVisibility(View.GONE);
                try {
                    // A missing key or malformed body throws JSONException, and the catch shows
                    // the not-found layout.
                    JSONObject objJson = new JSONObject(new String(responseBody)).getJSONObject("data");
                    stringPId = objJson.getString("photo_id");
                    stringPImage = objJson.getString("photo");
                    // The handlers are attached only here, after both fields hold server values.
                    displayData();
                } catch (JSONException e) {
                    lyt_not_found2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressBarPhoto.setVisibility(View.GONE);
                // A transport failure is treated like a bad reply: hide the spinner and show the
                // not-found layout.
                lyt_not_found2.setVisibility(View.VISIBLE);
            }
        });
    }

    private void displayData() {
        // The placeholder shows until the photo at stringPImage has loaded into the large image
        // view.
        Picasso.get().load(stringPImage).placeholder(R.drawable.place_holder).into(imagePhoto);

        image_list_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored state is checked on every tap, so repeated taps alternate between add
                // and remove.
                if (photoDatabaseHelper.getPhotoFavouriteById(stringPId)) {
                    photoDatabaseHelper.removePhotoFavouriteById(stringPId);
                    image_list_fav.setImageResource(R.drawable.ic_new_fav);
                    Toast.makeText(SingleLinkPhotoDetailActivity.this, getString(R.string.favourite_remove), Toast.LENGTH_SHORT).show();
                } else {
                    // The saved favourite row pairs the server id under "id" with the image URL
                    // under "image", passed with the table name "favourite".
                    ContentValues values = new ContentValues();
                    values.put("id", stringPId);
                    values.put("image", stringPImage);
                    photoDatabaseHelper.addPhotoFavourite("favourite", values, null);
                    image_list_fav.setImageResource(R.drawable.ic_new_fav_hover);
                    Toast.makeText(SingleLinkPhotoDetailActivity.this, getString(R.string.favourite_add), Toast.LENGTH_SHORT).show();
                }
            }
        });

        image_list_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The share text is a web-detail link made from the photo id plus the "/photo"
                // segment, the share message, and a store link built from this app's package name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "http://videoapp.example/app/api/webdetail/" + stringPId + "/photo\n" + getString(R.string.share_message) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routing the toolbar arrow through onBackPressed gives it the same path back to
        // MainActivity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen. MainActivity is then started with FLAG_ACTIVITY_CLEAR_TOP,
        // and finishAffinity finishes this activity and those below it in the task that share its
        // affinity.
        super.onBackPressed();
        Intent i = new Intent(this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finishAffinity();
    }
}
