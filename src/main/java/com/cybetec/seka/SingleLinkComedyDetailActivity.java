/*
 * Shows the detail screen for one comedy item whose id arrives in the intent extra "S_C_Id". It
 * posts that id to a detail endpoint and copies the returned fields into the stringV* fields. Only
 * after that does displayData wire the favourite, share and play clicks and load the thumbnail.
 * Favourite state is kept in a local ComedyDatabaseHelper keyed by item id. Comments are posted
 * from an input dialog, or fetched into mListItem and listed in a second dialog. Back navigation
 * reopens MainActivity and finishes this task's activities.
 */
package com.cybetec.seka;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.CommentAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zalrevan.ComedyDatabaseHelper;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.belvotia.ItemComment;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.util.JsonUtils;
import com.youtube.ServerVideoActivity;
import com.youtube.YoutubePlay;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class SingleLinkComedyDetailActivity extends AppCompatActivity {

    /**
     * Header action icons; only the favourite and share icons get click handlers, both set in
     * displayData.
     */
    ImageView image_list_fav, image_list_wapp, image_list_share;
    CommentAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * lyt_not_found belongs to the comment-list dialog and is reassigned each time that dialog is
     * built; lyt_not_found2 is shown when the detail response cannot be parsed.
     */
    LinearLayout adLayout, lyt_not_found, lyt_not_found2, lay_add_cmt, lay_show_cmt;
    /**
     * progressBar covers the thumbnail load and progressBarVideo covers the detail request.
     */
    ProgressBar progressBar,progressBarVideo;
    /**
     * Bound anew by every addCommentBox call, so getCommentAdd reads the text of the most recently
     * opened comment dialog.
     */
    TextInputEditText editComment;
    ComedyDatabaseHelper videoDatabaseHelper;

    ImageView imageViewVideo;

    TextView textView;
    Toolbar toolbar;

    /**
     * Id is the intent extra used for the favourite check, the detail request and both comment
     * requests; strMessage holds the server reply shown after posting a comment.
     */
    String strMessage, Id;
    /**
     * One progress dialog shared by the add-comment and fetch-comments requests.
     */
    ProgressDialog pDialog;

    /**
     * Filled only by a successful detail response; until then they are null, and the handlers that
     * read them do not exist yet.
     */
    String stringVId, stringVTitle,stringVImage,stringVType,stringVLink;

    ApplicationContextHolder applicationContextHolder;

    /**
     * Accumulates parsed comments; the show-comments click clears it before each fetch.
     */
    ArrayList<ItemComment> mListItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_video_detail);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        videoDatabaseHelper = new ComedyDatabaseHelper(this);

        mListItem = new ArrayList<>();
        pDialog = new ProgressDialog(this);

        applicationContextHolder = ApplicationContextHolder.getAppInstance();

        // May be null if the extra is absent; it is passed unchanged to the database lookup and
        // the requests.
        Id = getIntent().getStringExtra("S_C_Id");

        image_list_fav = findViewById(R.id.image_detail_fav);
        image_list_wapp = findViewById(R.id.image_detail_wapp);
        image_list_share = findViewById(R.id.image_detail_share);

        adLayout = findViewById(R.id.lay_banner);
        JsonUtils.ShowBannerAds(this, adLayout);

        lay_add_cmt = findViewById(R.id.lay_jo_add_cmt);
        lay_show_cmt = findViewById(R.id.lay_jo_show_cmt);

        progressBarVideo = findViewById(R.id.progressBarV);
        lyt_not_found2 = findViewById(R.id.lyt_not_found2);

        textView = findViewById(R.id.text_video_title);
        progressBar = findViewById(R.id.progressBar);
        imageViewVideo = findViewById(R.id.image_video);

        // Sets the icon from local storage before any network reply, so a saved favourite shows as
        // filled at once.
        if (videoDatabaseHelper.getFavouriteById(Id)) {
            image_list_fav.setImageResource(R.drawable.ic_new_fav_hover);
        } else {
            image_list_fav.setImageResource(R.drawable.ic_new_fav);
        }


        // Without a network the detail request is skipped, so the title, thumbnail and the
        // favourite, share and play handlers are never set up.
        if (JsonUtils.isNetworkAvailable(SingleLinkComedyDetailActivity.this)) {
            geSingleList();
        }

        lay_add_cmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCommentBox();
            }
        });

        lay_show_cmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first stops a second tap from appending the same comments again after
                // the ones already loaded.
                mListItem.clear();
                getCommentAll();
            }
        });
    }

    /**
     * Posts the id as a form parameter and, on a parseable reply, fills the stringV* fields and
     * calls displayData.
     */
    public void geSingleList() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("id", Id);
        client.post("http://media-host.example/app/api/comedy_detail", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Hiding the not-found layout here means a new request starts without the previous
                // failure message showing.
                showProgress(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                showProgress(false);

                // Decoded with the platform default charset.
                String result = new String(responseBody);

                try {
                    JSONObject objJson = new JSONObject(result);
                    JSONObject jsonObjData = objJson.getJSONObject("data");

                    stringVId = jsonObjData.getString("comedy_id");
                    stringVTitle = jsonObjData.getString("title");
                    stringVImage = jsonObjData.getString("image");
                    stringVType = jsonObjData.getString("comedy_type");
                    stringVLink = jsonObjData.getString("comedy");


                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing "data" object or any missing key lands here: the not-found layout
                    // shows and displayData is skipped, so no click handlers are installed.
                    lyt_not_found2.setVisibility(View.VISIBLE);
                    return;
                }

                displayData();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A transport failure only hides the spinner; the not-found layout stays hidden.
                showProgress(false);
            }
        });
    }

    /**
     * Installs the handlers that depend on the detail fields, then shows the title and thumbnail.
     */
    private void displayData() {

        image_list_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues values = new ContentValues();
                // Toggles by the server-returned id: an existing row is removed, otherwise a row
                // is written to the "favourite" table with keys id, title, image, type, play and
                // time.
                if (videoDatabaseHelper.getFavouriteById(stringVId)) {
                    videoDatabaseHelper.removeFavouriteById(stringVId);
                    image_list_fav.setImageResource(R.drawable.ic_new_fav);
                    Toast.makeText(SingleLinkComedyDetailActivity.this, getString(R.string.favourite_remove), Toast.LENGTH_SHORT).show();
                } else {
                    values.put("id", stringVId);
                    values.put("title", stringVTitle);
                    values.put("image", stringVImage);
                    values.put("type", stringVType);
                    values.put("play", stringVLink);
                    values.put("time", stringVLink);
                    videoDatabaseHelper.addFavourite("favourite", values, null);
                    image_list_fav.setImageResource(R.drawable.ic_new_fav_hover);
                    Toast.makeText(SingleLinkComedyDetailActivity.this, getString(R.string.favourite_add), Toast.LENGTH_SHORT).show();
                }
            }
        });

        image_list_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                // For id 42 the text reads the web detail URL ending in /42/comedy, a newline, the
                // share message, a newline, and the store link built from this app's package name.
                share.putExtra(Intent.EXTRA_TEXT, "http://media-host.example/app/api/webdetail/" + stringVId + "/comedy" + "\n" + getString(R.string.share_message_video) + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                share.setType("text/plain");
                startActivity(share);
            }
        });

        textView.setText(stringVTitle);

        imageViewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Three cases: an empty link shows the no-url toast, type "youtube" is checked
                // against a URL pattern, and any other type opens the server player.
                if (stringVLink.isEmpty()) {
                    Toast.makeText(SingleLinkComedyDetailActivity.this, getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                } else if (stringVType.equals("youtube")) {
                    // Only links that look like YouTube URLs are played in the YouTube player
                    if (!stringVLink.isEmpty() && stringVLink.matches("^(http(s)?:\\/\\/)?((w){3}.)?youtu(be|.be)?(\\.com)?\\/.+")) {
                        Intent i = new Intent(SingleLinkComedyDetailActivity.this, YoutubePlay.class);
                        // The player receives whatever JsonUtils.getVideoId extracts from the link
                        // prefixed with the asset base URL.
                        i.putExtra("id", JsonUtils.getVideoId("http://media-host.example/app/asset/comedy/" + stringVLink));
                        startActivity(i);
                    } else {
                        Toast.makeText(SingleLinkComedyDetailActivity.this, getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent i = new Intent();
                    i.setClass(SingleLinkComedyDetailActivity.this, ServerVideoActivity.class);
                    // Non-YouTube items play from the asset base URL followed by the stored link,
                    // with the title passed along.
                    i.putExtra("id", "http://media-host.example/app/asset/comedy/" + stringVLink);
                    i.putExtra("title", stringVTitle);
                    // If ServerVideoActivity is already in the task, the activities above it are
                    // cleared rather than a second copy stacking up.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
            }
        });

        // YouTube thumbnails come from the img.youtube.com mqdefault image of the extracted video
        // id; the spinner is hidden immediately because this Picasso call has no completion
        // callback.
        if (stringVType.equals("youtube")) {
            progressBar.setVisibility(View.GONE);
            String imgLink = "https://img.youtube.com/vi/" + JsonUtils.getVideoId(stringVLink) + "/mqdefault.jpg";

            Picasso.get()
                    .load(imgLink)
                    .placeholder(R.drawable.place_holder)
                    .into(imageViewVideo);
        } else {
            // Other types load the asset URL itself as the image, with the same URL as thumbnail;
            // the listener hides the spinner on either outcome, and returning false leaves Glide
            // to set the resource or error on the view.
            RequestOptions requestOptions = new RequestOptions().centerCrop();

            Glide.with(this)
                    .load("http://media-host.example/app/asset/comedy/" + stringVLink)
                    .placeholder(R.drawable.place_holder)
                    .apply(requestOptions)
                    .thumbnail(Glide.with(this).load("http://media-host.example/app/asset/comedy/" + stringVLink))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(imageViewVideo);
        }
    }

    /**
     * Toggles the detail-request spinner; showing it also hides the not-found layout.
     */
    private void showProgress(boolean shouldShow)
    {
        if (shouldShow) {
            progressBarVideo.setVisibility(View.VISIBLE);
            lyt_not_found2.setVisibility(View.GONE);
        } else {
            progressBarVideo.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Routing the toolbar home arrow through onBackPressed gives both exits the same
        // MainActivity restart.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // CLEAR_TOP reuses an existing MainActivity in the task, and finishAffinity then finishes
        // this activity and those below it that share its affinity.
        Intent intent = new Intent(SingleLinkComedyDetailActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finishAffinity();
    }

    private void addCommentBox() {
        // A fresh dialog is built on each call, and editComment is rebound to its input field.
        final Dialog mDialog = new Dialog(SingleLinkComedyDetailActivity.this,  R.style.Theme_AppCompat_Translucent);
        mDialog.setContentView(R.layout.dialog_comment);
        editComment = mDialog.findViewById(R.id.editText_name_edit);
        MaterialButton btnSubmit = mDialog.findViewById(R.id.btn_submit);
        MaterialButton btnClose = mDialog.findViewById(R.id.btn_cancel);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text shows a prompt and keeps the dialog open; otherwise the dialog closes
                // whether or not the network was available.
                if (Objects.requireNonNull(editComment.getText()).length() == 0) {
                    Toast.makeText(SingleLinkComedyDetailActivity.this, getString(R.string.type_comment), Toast.LENGTH_SHORT).show();
                } else {
                    if (JsonUtils.isNetworkAvailable(SingleLinkComedyDetailActivity.this)) {
                        // getCommentAdd builds its parameters synchronously, so the text is read
                        // before the dismiss below.
                        getCommentAdd();
                    } else {
                        Toast.makeText(SingleLinkComedyDetailActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                    }
                    mDialog.dismiss();
                }
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }

    /**
     * Posts user_id from ApplicationContextHolder, the item id as for_id, the typed text and
     * comment_type "comedy".
     */
    public void getCommentAdd() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("user_id", applicationContextHolder.getUserId_2());
        params.put("for_id", Id);
        params.put("comment", editComment.getText().toString());
        params.put("comment_type", "comedy");

        client.post("https://media-host.example/app/api/add_comment", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                pDialog.setMessage(getString(R.string.loading_msg));
                // Non-cancelable so the user cannot act again until the reply or failure dismisses
                // it.
                pDialog.setCancelable(false);
                pDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                pDialog.dismiss();

                String result = new String(responseBody);

                try {
                    JSONObject jsonObj = new JSONObject(result);
                    // Only the "message" field is used; an unparseable reply dismisses silently
                    // with no toast.
                    strMessage = jsonObj.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                displayDataCommentAdd();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                pDialog.dismiss();
                // Any transport failure or non-2xx status is reported as a connectivity problem.
                Toast.makeText(SingleLinkComedyDetailActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void displayDataCommentAdd() {
        Toast.makeText(this, strMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends a GET with the id in the path and comment_type as a query parameter, then lists the
     * results in a dialog.
     */
    public void getCommentAll() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("comment_type", "comedy");

        client.get("http://media-host.example/app/api/get_comment/" + Id, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                pDialog.setMessage(getString(R.string.loading_msg));
                pDialog.setCancelable(false);
                pDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                pDialog.dismiss();

                String result = new String(responseBody);

                try {
                    JSONObject objJson = new JSONObject(result);
                    JSONArray jsonArray = objJson.getJSONArray("data");
                    // Each element needs comment_id, name and comment; a missing key aborts the
                    // loop, keeping items already added but skipping the list dialog.
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject objJson2 = jsonArray.getJSONObject(i);

                            ItemComment objItem = new ItemComment();
                            objItem.setCmtId(objJson2.getString("comment_id"));
                            objItem.setCmtName(objJson2.getString("name"));
                            objItem.setCmtMsh(objJson2.getString("comment"));

                            mListItem.add(objItem);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // Reached also for an empty array, so the dialog opens showing its not-found
                // layout.
                displayDataComment();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failure only dismisses the loader; no list dialog opens.
                pDialog.dismiss();
            }
        });
    }

    private void displayDataComment() {
        showAllComment();
    }


    /**
     * Builds a new single-column list dialog over mListItem, showing the not-found layout when the
     * adapter reports zero items.
     */
    private void showAllComment() {
        final Dialog mDialog = new Dialog(SingleLinkComedyDetailActivity.this,  R.style.Theme_AppCompat_Translucent);
        mDialog.setContentView(R.layout.dialog_all_comment);
        lyt_not_found = mDialog.findViewById(R.id.lyt_not_found);
        recyclerView = mDialog.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager lm = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(lm);
        recyclerView.setFocusable(false);
        adapter = new CommentAdapter(this, mListItem);
        recyclerView.setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            lyt_not_found.setVisibility(View.VISIBLE);
        } else {
            lyt_not_found.setVisibility(View.GONE);
        }
        mDialog.show();
    }
}
