/*
 * Checks MainActivity and the video and short-video detail screens with ads enabled. It also
 * covers the storage permission request, the exit dialog on back, and the drawer's store, share
 * and privacy links. Ad settings are static Constant fields that each test sets before launching
 * the screen it checks. The last test registers a browser activity to check the rate link's
 * fallback when no store app is present.
 */
package com.cybetec.seka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.belvotia.ItemVideoList;
import com.fragment.VideoFragment;
import com.google.android.material.navigation.NavigationView;
import com.util.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 17 and 18 on MainActivity and the pager detail screens: ads, consent, permission, exit, drawer links. */
public class MainScreenTest extends AppTestBase {

    private static MainActivity main() {
        signIn();
        return launch(MainActivity.class, intent(MainActivity.class));
    }

    /**
     * Turns ads on for the given network type and sets a banner id for both AdMob and Audience
     * Network, so either type finds an id.
     */
    private static void adsOn(String type) {
        Constant.stringAdsOn = "ON";
        Constant.stringAdsType = type;
        Constant.stringAdMobBannerId = "ca-app-pub-3940256099942544/6300978111";
        Constant.stringFbBannerId = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    }

    @Test
    public void bannerRunsOnAdMobAndAudienceNetworkAndScreenKeepsWorking() {
        adsOn("admob");
        MainActivity main = main();
        assertTrue(((LinearLayout) main.findViewById(R.id.ad_view)).getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        // Some log under the GDPRChecker tag shows the consent check ran during AdMob start-up.
        assertFalse(ShadowLog.getLogsForTag("GDPRChecker").isEmpty());

        // A new MainActivity is launched after the type changes, and the looper is idled before
        // its banner view is checked.
        adsOn("facebook");
        main = main();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((LinearLayout) main.findViewById(R.id.ad_view)).getChildAt(0) instanceof com.facebook.ads.AdView);
        // With the Audience Network banner in place, the section buttons must still swap
        // fragments.
        main.findViewById(R.id.btn_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment1) instanceof VideoFragment);
    }

    private static ItemVideoList video(String id, String title, String type, String link) {
        ItemVideoList item = new ItemVideoList();
        item.setVideoId(id);
        item.setVideoName(title);
        item.setVideoType(type);
        // A big image URL is built from the id, so id 1 gives .../image/v1.png.
        item.setVideoBigImage("http://videoapp.example/app/asset/image/v" + id + ".png");
        item.setVideoLink(link);
        return item;
    }

    @Test
    public void detailScreensRunNativeAds() {
        // Native ads are switched on with a native unit id, and both detail screens open on
        // position 0 of one-item lists.
        Constant.stringNativeOnOff = "ON";
        Constant.stringNativeId = "ca-app-pub-3940256099942544/2247696110";
        Constant.arrayListVideo.clear();
        Constant.arrayListVideo.add(video("1", "Mountain Sunset", "youtube", "https://www.youtube.com/watch?v=dQw4w9WgXcQ"));
        Constant.arrayListShort.clear();
        Constant.arrayListShort.add(video("1", "Funny Cats", "server", "short1.mp4"));

        VideoDetailActivity video = launch(VideoDetailActivity.class, intent(VideoDetailActivity.class).putExtra("POSITION_ID", 0));
        ShortVideoDetailActivity shortVideo = launch(ShortVideoDetailActivity.class, intent(ShortVideoDetailActivity.class).putExtra("POSITION_ID", 0));
        // Idling the looper and laying out both decor views lets ad loading and inflation run. The
        // test passes if the titles still show and neither screen is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        layout(video.getWindow().getDecorView());
        layout(shortVideo.getWindow().getDecorView());
        assertTrue(textOf(video.getWindow().getDecorView()).contains("Mountain Sunset"));
        assertTrue(textOf(shortVideo.getWindow().getDecorView()).contains("Funny Cats"));
        assertFalse(video.isFinishing() || shortVideo.isFinishing());
    }

    @Test
    public void storagePermissionIsAskedAndDenialToasts() {
        MainActivity main = main();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // A denied result for request code 102 must produce the cannot_use_save_function toast.
        main.onRequestPermissionsResult(102, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(main.getString(R.string.cannot_use_save_function), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backShowsExitDialogAndYesFinishes() {
        MainActivity main = main();
        // Back shows an AlertDialog with exit_msg. Its positive button finishes the activity once
        // the looper runs.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(textOf(dialog.getWindow().getDecorView()).contains(main.getString(R.string.exit_msg)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    /**
     * Selects a drawer item by id and returns the intent it started.
     */
    private static Intent tap(MainActivity main, int item) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(item, 0);
        return started(main);
    }

    @Test
    public void drawerLinksFireTheirIntents() {
        MainActivity main = main();
        assertEquals(main.getString(R.string.play_store_more_apps), tap(main, R.id.sub_moreapp).getDataString());
        // Rate opens a market: URI carrying the app's package id.
        assertEquals("market://details?id=com.cybetec.seka", tap(main, R.id.sub_rateapp).getDataString());
        Intent share = tap(main, R.id.sub_shareapp);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.cybetec.seka"));
        assertEquals(main.getString(R.string.privacy_policy_url), tap(main, R.id.sub_privacy).getDataString());

        // no store app: market: cannot start, a browser takes the web page
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        // Registers a browser that handles VIEW for http. With checkActivities(true), an intent no
        // registered activity resolves cannot start, so the market: intent fails and the http
        // store page is opened instead.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(main.getApplication()).checkActivities(true);
        assertEquals("http://play.google.com/store/apps/details?id=com.cybetec.seka", tap(main, R.id.sub_rateapp).getDataString());
    }
}
