/*
 * Shows a swipeable set of jokes taken from the shared Constant.arrayListJoke list, starting at
 * the index passed in the POSITION_ID extra, and lets the user favourite, share or comment on
 * whichever joke is on screen. Every action reads viewpager.getCurrentItem() at the moment it runs
 * and uses it as an index into that shared list. The list must therefore be filled before this
 * screen starts and must stay unchanged while it is open. Favourites are kept through
 * JokeDatabaseHelper. Comments are posted and fetched with AsyncHttpClient; one ProgressDialog
 * covers each request, and a toast or dialog then shows the result.
 */
package com.cybetec.seka;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.adapter.CommentAdapter;
import com.zalrevan.JokeDatabaseHelper;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.belvotia.ItemComment;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.util.Constant;
import com.util.JsonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JokeDetailActivity extends AppCompatActivity {

    Toolbar toolbar;
    ApplicationContextHolder applicationContextHolder;
    ImageView image_detail_share, image_detail_wapp, imageViewFav;
    LinearLayout adLayout;
    ViewPager viewpager;
    ProgressDialog pDialog;
    /**
     * position holds the index of the joke on screen, but every click handler overwrites it from
     * the pager before use, so its value between clicks is not relied on.
     */
    int TOTAL_IMAGE, position;
    JokeDatabaseHelper jokeDatabaseHelper;
    LinearLayout lay_add_cmt, lay_show_cmt;
    TextInputEditText editComment;
    /**
     * Holds the server's reply text from the last add-comment request, written in the success
     * callback and shown by displayDataCommentAdd.
     */
    String strMessage;
    public RecyclerView recyclerView;
    /**
     * Comments for the current joke. The list is cleared before each fetch, filled by
     * getCommentAll and handed directly to the CommentAdapter, so the dialog shows exactly what
     * the last fetch appended.
     */
    ArrayList<ItemComment> mListItem;
    private LinearLayout lyt_not_found;
    CommentAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joke_detail);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        jokeDatabaseHelper = new JokeDatabaseHelper(this);
        mListItem = new ArrayList<>();
        pDialog = new ProgressDialog(JokeDetailActivity.this);
        applicationContextHolder = ApplicationContextHolder.getAppInstance();

        // Falls back to 0, the first joke, when the extra is missing.
        position = getIntent().getIntExtra("POSITION_ID", 0);
        image_detail_share = findViewById(R.id.image_detail_share);
        image_detail_wapp = findViewById(R.id.image_detail_wapp);
        imageViewFav = findViewById(R.id.image_detail_fav);
        adLayout = findViewById(R.id.lay_banner);
        JsonUtils.ShowBannerAds(this, adLayout);

        lay_add_cmt = findViewById(R.id.lay_jo_add_cmt);
        lay_show_cmt = findViewById(R.id.lay_jo_show_cmt);

        TOTAL_IMAGE = Constant.arrayListJoke.size() - 1;

        viewpager = findViewById(R.id.image_slider);
        final ImagePagerAdapter adapter = new ImagePagerAdapter();
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(position);

        // Re-reads the index from the pager so the favourite check below uses the page the pager
        // actually shows.
        position = viewpager.getCurrentItem();

        // Sets the heart icon for the first page from the stored favourite state; onPageSelected
        // repeats this check for every later page.
        if (jokeDatabaseHelper.getJokeFavouriteById(Constant.arrayListJoke.get(position).getJokeId())) {
            imageViewFav.setImageResource(R.drawable.ic_new_fav_hover);
        } else {
            imageViewFav.setImageResource(R.drawable.ic_new_fav);
        }

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position1) {
                // Recomputes the icon for each newly selected page, so after a swipe it never
                // keeps the previous joke's state.
                int currentItem = viewpager.getCurrentItem();
                if (jokeDatabaseHelper.getJokeFavouriteById(Constant.arrayListJoke.get(currentItem).getJokeId())) {
                    imageViewFav.setImageResource(R.drawable.ic_new_fav_hover);
                } else {
                    imageViewFav.setImageResource(R.drawable.ic_new_fav);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        imageViewFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ContentValues values = new ContentValues();
                position = viewpager.getCurrentItem();
                // Toggles the favourite: a stored joke is removed and gets the empty icon,
                // otherwise its id and description are stored and it gets the filled icon.
                if (jokeDatabaseHelper.getJokeFavouriteById(Constant.arrayListJoke.get(position).getJokeId())) {
                    jokeDatabaseHelper.removeJokeFavouriteById(Constant.arrayListJoke.get(position).getJokeId());
                    imageViewFav.setImageResource(R.drawable.ic_new_fav);
                    Toast.makeText(JokeDetailActivity.this, getString(R.string.favourite_remove), Toast.LENGTH_SHORT).show();
                } else {
                    values.put("id", Constant.arrayListJoke.get(position).getJokeId());
                    values.put("desc", Constant.arrayListJoke.get(position).getJokeDesc());
                    jokeDatabaseHelper.addJokeFavourite("favourite", values, null);
                    imageViewFav.setImageResource(R.drawable.ic_new_fav_hover);
                    Toast.makeText(JokeDetailActivity.this, getString(R.string.favourite_add), Toast.LENGTH_SHORT).show();
                }
            }
        });

        image_detail_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                position = viewpager.getCurrentItem();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text is the joke with its HTML markup rendered to plain text, then
                // the share message, then a store link built from this app's package name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(Constant.arrayListJoke.get(position).getJokeDesc()) + "\n" + getString(R.string.share_message) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
        image_detail_wapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                position = viewpager.getCurrentItem();

                // Checks that the package is installed before restricting the intent to it; an
                // intent limited to an absent package would find no activity to start.
                if (appInstalledOrNot("com.whatsapp")) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(Constant.arrayListJoke.get(position).getJokeDesc()) + "\n" + getString(R.string.share_message) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(sendIntent);

                } else {
                    Toast.makeText(JokeDetailActivity.this, getString(R.string.whats_error), Toast.LENGTH_SHORT).show();
                }
            }

        });

        lay_add_cmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCommentBox();
            }
        });

        lay_show_cmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first stops repeated taps from appending the same comments a second
                // time.
                mListItem.clear();
                getCommentAll();
            }
        });


    }

    /**
     * Returns true when the package manager knows the given package name; NameNotFoundException
     * means it is not installed.
     */
    private boolean appInstalledOrNot(String url) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(url, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Builds one page per joke in the shared list. instantiateItem returns the page view itself as
     * the key, which is why isViewFromObject can compare the two with equals.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        ImagePagerAdapter() {
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return Constant.arrayListJoke.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            View imageLayout = inflater.inflate(R.layout.viewpager_joke_item, view, false);
            TextView textView = imageLayout.findViewById(R.id.text_detail_desc);
            // Html.fromHtml turns the stored markup into styled text for the page.
            textView.setText(Html.fromHtml(Constant.arrayListJoke.get(position).getJokeDesc()));
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            // Removes exactly the view that instantiateItem returned for this page.
            view.removeView((View) object);
        }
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


    /**
     * Opens the comment input dialog. It also assigns editComment, which getCommentAdd reads, so a
     * comment can only be sent after this method has run.
     */
    private void addCommentBox() {
        final Dialog mDialog = new Dialog(this, R.style.Theme_AppCompat_Translucent);
        mDialog.setContentView(R.layout.dialog_comment);
        editComment = mDialog.findViewById(R.id.editText_name_edit);
        MaterialButton mBtnSubmit = mDialog.findViewById(R.id.btn_submit);
        MaterialButton mBtnCancel = mDialog.findViewById(R.id.btn_cancel);

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text keeps the dialog open with a hint. Any other text, even spaces only,
                // is sent if a network is available, and the dialog closes either way.
                if (Objects.requireNonNull(editComment.getText()).length() == 0) {
                    Toast.makeText(JokeDetailActivity.this, getString(R.string.type_comment), Toast.LENGTH_SHORT).show();
                } else {
                    if (JsonUtils.isNetworkAvailable(JokeDetailActivity.this)) {
                        getCommentAdd();
                    } else {
                        Toast.makeText(JokeDetailActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                    }
                    // Closing here is fine because getCommentAdd has already copied the text into
                    // the request parameters before it returns.
                    mDialog.dismiss();
                }
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }


    /**
     * Posts the user id, the id of the joke on screen, the typed text and the fixed comment_type
     * value "joks" to the backend.
     */
    public void getCommentAdd() {
        int mPos = viewpager.getCurrentItem();

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("user_id", applicationContextHolder.getUserId_2());
        params.put("for_id", Constant.arrayListJoke.get(mPos).getJokeId());
        params.put("comment", editComment.getText().toString());
        params.put("comment_type", "joks");
        client.post("https://app-backend.example/backend/api/add_comment", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                pDialog.setMessage(getString(R.string.loading_msg));
                // The progress dialog cannot be cancelled, so it blocks the screen until onSuccess
                // or onFailure dismisses it.
                pDialog.setCancelable(false);
                pDialog.show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] response) {
                pDialog.dismiss();
                String res = new String(response);
                try {
                    JSONObject mainJson = new JSONObject(res);
                    // If the reply has no "message" field, the exception is caught and no toast
                    // appears.
                    strMessage = mainJson.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                displayDataCommentAdd();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                pDialog.dismiss();
                Toast.makeText(JokeDetailActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void displayDataCommentAdd() {
        Toast.makeText(this, strMessage, Toast.LENGTH_SHORT).show();
    }


    /**
     * Fetches comments for the joke on screen. The joke id goes in the URL path and comment_type
     * is sent as a query parameter; the parsed comments are appended to mListItem and then shown
     * in a dialog.
     */
    public void getCommentAll() {
        int mPos = viewpager.getCurrentItem();

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("comment_type", "joks");
        client.get("http://app-backend.example/backend/api/get_comment/" + Constant.arrayListJoke.get(mPos).getJokeId(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                pDialog.setMessage(getString(R.string.loading_msg));
                pDialog.setCancelable(false);
                pDialog.show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] response) {
                pDialog.dismiss();
                String res = new String(response);
                try {
                    JSONObject mainJson = new JSONObject(res);
                    JSONArray jsonArray = mainJson.getJSONArray("data");
                    JSONObject objJson;
                    // An empty data array leaves mListItem empty, so the dialog later shows its
                    // not-found view.
                    if (jsonArray.length() > 0) {
                        for (int j = 0; j < jsonArray.length(); j++) {
                            objJson = jsonArray.getJSONObject(j);
                            ItemComment objItem = new ItemComment();
                            objItem.setCmtId(objJson.getString("comment_id"));
                            objItem.setCmtName(objJson.getString("name"));
                            objItem.setCmtMsh(objJson.getString("comment"));
                            mListItem.add(objItem);
                        }
                    }
                } catch (JSONException e) {
                    // On a parse error, comments added before the bad entry stay in mListItem, but
                    // no dialog is shown.
                    e.printStackTrace();
                    return;
                }
                displayDataComment();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request only closes the progress dialog; the user sees no message.
                pDialog.dismiss();
            }
        });
    }


    private void displayDataComment() {
        showAllComment();
    }

    /**
     * Builds a new dialog and adapter on each call. When mListItem is empty, lyt_not_found is
     * shown in place of the list.
     */
    private void showAllComment() {
        final Dialog mDialog = new Dialog(this, R.style.Theme_AppCompat_Translucent);
        mDialog.setContentView(R.layout.dialog_all_comment);

        lyt_not_found = mDialog.findViewById(R.id.lyt_not_found);

        recyclerView = mDialog.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        // A GridLayoutManager with a span count of 1 lays the comments out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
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
