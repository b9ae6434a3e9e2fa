/*
 * Runs the app's main screen: a toolbar with a navigation drawer, a row of six category buttons
 * inside home_sec, and one container, fragment1, into which each choice places a newly built
 * fragment. onCreate sets things up in a fixed order: status bar colour, ad SDK start-up, the
 * first ShortVideoFragment, button tints and click listeners, the consent and storage-permission
 * checks, the banner, and then the drawer menu and its toggle. The buttons and the drawer share
 * fragmentManager and the six button fields. Some drawer entries open other activities or outside
 * apps. Back opens an exit dialog instead of closing the screen directly.
 */
package com.cybetec.seka;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.fragment.AboutFragment;
import com.fragment.ComedyCategoryFragment;
import com.fragment.ComedyFragment;
import com.fragment.FavoriteFragment;
import com.fragment.JokeFragment;
import com.fragment.JokesCategoryFragment;
import com.fragment.PhotoCategoryFragment;
import com.fragment.PhotoFragment;
import com.fragment.ShortVideoCategoryFragment;
import com.fragment.ShortVideoFragment;
import com.fragment.VideoCategoryFragment;
import com.fragment.VideoFragment;
import com.fragment.WallCategoryFragment;
import com.fragment.WallPaperFragment;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.ixidev.gdpr.GDPRChecker;
import com.util.JsonUtils;

public class MainActivity extends AppCompatActivity {
    LinearLayout adLayout;
    /**
     * The six category buttons keep one rule: at most one of them is tinted with btn_bg_2 (the
     * current choice), and the rest with btn_bg. Every button listener and the drawer's home entry
     * re-tint all six, so adding a button means updating every one of those blocks.
     */
    MaterialButton btnPhotos,btnWall,btnJokes,btnVideo, btnShort, btnComedy;
    /**
     * Shared by the buttons and the drawer; every screen change is a replace on R.id.fragment1. No
     * transaction is added to the back stack, so the back key never steps through earlier
     * fragments.
     */
    private FragmentManager fragmentManager ;
    FloatingActionButton float_upload;
    NavigationView navigationView;
    private DrawerLayout mDrawerLayout;
    /**
     * The application-wide holder returned by getAppInstance; here it is used only to clear the
     * login flag on logout.
     */
    ApplicationContextHolder applicationContextHolder;
    /**
     * Row that holds the category buttons. Only the drawer changes its visibility: home shows it,
     * and the other content entries hide it. The buttons' own clicks leave it as it is.
     */
    HorizontalScrollView home_sec;

    /**
     * Request code sent with the storage permission request and matched again in
     * onRequestPermissionsResult. Being a final int set from a constant, it can serve as a switch
     * case label.
     */
    final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the support action bar, so its home button reaches
        // onOptionsItemSelected as android.R.id.home and the drawer toggle below can draw its icon
        // there.
        setSupportActionBar(toolbar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Setting a status bar colour only takes effect when the window draws the system bar
            // backgrounds, so the flag is added first; both calls need API 21 or later.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        // Starts the mobile ads SDK with the app id from resources, before JsonUtils.ShowBannerAds
        // requests a banner further down.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        applicationContextHolder = ApplicationContextHolder.getAppInstance();

        mDrawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        adLayout = findViewById(R.id.ad_view);

        fragmentManager = getSupportFragmentManager();
        // The home content is the short-video list. savedInstanceState is not checked, so every
        // creation, recreation included, puts a new ShortVideoFragment into the container.
        ShortVideoFragment shortVideoFragment = new ShortVideoFragment();
        fragmentManager.beginTransaction().replace(R.id.fragment1, shortVideoFragment).commit();

        btnPhotos = findViewById(R.id.btn_photos);
        btnWall = findViewById(R.id.btn_wallpaper);
        btnJokes = findViewById(R.id.btn_jokes);
        btnVideo = findViewById(R.id.btn_video);
        btnComedy = findViewById(R.id.btn_comedy);
        home_sec = findViewById(R.id.home_sec);

        btnShort = findViewById(R.id.btn_short);

        // Starting tints match the starting fragment: the short button gets btn_bg_2 and the other
        // five get btn_bg.
        btnShort.setSupportBackgroundTintList(ContextCompat.getColorStateList(this, R.color.btn_bg_2));

        btnPhotos.setSupportBackgroundTintList(ContextCompat.getColorStateList(this, R.color.btn_bg));
        btnWall.setSupportBackgroundTintList(ContextCompat.getColorStateList(this, R.color.btn_bg));
        btnJokes.setSupportBackgroundTintList(ContextCompat.getColorStateList(this, R.color.btn_bg));
        btnVideo.setSupportBackgroundTintList(ContextCompat.getColorStateList(this, R.color.btn_bg));
        btnComedy.setSupportBackgroundTintList(ContextCompat.getColorStateList(this, R.color.btn_bg));

        float_upload = findViewById(R.id.fab);
        // The upload button opens UploadActivity on top of this screen, without the CLEAR_TOP flag
        // used by the drawer's upload entry.
        float_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, UploadActivity.class);
                startActivity(intent);
            }
        });

        // Each category button listener follows the same two steps: replace the container with a
        // new fragment of its kind, then tint itself btn_bg_2 and the other five btn_bg. Neither
        // the title nor home_sec is changed here.
        btnShort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new instance is built on every click, so pressing the already selected button
                // reloads that fragment from scratch.
                ShortVideoFragment shortVideoFragment = new ShortVideoFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment1, shortVideoFragment).commit();

                btnShort.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg_2));

                btnPhotos.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
                btnWall.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
                btnJokes.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
                btnVideo.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
                btnComedy.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
            }
        });

        btnPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Photos button: shows PhotoFragment and marks only btnPhotos as selected.
                PhotoFragment photoFragment = new PhotoFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment1, photoFragment).commit();

                btnPhotos.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg_2));

                btnWall.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
                btnJokes.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
                btnVideo.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
                btnComedy.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
                btnShort.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
            }
        });

        btnWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wallpaper button: shows WallPaperFragment and marks only btnWall as selected.
                WallPaperFragment wallPaperFragment = new WallPaperFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment1, wallPaperFragment).commit();

                btnWall.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg_2));
                btnPhotos.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
                btnJokes.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
                btnVideo.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
                btnComedy.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
                btnShort.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
            }
        });

        btnJokes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jokes button: shows JokeFragment. Here all six buttons are re-tinted, and
                // btnJokes is the one given btn_bg_2.
                JokeFragment jokeFragment = new JokeFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment1, jokeFragment).commit();

                btnWall.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
                btnPhotos.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
                btnJokes.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg_2));
                btnVideo.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
                btnComedy.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
                btnShort.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
            }
        });

        btnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Video button: shows VideoFragment with btnVideo as the only button tinted
                // btn_bg_2.
                VideoFragment videoFragment = new VideoFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment1, videoFragment).commit();

                btnWall.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
                btnPhotos.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
                btnJokes.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
                btnVideo.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg_2));
                btnComedy.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
                btnShort.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
            }
        });

        btnComedy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Comedy button: shows ComedyFragment with btnComedy as the only button tinted
                // btn_bg_2.
                ComedyFragment comedyFragment = new ComedyFragment();
                fragmentManager.beginTransaction().replace(R.id.fragment1, comedyFragment).commit();

                btnWall.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
                btnPhotos.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
                btnJokes.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
                btnVideo.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
                btnComedy.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg_2));
                btnShort.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
            }
        });

        // The consent check and the storage permission request are both started before the banner
        // ad is requested on the next step.
        checkForConsent();
        checkPerDialog();

        // Loads a banner into the ad_view layout; how and when the ad appears is decided inside
        // JsonUtils.
        JsonUtils.ShowBannerAds(this, adLayout);

        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        // The drawer is closed first for every item, including those that then
                        // leave this activity.
                        mDrawerLayout.closeDrawers();

                        switch (menuItem.getItemId()) {
                            // Home restores the button row and the short-video fragment, sets the
                            // home title, and resets the tints exactly as onCreate does, so the
                            // screen matches its starting state.
                            case R.id.nav_home:
                                home_sec.setVisibility(View.VISIBLE);
                                ShortVideoFragment sortVideoFragment = new ShortVideoFragment();
                                fragmentManager.beginTransaction().replace(R.id.fragment1, sortVideoFragment)
                                        .commit();
                                setTitle(getString(R.string.drawer_home));

                                btnShort.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg_2));

                                btnPhotos.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
                                btnWall.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
                                btnJokes.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
                                btnVideo.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));
                                btnComedy.setSupportBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.btn_bg));

                                break;


                            // The category entries (photo, wall, joke, video, short video, comedy)
                            // hide the button row, show a category list fragment and set a
                            // matching title. Button tints are left as they were and become
                            // visible again only after home is chosen.
                            case R.id.nav_photo:
                                home_sec.setVisibility(View.GONE);
                                PhotoCategoryFragment photoCategoryFragment = new PhotoCategoryFragment();
                                fragmentManager.beginTransaction().replace(R.id.fragment1, photoCategoryFragment)
                                        .commit();
                                setTitle(getString(R.string.drawer_photo));
                                break;


                            case R.id.nav_wall:
                                home_sec.setVisibility(View.GONE);
                                WallCategoryFragment wallFragment = new WallCategoryFragment();
                                fragmentManager.beginTransaction().replace(R.id.fragment1, wallFragment)
                                        .commit();
                                setTitle(getString(R.string.drawer_wall));
                                break;

                            case R.id.nav_joke:
                                home_sec.setVisibility(View.GONE);
                                JokesCategoryFragment jokeCatFragment = new JokesCategoryFragment();
                                fragmentManager.beginTransaction().replace(R.id.fragment1, jokeCatFragment)
                                        .commit();
                                setTitle(getString(R.string.drawer_joke));
                                break;

                            case R.id.nav_video:
                                home_sec.setVisibility(View.GONE);
                                VideoCategoryFragment videoFragment = new VideoCategoryFragment();
                                fragmentManager.beginTransaction().replace(R.id.fragment1, videoFragment)
                                        .commit();
                                setTitle(getString(R.string.drawer_video));
                                break;

                            case R.id.nav_short_video:
                                home_sec.setVisibility(View.GONE);
                                ShortVideoCategoryFragment shortVideoCategoryFragment = new ShortVideoCategoryFragment();
                                fragmentManager.beginTransaction().replace(R.id.fragment1, shortVideoCategoryFragment)
                                        .commit();
                                setTitle(getString(R.string.drawer_short_video));
                                break;

                            case R.id.nav_comedy:
                                home_sec.setVisibility(View.GONE);
                                ComedyCategoryFragment comedyFragment = new ComedyCategoryFragment();
                                fragmentManager.beginTransaction().replace(R.id.fragment1, comedyFragment)
                                        .commit();
                                setTitle(getString(R.string.drawer_comedy));
                                break;

                            // Starts UploadActivity with CLEAR_TOP: if an UploadActivity is
                            // already in the task, the activities above it are removed instead of
                            // a new one being stacked. This screen stays open.
                            case R.id.nav_upload:
                                Intent intent = new Intent(getApplicationContext(), UploadActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                break;

                            case R.id.nav_favorite:
                                home_sec.setVisibility(View.GONE);
                                FavoriteFragment favoriteFragment = new FavoriteFragment();
                                fragmentManager.beginTransaction().replace(R.id.fragment1, favoriteFragment)
                                        .commit();
                                setTitle(getString(R.string.drawer_favorite));
                                break;

                            case R.id.nav_abus:
                                home_sec.setVisibility(View.GONE);
                                AboutFragment aboutFragment = new AboutFragment();
                                fragmentManager.beginTransaction().replace(R.id.fragment1, aboutFragment)
                                        .commit();
                                setTitle(getString(R.string.drawer_about));
                                break;

                            // Logout
                            case R.id.nav_logout:
                                home_sec.setVisibility(View.GONE);
                                // The login flag is cleared before SignInActivity starts. finish()
                                // then removes this screen whether or not CLEAR_TOP found a
                                // sign-in screen to return to, so back from sign-in does not come
                                // back here.
                                applicationContextHolder.saveIsLogin(false);
                                Intent in = new Intent(getApplicationContext(), SignInActivity.class);
                                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(in);
                                finish();
                                break;

                            // Profile
                            case R.id.nav_profile:
                                // The profile is opened on top of this screen; the current
                                // fragment and title stay as they were.
                                Intent intentProfile = new Intent(MainActivity.this, ProfileActivity.class);
                                startActivity(intentProfile);
                                break;

                            case R.id.sub_moreapp:
                                // The more-apps link comes from a string resource and is opened by
                                // whatever app handles ACTION_VIEW for it.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_store_more_apps))));
                                break;

                            case R.id.sub_rateapp:
                                // First tries the market: scheme, which a store app can handle. If
                                // no activity resolves it, startActivity throws
                                // ActivityNotFoundException and the same package is opened as a
                                // web page instead.
                                String packageNmae = getPackageName();
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageNmae)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageNmae)));
                                }
                                break;

                            case R.id.sub_shareapp:
                                // Shares plain text made of the share_message resource, a newline
                                // and the store page for this package name; the system picks the
                                // receiving app.
                                Intent i = new Intent();
                                i.setAction(Intent.ACTION_SEND);
                                i.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_message) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                                i.setType("text/plain");
                                startActivity(i);
                                break;

                            case R.id.sub_privacy:
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url))));
                                break;
                        }

                        // Returning true for every item, including ids no case matches, reports
                        // the selection as handled, so the drawer marks the item as selected.
                        return true;
                    }
                });

        // Drawer Listener
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Makes the toggle's icon match the drawer's current open or closed state; it must run
        // after the toggle is added as a listener.
        mDrawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up or home button. It always opens the drawer from
        // the start edge; any other item falls through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            mDrawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen or goes back to an earlier fragment directly; it always
        // asks first through the exit dialog.
        ExitApp();
    }

    private void ExitApp() {
        // Shows a confirmation dialog using the app name, icon and exit message. Yes calls
        // finish(); no has an empty listener, so the dialog only closes and this screen stays as
        // it was.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setMessage(getString(R.string.exit_msg))
                .setIcon(R.mipmap.app_icon)
                .setPositiveButton(R.string.exit_yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                .setNegativeButton(R.string.exit_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    public void checkForConsent() {
        // Passes this activity, the privacy URL and the publisher ids from resources to
        // GDPRChecker and runs its check. Whatever consent flow follows is handled inside that
        // library.
        new GDPRChecker()
                .withContext(this)
                .withPrivacyUrl(getString(R.string.privacy_url_for_gdpr))
                .withPublisherIds(getString(R.string.publisher_id))
                .check();
    }

    public void checkPerDialog() {
        // A request is made only when write access is not yet granted. On releases before M there
        // are no runtime requests, so nothing is asked there.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                // The answer comes back asynchronously in onRequestPermissionsResult, tagged with
                // this request code.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean permission;
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                // grantResults can be empty when the request is interrupted, so the length check
                // comes before reading index 0. Only the first result counts, since just one
                // permission was requested.
                permission = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (!permission) {
                    // A denial only shows a short toast saying saving cannot be used; it is not
                    // requested again until the next checkPerDialog call, which happens in
                    // onCreate.
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.cannot_use_save_function), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
