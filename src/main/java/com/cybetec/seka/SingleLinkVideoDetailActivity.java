/*
 * Shows one video chosen by the "S_Id" intent extra, together with its favourite, share, play and
 * comment actions. onCreate sets the favourite icon and, when the network is available, calls
 * geSingleList. A successful parse in geSingleList fills the stringV* fields and then calls
 * displayData, which sets the title and thumbnail and attaches the favourite, share and play
 * listeners that read those fields. Comments use two dialogs. addCommentBox stores its input in
 * editComment, which getCommentAdd reads. getCommentAll appends into mListItem, and showAllComment
 * then displays that list through a CommentAdapter. Back navigation reopens MainActivity and then
 * calls finishAffinity.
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
import com.zalrevan.DatabaseHelper;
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

public class SingleLinkVideoDetailActivity extends AppCompatActivity
{

    DatabaseHelper videoDatabaseHelper;
    /**
     * Id comes from the launching intent. It is the favourite lookup key in onCreate, the "id"
     * sent for the detail request, the "for_id" of a new comment and the path segment of the
     * comment list request.
     */
    String Id;
    LinearLayout adLayout;
    ImageView image_list_fav, image_list_wapp, image_list_share, imageViewVideo;
    LinearLayout lay_add_cmt, lay_show_cmt;
    ProgressDialog pDialog;
    ApplicationContextHolder applicationContextHolder;
    public RecyclerView recyclerView;
    LinearLayout lyt_not_found, lyt_not_found2;
    TextInputEditText editComment;
    /**
     * strMessage holds the "message" field of the add_comment response until displayDataCommentAdd
     * shows it as a toast.
     */
    String strMessage;
    /**
     * mListItem is the same list given to CommentAdapter. getCommentAll only appends to it, so the
     * show-comments click clears it before each fetch.
     */
    ArrayList<ItemComment> mListItem;
    CommentAdapter adapter;
    /**
     * These fields are set only by a detail response that parses fully. displayData and every
     * listener it attaches read them, and those listeners are attached only after that parse.
     */
    String stringVId, stringVTitle, stringVImage, stringVType, stringVLink;
    ProgressBar progressBar, progressBarVideo;
    TextView textView;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_video_detail);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        videoDatabaseHelper = new DatabaseHelper(this);

        mListItem = new ArrayList<>();
        pDialog = new ProgressDialog(this);
        applicationContextHolder = ApplicationContextHolder.getAppInstance();

        Id = getIntent().getStringExtra("S_Id");

        image_list_fav = findViewById(R.id.image_detail_fav);
        image_list_wapp = findViewById(R.id.image_detail_wapp);
        image_list_share = findViewById(R.id.image_detail_share);
        adLayout = findViewById(R.id.lay_banner);
        JsonUtils.ShowBannerAds(SingleLinkVideoDetailActivity.this, adLayout);
        lay_add_cmt = findViewById(R.id.lay_jo_add_cmt);
        lay_show_cmt = findViewById(R.id.lay_jo_show_cmt);

        progressBarVideo = findViewById(R.id.progressBarV);
        lyt_not_found2 = findViewById(R.id.lyt_not_found2);

        textView = findViewById(R.id.text_video_title);
        progressBar = findViewById(R.id.progressBar);
        imageViewVideo = findViewById(R.id.image_video);

        // The starting icon is looked up by the intent Id, but the toggle in displayData checks
        // and writes stringVId, the id returned by the server.
        if (videoDatabaseHelper.getFavouriteById(Id))
        {
            image_list_fav.setImageResource(R.drawable.ic_new_fav_hover);
        }
        else
        {
            image_list_fav.setImageResource(R.drawable.ic_new_fav);
        }

        // Without a network the detail is never requested. displayData never runs, so the
        // favourite, share and play views get no click listeners and the title stays unset.
        if (JsonUtils.isNetworkAvailable(SingleLinkVideoDetailActivity.this))
        {
            geSingleList();
        }

        lay_add_cmt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                addCommentBox();
            }
        });

        lay_show_cmt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clearing first matters because getCommentAll appends. Without it, a second tap
                // would show every comment twice.
                mListItem.clear();
                getCommentAll();
            }
        });

    }

    /**
     * Posts the id to video_detail. While the request runs, progressBarVideo is shown and the
     * not-found layout is hidden. On success it reads five string fields from the "data" object
     * and passes control to displayData.
     */
    public void geSingleList()
    {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("id", Id);
        client.post("http://videoapp.example/app/api/video_detail", params, new AsyncHttpResponseHandler()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                showProgress(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                showProgress(false);
                // new String(byte[]) decodes the body with the platform default charset.
                String responseString = new String(responseBody);
                try
                {
                    JSONObject jsonObject = new JSONObject(responseString);
                    JSONObject jsonObjData = jsonObject.getJSONObject("data");

                    // getString throws JSONException when a key is absent. The catch below then
                    // shows lyt_not_found2 and returns, so displayData is skipped and no listeners
                    // are attached.
                    stringVId = jsonObjData.getString("video_id");
                    stringVTitle = jsonObjData.getString("title");
                    stringVImage = jsonObjData.getString("image");
                    stringVType = jsonObjData.getString("video_type");
                    stringVLink = jsonObjData.getString("video");

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    lyt_not_found2.setVisibility(View.VISIBLE);
                    return;
                }
                displayData();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                // A network failure only hides the spinner. The not-found layout is not shown, so
                // the screen is left blank.
                showProgress(false);
            }
        });
    }

    private void displayData()
    {

        // Each click asks the database again whether stringVId is a favourite. The icon therefore
        // follows the stored state rather than a local flag, and repeated taps alternate between
        // removing and adding.
        image_list_fav.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ContentValues values = new ContentValues();
                if (videoDatabaseHelper.getFavouriteById(stringVId))
                {
                    videoDatabaseHelper.removeFavouriteById(stringVId);
                    image_list_fav.setImageResource(R.drawable.ic_new_fav);
                    Toast.makeText(SingleLinkVideoDetailActivity.this, getString(R.string.favourite_remove), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The new favourite row stores the server video id, title, image, type and
                    // link. The "time" column also receives stringVLink.
                    values.put("id", stringVId);
                    values.put("title", stringVTitle);
                    values.put("image", stringVImage);
                    values.put("type", stringVType);
                    values.put("play", stringVLink);
                    values.put("time", stringVLink);
                    videoDatabaseHelper.addFavourite("favourite", values, null);
                    image_list_fav.setImageResource(R.drawable.ic_new_fav_hover);
                    Toast.makeText(SingleLinkVideoDetailActivity.this, getString(R.string.favourite_add), Toast.LENGTH_SHORT).show();
                }
            }
        });

        image_list_share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text has three lines: the web detail link, the share message and a
                // Play Store link built from this package name. For example, video id 42 gives
                // ".../webdetail/42/video" as the first line.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "http://videoapp.example/app/api/webdetail/" + stringVId + "/video\n" + getString(R.string.share_message_video) + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        textView.setText(stringVTitle);

        imageViewVideo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The checks run in order. An empty link always gives the no_url toast. A
                // "youtube" type then needs the link to match the pattern. Every other type goes
                // to ServerVideoActivity.
                if (stringVLink.isEmpty())
                {
                    Toast.makeText(SingleLinkVideoDetailActivity.this, getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                }
                else if (stringVType.equals("youtube"))
                {
                    if (!stringVLink.isEmpty() && stringVLink.matches("^(http(s)?:\\/\\/)?((w){3}.)?youtu(be|.be)?(\\.com)?\\/.+"))
                    {
                        Intent intent = new Intent(SingleLinkVideoDetailActivity.this, YoutubePlay.class);
                        // YoutubePlay receives, under "id", the result of JsonUtils.getVideoId
                        // applied to the link with the asset-path prefix added.
                        intent.putExtra("id", JsonUtils.getVideoId("http://videoapp.example/app/asset/video/" + stringVLink));
                        startActivity(intent);
                    }
                    else
                    {
                        Toast.makeText(SingleLinkVideoDetailActivity.this, getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    // The full asset URL (the asset prefix plus stringVLink) goes in "id" and the
                    // title in "title". FLAG_ACTIVITY_CLEAR_TOP is set on the intent.
                    Intent intent = new Intent();
                    intent.setClass(SingleLinkVideoDetailActivity.this, ServerVideoActivity.class);
                    intent.putExtra("id",
                            "http://videoapp.example/app/asset/video/" + stringVLink);
                    intent.putExtra("title",
                            stringVTitle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });

        // The thumbnail source depends on the type. For "youtube", the image comes from
        // img.youtube.com using the id extracted from the link and the mqdefault size. Picasso is
        // given no callback here, so the spinner is hidden at once.
        if (stringVType.equals("youtube"))
        {
            progressBar.setVisibility(View.GONE);
            Picasso.get().load("https://img.youtube.com/vi/" + JsonUtils.getVideoId(stringVLink) + "/" + "mqdefault.jpg").placeholder(R.drawable.place_holder).into(imageViewVideo);
        }
        else
        {
            // For other types, Glide loads the asset URL itself, center-cropped, with a thumbnail
            // request for the same URL. The listener hides progressBar on both success and
            // failure. Returning false lets Glide still apply the resource or error to the view.
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(this).load("http://videoapp.example/app/asset/video/" + stringVLink).placeholder(R.drawable.place_holder).apply(options)
                    .thumbnail(Glide.with(this).load("http://videoapp.example/app/asset/video/" + stringVLink)).listener(new RequestListener<Drawable>()
            {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
                {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
                {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(imageViewVideo);
        }

    }

    /**
     * Showing the spinner also hides the not-found layout, so a new request clears an earlier
     * error. Hiding the spinner leaves that layout alone, which lets the parse-error path in
     * geSingleList show it after the spinner is hidden.
     */
    private void showProgress(boolean show)
    {
        if (show)
        {
            progressBarVideo.setVisibility(View.VISIBLE);
            lyt_not_found2.setVisibility(View.GONE);
        }
        else
        {
            progressBarVideo.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar up arrow goes through onBackPressed, so it gets the same relaunch of
        // MainActivity.
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed runs first. After that, MainActivity is started with
        // FLAG_ACTIVITY_CLEAR_TOP, and finishAffinity finishes this activity together with the
        // activities below it in the task that share its affinity.
        super.onBackPressed();
        Intent i = new Intent(this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finishAffinity();
    }

    /**
     * Builds a new translucent dialog on every call. The editComment field is reassigned to this
     * dialog's input, because getCommentAdd reads the text from that field and not from a
     * parameter.
     */
    private void addCommentBox()
    {
        final Dialog mDialog = new Dialog(this, R.style.Theme_AppCompat_Translucent);
        mDialog.setContentView(R.layout.dialog_comment);
        editComment = mDialog.findViewById(R.id.editText_name_edit);
        MaterialButton btnSubmit = mDialog.findViewById(R.id.btn_submit);
        MaterialButton btnCancel = mDialog.findViewById(R.id.btn_cancel);
        btnSubmit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // requireNonNull throws if getText() returns null. Empty text shows the
                // type_comment prompt and leaves the dialog open so the user can type.
                if (Objects.requireNonNull(editComment.getText()).length() == 0)
                {
                    Toast.makeText(SingleLinkVideoDetailActivity.this, getString(R.string.type_comment), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if (JsonUtils.isNetworkAvailable(SingleLinkVideoDetailActivity.this))
                    {
                        getCommentAdd();
                    }
                    else
                    {
                        Toast.makeText(SingleLinkVideoDetailActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                    }
                    // The dialog is dismissed after any non-empty submit, with or without a
                    // network. getCommentAdd has already read the text by this point, because
                    // params.put runs before the call returns.
                    mDialog.dismiss();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }

    /**
     * Posts the current user id from ApplicationContextHolder, the video Id, the typed comment and
     * the comment type "video". While it runs, a non-cancelable progress dialog blocks the screen.
     */
    public void getCommentAdd()
    {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("user_id", applicationContextHolder.getUserId_2());
        params.put("for_id", Id);
        params.put("comment", editComment.getText().toString());
        params.put("comment_type", "video");
        client.post("https://videoapp.example/app/api/add_comment", params, new AsyncHttpResponseHandler()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                pDialog.setMessage(getString(R.string.loading_msg));
                pDialog.setCancelable(false);
                pDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                pDialog.dismiss();
                String responseString = new String(responseBody);
                try
                {
                    JSONObject mainJson = new JSONObject(responseString);
                    // A response without "message" throws here, and the method returns with no
                    // toast, so the user gets no result message.
                    strMessage = mainJson.getString("message");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    return;
                }
                displayDataCommentAdd();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                pDialog.dismiss();
                // Any HTTP failure is reported with the check_internet message, whatever the
                // status code.
                Toast.makeText(SingleLinkVideoDetailActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void displayDataCommentAdd()
    {
        Toast.makeText(SingleLinkVideoDetailActivity.this, strMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends a GET to get_comment/<Id> with comment_type=video as a query parameter. Each element
     * of the "data" array is turned into an ItemComment and appended to mListItem. The comment
     * dialog is opened only when parsing finishes without an exception.
     */
    public void getCommentAll()
    {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("comment_type", "video");
        client.get("http://videoapp.example/app/api/get_comment/" + Id, params, new AsyncHttpResponseHandler()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                pDialog.setMessage(getString(R.string.loading_msg));
                pDialog.setCancelable(false);
                pDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                pDialog.dismiss();
                String responseString = new String(responseBody);
                try
                {
                    JSONObject mainJson = new JSONObject(responseString);
                    JSONArray jsonArray = mainJson.getJSONArray("data");
                    // An empty array skips the loop, but displayDataComment still runs, so the
                    // dialog opens and shows its not-found layout.
                    if (jsonArray.length() > 0)
                    {
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject objJson = jsonArray.getJSONObject(i);
                            ItemComment objItem = new ItemComment();
                            objItem.setCmtId(objJson.getString("comment_id"));
                            objItem.setCmtName(objJson.getString("name"));
                            // The "comment" text is stored through setCmtMsh.
                            objItem.setCmtMsh(objJson.getString("comment"));
                            mListItem.add(objItem);
                        }
                    }
                }
                catch (JSONException e)
                {
                    // If an element is malformed, the method returns without opening the dialog.
                    // The items added before that element stay in mListItem until the next clear.
                    e.printStackTrace();
                    return;
                }
                displayDataComment();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                pDialog.dismiss();
            }
        });
    }

    private void displayDataComment()
    {
        showAllComment();
    }

    /**
     * Opens a new dialog on each call with a one-column grid over mListItem. The not-found layout
     * is visible only when the adapter has no items.
     */
    private void showAllComment()
    {
        final Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_Translucent);
        dialog.setContentView(R.layout.dialog_all_comment);
        lyt_not_found = dialog.findViewById(R.id.lyt_not_found);
        recyclerView = dialog.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setFocusable(false);
        adapter = new CommentAdapter(this, mListItem);
        recyclerView.setAdapter(adapter);
        if (adapter.getItemCount() == 0)
        {
            lyt_not_found.setVisibility(View.VISIBLE);
        }
        else
        {
            lyt_not_found.setVisibility(View.GONE);
        }

        dialog.show();
    }

}
