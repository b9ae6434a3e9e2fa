/*
 * Shows a swipeable pager over the shared Constant.arrayListVideo list, starting at the index
 * passed as "POSITION_ID". The user can favourite, share, play and comment on whichever video page
 * is current. Each action rereads viewpager.getCurrentItem(), so it acts on the visible page
 * rather than the starting one. Favourites are stored through DatabaseHelper, while comments are
 * posted and fetched with AsyncHttpClient, with one shared ProgressDialog shown during each
 * request. Fetched comments collect in mListItem and are then listed in a dialog backed by
 * CommentAdapter, and a native ad is requested on creation only when Constant.stringNativeOnOff is
 * "ON".
 */
package com.cybetec.seka;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.adapter.CommentAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zalrevan.DatabaseHelper;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.belvotia.ItemComment;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.util.Constant;
import com.util.JsonUtils;
import com.youtube.ServerVideoActivity;
import com.youtube.YoutubePlay;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailActivity extends AppCompatActivity {


    /**
     * Starting page index from the launching intent; the favourite and share handlers overwrite it
     * with the current page before using it.
     */
    int position;
    DatabaseHelper videoDatabaseHelper;
    ImageView image_list_fav, image_list_wapp, image_list_share;
    public RecyclerView recyclerView;
    TextInputEditText editComment;
    ProgressDialog pDialog;
    /**
     * Supplies the user id sent with each new comment.
     */
    ApplicationContextHolder applicationContextHolder;
    /**
     * Holds the "message" field of the last add-comment response, which displayDataCommentAdd
     * reads.
     */
    String strMessage;
    CommentAdapter adapter;
    /**
     * Comments collected by getCommentAll; the show-comments click clears it first so a second
     * fetch does not repeat the first one's entries.
     */
    ArrayList<ItemComment> mListItem;
    LinearLayout lay_add_cmt, lay_show_cmt;

    LinearLayout adLayout;
    Toolbar toolbar;

    ViewPager viewpager;
    int TOTAL_IMAGE;
    private LinearLayout lyt_not_found;

    //    native
    TemplateView template;
    private AdLoader adLoader;
    /**
     * Set true by the ad-loaded listener; showNativeAd checks it to choose between showing the
     * template and requesting an ad.
     */
    private boolean adLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(" ");

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        videoDatabaseHelper = new DatabaseHelper(this);
        mListItem = new ArrayList<>();
        pDialog = new ProgressDialog(this);
        applicationContextHolder = ApplicationContextHolder.getAppInstance();
        // Defaults to 0 when the extra is absent, so the list must hold an entry at this index for
        // the favourite check below, which calls get(position).
        position = getIntent().getIntExtra("POSITION_ID", 0);
        image_list_fav = findViewById(R.id.image_detail_fav);
        image_list_wapp = findViewById(R.id.image_detail_wapp);
        image_list_share = findViewById(R.id.image_detail_share);
        adLayout = findViewById(R.id.lay_banner);
        JsonUtils.ShowBannerAds(VideoDetailActivity.this, adLayout);
        lay_add_cmt = findViewById(R.id.lay_jo_add_cmt);
        lay_show_cmt = findViewById(R.id.lay_jo_show_cmt);
        // Last valid index of the list, so an empty list gives -1.
        TOTAL_IMAGE = Constant.arrayListVideo.size()-1;
        viewpager = findViewById(R.id.image_slider);

        // The adapter is set before jumping to the starting page, so the pager opens on the video
        // that was tapped.
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(position);

//        favourite check
        if (videoDatabaseHelper.getFavouriteById(Constant.arrayListVideo.get(position).getVideoId())) {
            image_list_fav.setImageResource(R.drawable.ic_new_fav_hover);
        } else {
            image_list_fav.setImageResource(R.drawable.ic_new_fav);
        }


        // native
        template = findViewById(R.id.nativeTemplateView);
        // Compared with "ON" exactly; any other value, including lowercase, hides the template.
        if (Constant.stringNativeOnOff.equals("ON")) {
            AdLoader.Builder builder = new AdLoader.Builder(this, Constant.stringNativeId);
            // The listener styles the template with the loaded ad and records adLoaded = true.
            adLoader = builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        private ColorDrawable background;
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            NativeTemplateStyle styles = new
                                    NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();
                            template.setStyles(styles);
                            template.setNativeAd(unifiedNativeAd);
                            adLoaded = true;
                        }
                    }).build();

            // On this first call adLoaded is still false, so showNativeAd takes the loading branch
            // and issues the ad request.
            showNativeAd();
        } else {
            template.setVisibility(View.GONE);
        }

        // update favourite icon for the selected page
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}
            @Override
            public void onPageSelected(int i) {
                // This is the same page as the callback argument i. The icon is recomputed on each
                // page change so it reflects the newly shown video, not the one from onCreate.
                int position_video = viewpager.getCurrentItem();
                if (videoDatabaseHelper.getFavouriteById(Constant.arrayListVideo.get(position_video).getVideoId())) {
                    image_list_fav.setImageResource(R.drawable.ic_new_fav_hover);
                } else {
                    image_list_fav.setImageResource(R.drawable.ic_new_fav);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });

        image_list_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues values = new ContentValues();
                // Refreshes position from the pager so the toggle applies to the visible video.
                position = viewpager.getCurrentItem();
                // Toggle: an existing favourite is deleted and the icon reset. Otherwise a row is
                // built and inserted into the "favourite" table. For example, swiping to page 3
                // and tapping stores arrayListVideo.get(3)'s id, name, big image, type and link.
                if (videoDatabaseHelper.getFavouriteById(Constant.arrayListVideo.get(position).getVideoId())) {
                    videoDatabaseHelper.removeFavouriteById(Constant.arrayListVideo.get(position).getVideoId());
                    image_list_fav.setImageResource(R.drawable.ic_new_fav);
                    Toast.makeText(VideoDetailActivity.this, getString(R.string.favourite_remove), Toast.LENGTH_SHORT).show();
                } else {
                    // favourite add
                    values.put("id", Constant.arrayListVideo.get(position).getVideoId());
                    values.put("title", Constant.arrayListVideo.get(position).getVideoName());
                    values.put("image", Constant.arrayListVideo.get(position).getVideoBigImage());
                    values.put("type", Constant.arrayListVideo.get(position).getVideoType());
                    values.put("play", Constant.arrayListVideo.get(position).getVideoLink());
                    values.put("time", Constant.arrayListVideo.get(position).getVideoLink());
                    videoDatabaseHelper.addFavourite("favourite", values, null);
                    image_list_fav.setImageResource(R.drawable.ic_new_fav_hover);
                    Toast.makeText(VideoDetailActivity.this, getString(R.string.favourite_add), Toast.LENGTH_SHORT).show();
                }
            }
        });

//        share
        image_list_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = viewpager.getCurrentItem();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The text joins the video's web detail link built from its id, the share message
                // string and the store link for this app's package. ACTION_SEND with text/plain
                // lets the user pick any app that accepts text.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "http://videoapp.example/app/api/webdetail/"+Constant.arrayListVideo.get(position).getVideoId()+"/video\n" + getString(R.string.share_message_video) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

//        WhatsApp share
        image_list_wapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = viewpager.getCurrentItem();
                // The package is checked first because setPackage restricts the intent to that one
                // app. If that app were absent, startActivity would have no activity to resolve.
                if(appInstalledOrNot("com.whatsapp")) {
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("text/plain");
                    whatsappIntent.setPackage("com.whatsapp");
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, Constant.arrayListVideo.get(position).getVideoName()+"\n"+getString(R.string.share_message) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(whatsappIntent);
                }else{
                    Toast.makeText(VideoDetailActivity.this, getString(R.string.whats_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

//     comment add
        lay_add_cmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCommentBox();
            }
        });

        lay_show_cmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears earlier results before refetching, since getCommentAll appends to
                // mListItem.
                mListItem.clear();
                getCommentAll();
            }
        });
    }

    // load native
    private void loadNativeAd() {
        // A default request; the result arrives in the listener built in onCreate.
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    // show native
    private void showNativeAd() {
        if (adLoaded) {
            //Show the ad
            template.setVisibility(View.VISIBLE);
        } else {
            //Load the ad
            loadNativeAd();
        }
    }

    /**
     * Builds one page per video in Constant.arrayListVideo, and each page shows the title and
     * thumbnail and starts playback on tap. The ViewPager creates and removes pages on demand
     * through instantiateItem and destroyItem.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        ImagePagerAdapter() {
            inflater = getLayoutInflater();
        }
        @Override
        public int getCount() {
            // Reads the shared list's size at call time.
            return Constant.arrayListVideo.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated page view itself as the key object, so equality
            // with the view is the match test.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Inflated with attachToRoot false; the view is added to the container explicitly
            // below.
            View imageLayout = inflater.inflate(R.layout.row_video_detail, view, false);
            TextView textTitle = imageLayout.findViewById(R.id.text_video_title);
            ProgressBar progressBar = imageLayout.findViewById(R.id.progressBar);
            ImageView imageVideo = imageLayout.findViewById(R.id.image_video);
            // The position parameter shadows the activity's field, so each page's click listener
            // and image loads use that page's own index.
            textTitle.setText(Constant.arrayListVideo.get(position).getVideoName());

            imageVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty link gives a toast. A "youtube" link must also pass a URL pattern
                    // before YoutubePlay is started. Any other type goes to ServerVideoActivity
                    // with the asset-path link and the title.
                    if (Constant.arrayListVideo.get(position).getVideoLink().isEmpty()) {
                        Toast.makeText(VideoDetailActivity.this, getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                    } else {
                        if (Constant.arrayListVideo.get(position).getVideoType().equals("youtube")) {
                            if (Constant.arrayListVideo.get(position).getVideoLink().isEmpty() || !Constant.arrayListVideo.get(position).getVideoLink().matches("^(http(s)?:\\/\\/)?((w){3}.)?youtu(be|.be)?(\\.com)?\\/.+")) {
                                Toast.makeText(VideoDetailActivity.this, getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(VideoDetailActivity.this, YoutubePlay.class);
                                intent.putExtra("id", JsonUtils.getVideoId("http://videoapp.example/app/asset/video/"+Constant.arrayListVideo.get(position).getVideoLink()));
                                startActivity(intent);
                            }
                        } else {
                            Intent playVideo = new Intent();
                            playVideo.setClass(VideoDetailActivity.this, ServerVideoActivity.class);
                            playVideo.putExtra("id", "http://videoapp.example/app/asset/video/"+Constant.arrayListVideo.get(position).getVideoLink());
                            playVideo.putExtra("title", Constant.arrayListVideo.get(position).getVideoName());
                            // If ServerVideoActivity is already in the task, the activities above
                            // it are cleared and it is brought to the front.
                            playVideo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(playVideo);
                        }
                    }
                }
            });

//            thumbnail image
            if (Constant.arrayListVideo.get(position).getVideoType().equals("youtube")) {
                // YouTube thumbnails are fetched by Picasso from the YouTube image host using the
                // extracted video id. The spinner is hidden at once rather than tied to that load.
                progressBar.setVisibility(View.GONE);
                Picasso.get().load("https://img.youtube.com/vi/" + JsonUtils.getVideoId(Constant.arrayListVideo.get(position).getVideoLink()) + "/mqdefault.jpg").placeholder(R.drawable.place_holder).into(imageVideo);
            } else {

                RequestOptions options = new RequestOptions()
                        .centerCrop();

                // Other types load the asset link through Glide, center-cropped, with a thumbnail
                // request for the same URL. The listener hides the spinner on success or failure
                // and returns false, so Glide still applies the image or its error handling to the
                // ImageView.
                Glide.with(VideoDetailActivity.this)
                        .load("http://videoapp.example/app/asset/video/"+Constant.arrayListVideo.get(position).getVideoLink())
                        .placeholder(R.drawable.place_holder)
                        .apply(options)
                        .thumbnail(Glide.with(VideoDetailActivity.this).load("http://videoapp.example/app/asset/video/"+Constant.arrayListVideo.get(position).getVideoLink()))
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
                        }).into(imageVideo);
            }
            // Index 0 places the new page first among the container's children, and the page is
            // returned as its own key for isViewFromObject.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned, for a page the pager no longer
            // keeps.
            container.removeView((View) object);
        }
    }

    /**
     * Reports whether a package is installed. getPackageInfo throws NameNotFoundException for an
     * unknown package name, which maps to false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

//    Comments

    private void addCommentBox() {

        // editComment is kept in a field because getCommentAdd reads the text from it, so this
        // dialog must have been opened before getCommentAdd runs.
        final Dialog mDialog = new Dialog(VideoDetailActivity.this, R.style.Theme_AppCompat_Translucent);
        mDialog.setContentView(R.layout.dialog_comment);

        editComment = mDialog.findViewById(R.id.editText_name_edit);
        MaterialButton btnSend = mDialog.findViewById(R.id.btn_submit);
        MaterialButton btn_cancel = mDialog.findViewById(R.id.btn_cancel);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field keeps the dialog open with a prompt. Otherwise the dialog is
                // dismissed whether or not the request was sent.
                if (Objects.requireNonNull(editComment.getText()).length() == 0) {
                    Toast.makeText(VideoDetailActivity.this, getString(R.string.type_comment), Toast.LENGTH_SHORT).show();
                } else {
                    if (JsonUtils.isNetworkAvailable(VideoDetailActivity.this)) {
                        getCommentAdd();
                    } else {
                        Toast.makeText(VideoDetailActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                    }
                    mDialog.dismiss();
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }

    public void getCommentAdd() {
        // Attaches the comment to the video on the page visible at send time.
        int currentItem = viewpager.getCurrentItem();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("user_id", applicationContextHolder.getUserId_2());
        params.put("for_id", Constant.arrayListVideo.get(currentItem).getVideoId());
        params.put("comment", editComment.getText().toString());
        params.put("comment_type", "video");

        // onStart shows the shared, non-cancelable progress dialog, and both result callbacks
        // dismiss it first.
        client.post("https://videoapp.example/app/api/add_comment", params, new AsyncHttpResponseHandler() {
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
                String response = new String(responseBody);
                try {
                    JSONObject mainJson = new JSONObject(response);
                    // If the body is not JSON or lacks "message", the method returns and no toast
                    // is shown.
                    strMessage = mainJson.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                displayDataCommentAdd();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                pDialog.dismiss();
                Toast.makeText(VideoDetailActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // GET COMMENT ADD RESPONSE
    private void displayDataCommentAdd() {
        // Shows the server's message text as returned.
        Toast.makeText(VideoDetailActivity.this,strMessage, Toast.LENGTH_SHORT).show();
    }


    public void getCommentAll() {
        int currentItem = viewpager.getCurrentItem();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("comment_type", "video");

        // The video id goes in the URL path and comment_type as a request parameter.
        client.get("http://videoapp.example/app/api/get_comment/"+Constant.arrayListVideo.get(currentItem).getVideoId(), params, new AsyncHttpResponseHandler() {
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
                String response = new String(responseBody);
                try {
                    JSONObject mainJson = new JSONObject(response);
                    JSONArray jsonArray = mainJson.getJSONArray("data");
                    JSONObject objJson;

                    // Each entry must have comment_id, name and comment. A missing key throws and
                    // aborts the parse, leaving the entries parsed so far in mListItem but opening
                    // no dialog. For example, a "data" array of 2 objects adds 2 items and the
                    // dialog lists them, while an empty array adds none and the dialog shows the
                    // not-found layout.
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            objJson = jsonArray.getJSONObject(i);
                            ItemComment objItem = new ItemComment();
                            objItem.setCmtId(objJson.getString("comment_id"));
                            objItem.setCmtName(objJson.getString("name"));
                            objItem.setCmtMsh(objJson.getString("comment"));
                            mListItem.add(objItem);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                displayDataComment();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failure only closes the progress dialog; no comment dialog or message appears.
                pDialog.dismiss();
            }
        });
    }

    private void displayDataComment() {
        showAllComment();
    }


    private void showAllComment() {
        // A new dialog and a fresh CommentAdapter over mListItem are built on each call.
        final Dialog mDialog = new Dialog(this, R.style.Theme_AppCompat_Translucent);
        mDialog.setContentView(R.layout.dialog_all_comment);

        lyt_not_found = mDialog.findViewById(R.id.lyt_not_found);

        recyclerView = mDialog.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // A one-column grid, so comments appear as a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setFocusable(false);

        adapter = new CommentAdapter(this, mListItem);
        recyclerView.setAdapter(adapter);
        // The not-found layout appears when the fetch produced no comments.
        if (adapter.getItemCount() == 0) {
            lyt_not_found.setVisibility(View.VISIBLE);
        } else {
            lyt_not_found.setVisibility(View.GONE);
        }
        mDialog.show();
    }
}
