/*
 * Shows a swipeable pager over the shared short-video list `Constant.arrayListShort`, starting at
 * the index passed in the launching intent, with favourite, share, comment and native-ad controls
 * around it. The pager's current item is the single source of which video every button acts on, so
 * each handler re-reads `viewpager.getCurrentItem()` instead of trusting the `position` field.
 * Favourites go through `ShortDatabaseHelper`, and comments are posted and fetched over HTTP with
 * `AsyncHttpClient`. Fetched comments accumulate in `mListItem`, which the show-comments click
 * clears before each fetch and which a dialog then lists.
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
import com.zalrevan.ShortDatabaseHelper;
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

public class ShortVideoDetailActivity extends AppCompatActivity {

    Toolbar toolbar;
    /**
     * Index into `Constant.arrayListShort` of the video on screen; it is overwritten from the
     * pager before each use because swiping changes it.
     */
    int position;
    LinearLayout lay_add_cmt, lay_show_cmt;
    String strMessage;
    /**
     * Comments from the last fetch; it is shared with the `CommentAdapter` built in
     * `showAllComment`, so it is cleared before each new fetch.
     */
    ArrayList<ItemComment> mListItem;
    ProgressDialog pDialog;
    TextInputEditText editComment;
    CommentAdapter adapter;
    public RecyclerView recyclerView;
    LinearLayout lyt_not_found;
    private AdLoader adLoader;
    /**
     * Stays false until the native ad listener fires, which tells `showNativeAd` whether to show
     * the template or request an ad.
     */
    private boolean adLoaded = false;
    TemplateView template;
    ApplicationContextHolder applicationContextHolder;
    int TOTAL_IMAGE;
    ViewPager viewpager;
    LinearLayout adLayout;
    ImageView image_list_fav, image_list_share, image_list_wapp;
    ShortDatabaseHelper shortDatabaseHelper;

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

        shortDatabaseHelper = new ShortDatabaseHelper(this);
        mListItem = new ArrayList<>();
        pDialog = new ProgressDialog(this);
        applicationContextHolder = ApplicationContextHolder.getAppInstance();

        // Falls back to index 0 when the launching intent carries no `POSITION_ID` extra.
        position = getIntent().getIntExtra("POSITION_ID", 0);

        image_list_fav = findViewById(R.id.image_detail_fav);
        image_list_wapp = findViewById(R.id.image_detail_wapp);
        image_list_share = findViewById(R.id.image_detail_share);

        adLayout = findViewById(R.id.lay_banner);
        JsonUtils.ShowBannerAds(this, adLayout);

        lay_add_cmt = findViewById(R.id.lay_jo_add_cmt);
        lay_show_cmt = findViewById(R.id.lay_jo_show_cmt);

        // Index of the last entry, for example 10 videos give 9.
        TOTAL_IMAGE = Constant.arrayListShort.size() - 1;

        viewpager = findViewById(R.id.image_slider);
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        viewpager.setAdapter(adapter);
        // ViewPager clamps an out-of-range index into its item count, so reading the current item
        // back on the next statement gives a valid index: `POSITION_ID` 15 with 10 videos lands on
        // 9.
        viewpager.setCurrentItem(position);

        position = viewpager.getCurrentItem();
        // Sets the initial heart icon from the database, because no page-change callback fires for
        // the first page.
        if (shortDatabaseHelper.getFavouriteById(Constant.arrayListShort.get(position).getVideoId())) {
            image_list_fav.setImageResource(R.drawable.ic_new_fav_hover);
        } else {
            image_list_fav.setImageResource(R.drawable.ic_new_fav);
        }

        template = findViewById(R.id.nativeTemplateView);

        // The native ad is requested only when the configured switch string equals "ON". Any other
        // value hides the template outright.
        if (Constant.stringNativeOnOff.equals("ON")) {
            adLoader = new AdLoader.Builder(this, Constant.stringNativeId)
                    .forUnifiedNativeAd(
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

                            })
                    .build();
            // `adLoaded` is still false at this point, so this call always starts an ad request
            // rather than revealing the template.
            showNativeAd();
        } else {
            template.setVisibility(View.GONE);
        }

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The assignment goes to the callback's own `position` parameter, which shadows
                // the activity field, so the field keeps its older value.
                position = viewpager.getCurrentItem();

                // Re-checks the newly selected video against the favourites table so the heart
                // icon follows each swipe.
                if (shortDatabaseHelper.getFavouriteById(Constant.arrayListShort.get(position).getVideoId())) {
                    image_list_fav.setImageResource(R.drawable.ic_new_fav_hover);
                } else {
                    image_list_fav.setImageResource(R.drawable.ic_new_fav);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Toggles the current video's favourite state. An existing row is removed by video id;
        // otherwise a row is built from the video's fields and inserted into the "favourite"
        // table, and the icon and a toast report the new state.
        image_list_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues contentValues = new ContentValues();
                // Read from the pager on every click because the `position` field is not kept in
                // step with swipes.
                position = viewpager.getCurrentItem();
                if (shortDatabaseHelper.getFavouriteById(Constant.arrayListShort.get(position).getVideoId())) {
                    shortDatabaseHelper.removeFavouriteById(Constant.arrayListShort.get(position).getVideoId());
                    image_list_fav.setImageResource(R.drawable.ic_new_fav);
                    Toast.makeText(ShortVideoDetailActivity.this, getString(R.string.favourite_remove), Toast.LENGTH_SHORT).show();
                } else {
                    contentValues.put("id", Constant.arrayListShort.get(position).getVideoId());
                    contentValues.put("title", Constant.arrayListShort.get(position).getVideoName());
                    contentValues.put("image", Constant.arrayListShort.get(position).getVideoBigImage());
                    contentValues.put("type", Constant.arrayListShort.get(position).getVideoType());
                    contentValues.put("play", Constant.arrayListShort.get(position).getVideoLink());
                    contentValues.put("time", Constant.arrayListShort.get(position).getVideoLink());
                    shortDatabaseHelper.addFavourite("favourite", contentValues, null);
                    image_list_fav.setImageResource(R.drawable.ic_new_fav_hover);
                    Toast.makeText(ShortVideoDetailActivity.this, getString(R.string.favourite_add), Toast.LENGTH_SHORT).show();
                }
            }
        });

        image_list_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = viewpager.getCurrentItem();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is the video's web detail address built from its id, followed by
                // a localized message and the store page address built from this app's package
                // name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "http://videohub.example/portal/api/webdetail/" + Constant.arrayListShort.get(position).getVideoId() + "/short_video" +
                        "\n" + getString(R.string.share_message_video) + "\n" +
                        "https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        image_list_wapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = viewpager.getCurrentItem();
                // Targets one specific messaging app by package name; when it is not installed, a
                // toast is shown and no intent is sent.
                if (appInstalledOrNot("com.whatsapp")) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.whatsapp");
                    // Unlike the generic share, this message starts with the video's title instead
                    // of its web address.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, Constant.arrayListShort.get(position).getVideoName() + "\n" +
                            getString(R.string.share_message) + "\n" +
                            "https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(sendIntent);
                } else {
                    Toast.makeText(ShortVideoDetailActivity.this, getString(R.string.whats_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Opens the comment entry dialog; the network request happens only after the user submits
        // text there.
        lay_add_cmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCommentBox();
            }
        });

        lay_show_cmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the list first stops comments from earlier fetches, possibly for other
                // videos, being appended to the new result.
                mListItem.clear();
                getCommentAll();
            }
        });
    }

    /**
     * Reports whether a package is installed: `getPackageInfo` returns normally when it is and
     * throws `NameNotFoundException` when it is not, so the catch maps absence to false.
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

    private void loadNativeAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /**
     * When no ad has loaded yet, this starts a request, and the loader's listener fills the
     * template once it arrives.
     */
    private void showNativeAd() {
        if (adLoaded) {
            template.setVisibility(View.VISIBLE);
        } else {
            loadNativeAd();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the system back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one page per entry of the shared list, with a title, a thumbnail and a click that
     * starts playback. ViewPager keeps only nearby pages alive, so pages are inflated again as the
     * user swipes back.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        ImagePagerAdapter() {
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return Constant.arrayListShort.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // `instantiateItem` returns the inflated page itself as its key object, so identity
            // comparison is enough to match a page to its key.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Inflated without attaching, because the view is added to the container explicitly at
            // the end of this method.
            View imageLayout = inflater.inflate(R.layout.row_video_detail, view, false);
            TextView textView = imageLayout.findViewById(R.id.text_video_title);
            final ProgressBar progressBar = imageLayout.findViewById(R.id.progressBar);
            final ImageView imageView = imageLayout.findViewById(R.id.image_video);

            textView.setText(Constant.arrayListShort.get(position).getVideoName());

            // The `position` captured here is this page's index, not the activity field, so each
            // page plays its own video.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Videos with an empty link only get a "no URL" toast.
                    if (Constant.arrayListShort.get(position).getVideoLink().isEmpty()) {
                        Toast.makeText(ShortVideoDetailActivity.this, getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                    } else {

                        // "youtube" entries open the in-app YouTube player, and every other type
                        // is streamed by `ServerVideoActivity` from the server's short-video asset
                        // path.
                        if (Constant.arrayListShort.get(position).getVideoType().equals("youtube")) {

                            // Only links that look like YouTube URLs are handed to the player
                            if (!Constant.arrayListShort.get(position).getVideoLink().isEmpty() && Constant.arrayListShort.get(position).getVideoLink().matches("^(http(s)?:\\/\\/)?((w){3}.)?youtu(be|.be)?(\\.com)?\\/.+")) {

                                Intent intent = new Intent(ShortVideoDetailActivity.this, YoutubePlay.class);
                                // The player receives only the id string that
                                // `JsonUtils.getVideoId` returns for the composed address, not a
                                // full link.
                                intent.putExtra("id", JsonUtils.getVideoId("http://videohub.example/portal/asset/short_video/" + Constant.arrayListShort.get(position).getVideoLink()));
                                startActivity(intent);

                            } else {
                                Toast.makeText(ShortVideoDetailActivity.this, getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                            }

                        } else {

                            Intent intent = new Intent();
                            intent.setClass(ShortVideoDetailActivity.this, ServerVideoActivity.class);
                            intent.putExtra("id", "http://videohub.example/portal/asset/short_video/" + Constant.arrayListShort.get(position).getVideoLink());
                            intent.putExtra("title", Constant.arrayListShort.get(position).getVideoName());
                            // `FLAG_ACTIVITY_CLEAR_TOP` reuses an existing player instance in the
                            // back stack rather than stacking a second one.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                        }
                    }
                }
            });

            // YouTube thumbnails come from YouTube's image service by video id, and the spinner is
            // hidden at once because Picasso's placeholder covers the wait.
            if (Constant.arrayListShort.get(position).getVideoType().equals("youtube")) {
                progressBar.setVisibility(View.GONE);
                Picasso.get().
                        load("https://img.youtube.com/vi/" + JsonUtils.getVideoId(Constant.arrayListShort.get(position).getVideoLink()) + "/mqdefault.jpg")
                        .placeholder(R.drawable.place_holder)
                        .into(imageView);
            } else {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.centerCrop();

                // Other types load the asset link through Glide with a center crop.
                Glide.with(ShortVideoDetailActivity.this)
                        .load("http://videohub.example/portal/asset/short_video/" + Constant.arrayListShort.get(position).getVideoLink())
                        .placeholder(R.drawable.place_holder)
                        .apply(requestOptions)
                        .thumbnail(Glide.with(ShortVideoDetailActivity.this).load("http://videohub.example/portal/asset/short_video/" + Constant.arrayListShort.get(position).getVideoLink()))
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
                        .into(imageView);
            }

            // Adds the page to the container and returns the same view as the key, which
            // `isViewFromObject` and `destroyItem` rely on.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Shows a dialog for typing a comment. Submitting with empty text keeps the dialog open with a
     * hint toast; otherwise the comment is posted when a network is available, and the dialog
     * closes either way.
     */
    private void addCommentBox() {
        final Dialog mDialog = new Dialog(this, R.style.Theme_AppCompat_Translucent);
        mDialog.setContentView(R.layout.dialog_comment);
        editComment = mDialog.findViewById(R.id.editText_name_edit);
        MaterialButton submit = mDialog.findViewById(R.id.btn_submit);
        MaterialButton cancel = mDialog.findViewById(R.id.btn_cancel);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // `requireNonNull` turns a null editable into a `NullPointerException` instead of
                // treating it as empty.
                if (Objects.requireNonNull(editComment.getText()).length() == 0) {
                    Toast.makeText(ShortVideoDetailActivity.this, getString(R.string.type_comment), Toast.LENGTH_SHORT).show();
                } else {
                    if (JsonUtils.isNetworkAvailable(ShortVideoDetailActivity.this)) {
                        // Called before the dialog is dismissed, and `getCommentAdd` reads
                        // `editComment` synchronously while building its parameters, so the typed
                        // text is captured before the dialog goes away.
                        getCommentAdd();
                    } else {
                        Toast.makeText(ShortVideoDetailActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                    }
                    mDialog.dismiss();
                }

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Posts the typed comment for the video on screen, tagged as a short-video comment and
     * attributed to the user id held by `ApplicationContextHolder`. A blocking progress dialog
     * covers the request, and the server's "message" field is shown as a toast.
     */
    public void getCommentAdd() {

        int position = viewpager.getCurrentItem();

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("user_id", applicationContextHolder.getUserId_2());
        params.put("for_id", Constant.arrayListShort.get(position).getVideoId());
        params.put("comment", editComment.getText().toString());
        params.put("comment_type", "short_video");

        client.post("https://videohub.example/portal/api/add_comment", params, new AsyncHttpResponseHandler() {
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

                // Decodes the body with the platform default charset before parsing it as JSON.
                String response = new String(responseBody);
                try {
                    JSONObject mainJson = new JSONObject(response);
                    strMessage = mainJson.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not JSON, or that has no "message" field, ends the handler
                    // silently after the progress dialog is gone.
                    return;
                }
                displayDataCommentAdd();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                pDialog.dismiss();
                Toast.makeText(ShortVideoDetailActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void displayDataCommentAdd() {
        Toast.makeText(this, strMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches the comments for the video on screen by id, appends them to `mListItem`, and then
     * opens the list dialog. The caller must clear `mListItem` first, because this method only
     * appends.
     */
    public void getCommentAll() {

        int position = viewpager.getCurrentItem();

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("comment_type", "short_video");

        client.get("http://videohub.example/portal/api/get_comment/" + Constant.arrayListShort.get(position).getVideoId(), params, new AsyncHttpResponseHandler() {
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
                    // An empty "data" array adds nothing, and the dialog then shows its not-found
                    // layout instead of an empty list.
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            objJson = jsonArray.getJSONObject(i);

                            ItemComment objItem = new ItemComment();
                            // A missing "comment_id", "name" or "comment" key throws here, which
                            // abandons the whole result, so no dialog appears, while rows already
                            // added stay in the list.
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
                // A failed request only dismisses the progress dialog; the user gets no message.
                pDialog.dismiss();
            }
        });
    }

    private void displayDataComment() {
        showAllComment();
    }

    /**
     * A new dialog is built on each call, and its `RecyclerView` is bound to the shared
     * `mListItem`. A grid with a span count of 1 lays the comments out as a single column.
     */
    private void showAllComment() {
        final Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_Translucent);
        dialog.setContentView(R.layout.dialog_all_comment);

        lyt_not_found = dialog.findViewById(R.id.lyt_not_found);
        recyclerView = dialog.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setFocusable(false);

        adapter = new CommentAdapter(this, mListItem);
        recyclerView.setAdapter(adapter);

        // Toggles the not-found layout from the adapter's count, for example 0 fetched comments
        // show it and 3 hide it.
        if (adapter.getItemCount() == 0) {
            lyt_not_found.setVisibility(View.VISIBLE);
        } else {
            lyt_not_found.setVisibility(View.GONE);
        }
        dialog.show();
    }
}
