/*
 * Pages through full-size wallpapers held in Constant.arrayListWallpaper, starting at the index
 * passed as POSITION_ID, and lets the user favourite or share the one shown. That shared list must
 * be filled before this screen starts. The pager, the heart icon and the share link all index it
 * with the pager's current item. Favourites are stored through WallpaperDatabaseHelper. The heart
 * is redrawn from that store at start, on each page change and on each toggle, so it matches the
 * saved state of the visible wallpaper.
 */
package com.cybetec.seka;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.util.Constant;
import com.util.JsonUtils;
import com.zalrevan.WallpaperDatabaseHelper;

public class WallpaperDetailActivity extends AppCompatActivity {

    Toolbar toolbar;
    /**
     * Starting index from the intent; it is set again from the pager before each favourite or
     * share action.
     */
    int position;
    ViewPager viewpager;
    ImageView image_list_fav, image_list_share;
    LinearLayout adLayout;
    WallpaperDatabaseHelper wallpaperDatabaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_detail);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        wallpaperDatabaseHelper = new WallpaperDatabaseHelper(this);
        // Falls back to the first wallpaper when no POSITION_ID is passed.
        position = getIntent().getIntExtra("POSITION_ID", 0);

        image_list_fav = findViewById(R.id.image_detail_fav);
        image_list_share = findViewById(R.id.image_detail_share);
        adLayout = findViewById(R.id.lay_banner);
        JsonUtils.ShowBannerAds(this, adLayout);

        viewpager = findViewById(R.id.image_slider);
        // The adapter has to be set before setCurrentItem, because the pager can only move to a
        // page the adapter reports.
        viewpager.setAdapter(new ImagePagerAdapter());
        viewpager.setCurrentItem(position);
        // Called directly, because the page-change listener is added after setCurrentItem and so
        // never hears about the starting page.
        showFavourite();

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                showFavourite();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        image_list_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read from the pager rather than the field, since the user may have swiped after
                // the last action.
                position = viewpager.getCurrentItem();
                String id = Constant.arrayListWallpaper.get(position).getWallId();
                // Toggle: a saved id is removed and the icon reverts to empty; otherwise a row
                // with the id and image URL goes into the favourite table and the icon fills.
                if (wallpaperDatabaseHelper.getWallpaperFavouriteById(id)) {
                    wallpaperDatabaseHelper.removeWallpaperFavouriteById(id);
                    image_list_fav.setImageResource(R.drawable.ic_new_fav);
                    Toast.makeText(WallpaperDetailActivity.this, getString(R.string.favourite_remove), Toast.LENGTH_SHORT).show();
                } else {
                    ContentValues values = new ContentValues();
                    values.put("id", id);
                    values.put("image", Constant.arrayListWallpaper.get(position).getWallImage());
                    wallpaperDatabaseHelper.addWallpaperFavourite("favourite", values, null);
                    image_list_fav.setImageResource(R.drawable.ic_new_fav_hover);
                    Toast.makeText(WallpaperDetailActivity.this, getString(R.string.favourite_add), Toast.LENGTH_SHORT).show();
                }
            }
        });

        image_list_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = viewpager.getCurrentItem();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The text is a web detail link, then the share message, then a store link for
                // this package; for an id of 42 the first line ends in webdetail/42/wallpaper.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "http://videoapp.example/app/api/webdetail/" + Constant.arrayListWallpaper.get(position).getWallId() + "/wallpaper\n" + getString(R.string.share_message) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
    }

    private void showFavourite() {
        // Looks up the visible page's id, so it relies on the adapter already being set.
        if (wallpaperDatabaseHelper.getWallpaperFavouriteById(Constant.arrayListWallpaper.get(viewpager.getCurrentItem()).getWallId())) {
            image_list_fav.setImageResource(R.drawable.ic_new_fav_hover);
        } else {
            image_list_fav.setImageResource(R.drawable.ic_new_fav);
        }
    }

    /**
     * Builds one ImageView per page straight from the shared list; the page count and images
     * follow that list at the moment the pager asks for them.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        ImagePagerAdapter() {
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return Constant.arrayListWallpaper.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own view: instantiateItem returns the ImageView and
            // destroyItem removes that same object.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            ImageView imageView = (ImageView) inflater.inflate(R.layout.row_wallpaper_detail, view, false);
            // Picasso loads the image asynchronously and shows place_holder until it arrives.
            Picasso.get().load(Constant.arrayListWallpaper.get(position).getWallImage()).placeholder(R.drawable.place_holder).into(imageView);
            view.addView(imageView, 0);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
