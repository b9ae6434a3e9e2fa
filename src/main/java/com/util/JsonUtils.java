package com.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers shared by the screens: the network check, the banner ad and the YouTube id of a link.
 */
public class JsonUtils {

    private Context context;
    private OnClick onClick;

    public JsonUtils(Context context, OnClick onClick) {
        this.context = context;
        this.onClick = onClick;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Puts the banner that the settings name into the layout: AdMob or Facebook when ads are "ON",
     * nothing otherwise.
     */
    public static void ShowBannerAds(Context context, LinearLayout linearLayout) {
        if (!Constant.stringAdsOn.equals("ON")) {
            return;
        }
        if (Constant.stringAdsType.equals("admob")) {
            AdView adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(Constant.stringAdMobBannerId);
            linearLayout.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, Constant.stringFbBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            linearLayout.addView(adView);
            adView.loadAd();
        }
    }

    /**
     * The video id of a YouTube link (watch?v=, youtu.be/ or embed/ form), or "" when the link
     * holds none.
     */
    public static String getVideoId(String url) {
        Matcher matcher = Pattern.compile("(?:youtu\\.be/|[?&]v=|/embed/)([A-Za-z0-9_-]+)").matcher(url);
        return matcher.find() ? matcher.group(1) : "";
    }
}
