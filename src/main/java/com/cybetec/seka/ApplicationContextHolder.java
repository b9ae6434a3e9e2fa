/*
 * Application subclass that starts the ad, Facebook and OneSignal SDKs, installs MultiDex, and
 * keeps the login flag and profile strings in the private preferences file named by prefName. A
 * static instance lets activities such as ActivityDeepLink reach these accessors through
 * getAppInstance. Each accessor reopens the preferences file, and the save methods write with
 * apply. A nested handler turns tapped push notifications into either a view of an external link
 * or a detail screen chosen by a type field.
 */
package com.cybetec.seka;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class ApplicationContextHolder extends Application {

    /**
     * Assigned in the constructor and again in onCreate; the Application object is created before
     * any activity's onCreate runs, so activities see it set.
     */
    public static ApplicationContextHolder instance;
    /**
     * Reassigned on every accessor call; it only caches the last lookup and holds no state of its
     * own.
     */
    public SharedPreferences preferences;
    public String prefName = "app";
    // When APP instance created or initialize the app then this constructor assign the app instance to application instance
    public ApplicationContextHolder() {
        instance = this;
    }

    public static ApplicationContextHolder getAppInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AudienceNetworkAds.initialize(this);
        FacebookSdk.sdkInitialize(getApplicationContext());

        // The opened handler is registered before init so that taps on notifications reach
        // ExampleNotificationOpenedHandler. The Notification in-focus option shows incoming
        // notifications in the status bar even while the app is in the foreground.
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new ExampleNotificationOpenedHandler())
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .init();

        // When APP instance created or initialize the app then below method assign the app instance to application instance
        instance = this;
        // Installing a freshly built VmPolicy replaces whatever VM policy was active before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, because classes held in secondary dex files
        // cannot load until it runs.
        MultiDex.install(this);
    }

    /* login */
    public void saveIsLogin(boolean loggedIn) {
        // apply writes to disk in the background, but a getIsLogin call right after still sees the
        // new value from the in-memory preferences.
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("IsLoggedIn", loggedIn);
        editor.apply();
    }

    public boolean getIsLogin() {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        return preferences.getBoolean("IsLoggedIn", false);
    }
    /**
     * Stores seven profile strings under fixed keys. The matching getters return an empty string
     * for any key never saved, and setUserId later overwrites only user_id.
     */
    public void saveLogin(String user_id, String user_name, String email, String coun,String aid,String phone,String type) {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("user_id", user_id);
        editor.putString("user_name", user_name);
        editor.putString("email", email);
        editor.putString("coun", coun);
        editor.putString("aid",aid);
        editor.putString("phone",phone);
        editor.putString("type",type);
        editor.apply();
    }

    public String getUserTypeLog() {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        return preferences.getString("type","");
    }

    public String getUserAId() {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        return preferences.getString("aid","");
    }

    public String getUserPhone() {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        return preferences.getString("phone","");
    }

    public String getUserCou() {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        return preferences.getString("coun", "");
    }
    /**
     * Reads the user_id key written by both saveLogin and setUserId, whichever ran last.
     */
    public String getUserId_2() {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        return preferences.getString("user_id", "");
    }

    public String getUserEmail() {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        return preferences.getString("email", "");
    }

    public String getUserName() {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        return preferences.getString("user_name", "");
    }

    public void setUserId(String userId) {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("user_id", userId);
        editor.apply();
    }

    /**
     * Uses its own key, save_cou_name, separate from the coun value saved at login, so changing
     * the selected country leaves the login data unchanged.
     */
    public String getSelCountryUser() {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        return preferences.getString("save_cou_name", "");
    }

    public void saveSelCountryUser(String countryName) {
        preferences = getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("save_cou_name", countryName);
        editor.apply();
    }

    /**
     * Runs when a OneSignal notification is tapped. A non-empty external_link wins and is opened
     * with ACTION_VIEW. Otherwise the type field picks one of six detail activities, and the id is
     * passed under that activity's extra key. Type names here are plural, unlike the singular ones
     * ActivityDeepLink reads.
     */
    private class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        /**
         * Callback to implement in your app to handle when a notification is opened from the Android status bar or
         * a new one comes in while the app is running.
         *
         * @param result The message and any available custom data you attached to the notification.
         */
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            JSONObject data = result.notification.payload.additionalData;
            Log.e("datadata", "" + data);
            // When the payload has no additional data, all three stay null and nothing is opened.
            String external_link = null, cat_id = null, cat_type = null;

            if (data != null) {
                external_link = data.optString("external_link", "");
                // A missing id yields null rather than an empty string, and that null is passed on
                // as the extra.
                cat_id = data.optString("id", null);
                cat_type = data.optString("type", "");

                if (external_link.isEmpty()) {
                    // An unknown or missing type matches no branch, so the tap opens nothing.
                    if (cat_type.equals("wallpapers")) {

                        Intent intent = new Intent(ApplicationContextHolder.this, SingleLinkWallDetailActivity.class);
                        intent.putExtra("S_W_Id", cat_id);
                        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the
                        // Application context, not from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    } else if (cat_type.equals("joks")) {

                        Intent intent = new Intent(ApplicationContextHolder.this, SingleJokeDetailActivity.class);
                        intent.putExtra("J_ID", cat_id);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    } else if (cat_type.equals("comedys")) {

                        Intent intent = new Intent(ApplicationContextHolder.this, SingleLinkComedyDetailActivity.class);
                        intent.putExtra("S_C_Id", cat_id);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    } else if (cat_type.equals("videos")) {

                        Intent intent = new Intent(ApplicationContextHolder.this, SingleLinkVideoDetailActivity.class);
                        intent.putExtra("S_Id", cat_id);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (cat_type.equals("photos")) {

                        Intent intent = new Intent(ApplicationContextHolder.this, SingleLinkPhotoDetailActivity.class);
                        intent.putExtra("S_P_Id", cat_id);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (cat_type.equals("short_videos")) {

                        Intent intent = new Intent(ApplicationContextHolder.this, SingleLinkShortDetailActivity.class);
                        intent.putExtra("S_SV_Id", cat_id);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } else {

                    // If no installed app can view this URI, startActivity throws
                    // ActivityNotFoundException.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(external_link));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }

        }
    }

}
