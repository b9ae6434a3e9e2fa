/*
 * Opens a content screen from an incoming link by reading the link's path, taking its last two
 * segments as an id and a type, and starting the detail activity that matches the type. Users who
 * are not logged in, going by the flag stored in ApplicationContextHolder, go to SignInActivity
 * instead, and so do launches with no intent. Every branch that navigates calls finishAffinity, so
 * this screen and the rest of its task close.
 */
package com.cybetec.seka;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityDeepLink extends AppCompatActivity {
    Uri uri;
    String[] strings;
    String sid;
    String stype;
    ApplicationContextHolder App;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep);
        App = ApplicationContextHolder.getAppInstance();

        Intent intent = getIntent();
        if (intent != null) {
            uri = intent.getData();
            // Reads the IsLoggedIn preference, which is false until saveIsLogin(true) has run, so
            // a fresh install goes to sign-in.
            if (App.getIsLogin()) {
                // The link's path must end in ".../<id>/<type>"; for "x/42/video?a=b" the id is "42"
                // and the type "video". Fewer than two segments throws an index error.
                strings = uri.getPath().split("/");
                sid = strings[strings.length - 2];
                stype = strings[strings.length - 1];
                // Only the four types video, comedy, photo and wallpaper lead anywhere; any other
                // type starts nothing and leaves this activity showing its own layout.
                if (stype.equals("video")) {
                    Intent intent1 = new Intent(this, SingleLinkVideoDetailActivity.class);
                    // Each target gets the id under its own extra key, the same key the
                    // notification handler in ApplicationContextHolder uses for that activity.
                    intent1.putExtra("S_Id", sid);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                    finishAffinity();
                } else if (stype.equals("comedy")) {
                    Intent intent1 = new Intent(this, SingleLinkComedyDetailActivity.class);
                    intent1.putExtra("S_C_Id", sid);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                    finishAffinity();
                } else if (stype.equals("photo")) {
                    Intent intent1 = new Intent(this, SingleLinkPhotoDetailActivity.class);
                    intent1.putExtra("S_P_Id", sid);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                    finishAffinity();
                } else if (stype.equals("wallpaper")) {
                    Intent intent1 = new Intent(this, SingleLinkWallDetailActivity.class);
                    intent1.putExtra("S_W_Id", sid);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
                    finishAffinity();
                }

            } else {
                startActivity(new Intent(getApplicationContext(), SignInActivity.class));
                finishAffinity();
            }

        } else {
            startActivity(new Intent(getApplicationContext(), SignInActivity.class));
            finishAffinity();

        }

    }
}
