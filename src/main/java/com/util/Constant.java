package com.util;

import com.belvotia.ItemJokeList;
import com.belvotia.ItemVideoList;
import com.belvotia.ItemWallpaper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Settings loaded by SplashActivity from the backend's about call, and the lists that a list screen
 * hands to its pager detail screen. The settings start empty, so a screen opened from a link
 * before the splash shows no ads.
 */
public class Constant implements Serializable {

    public static String stringAdsType = "";
    public static String stringAdsOn = "";
    public static String stringAdMobBannerId = "";
    public static String stringAdMobInterId = "";
    public static String stringFbBannerId = "";
    public static String stringFbInterId = "";
    public static String stringAdsClick = "";
    public static String stringAbout = "";
    public static String stringNativeId = "";
    public static String stringNativeOnOff = "";
    public static String stringNativeClick = "";

    public static ArrayList<ItemVideoList> arrayListVideo = new ArrayList<>();
    public static ArrayList<ItemVideoList> arrayListShort = new ArrayList<>();
    public static ArrayList<ItemJokeList> arrayListJoke = new ArrayList<>();
    public static ArrayList<ItemWallpaper> arrayListWallpaper = new ArrayList<>();
}
