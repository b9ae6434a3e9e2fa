package com.cybetec.seka;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a user opens it: the launcher activity that the manifest names, with its
 * Application class, against the backend stand-in; then prints the screen that it reaches.
 * Run by the README's start command (-DsignedIn=true starts as the signed-in demo user).
 */
public class RunApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("signedIn")) {
            signIn();
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Activity activity = launch(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch);
        System.out.println("started " + activity.getClass().getSimpleName());
        Activity shown = activity;
        waitFor(shown::isFinishing);
        Intent next = started(activity);
        if (next != null) {
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            waitFor(() -> true);
            Thread.sleep(1000);
            waitFor(() -> true);
        }
        System.out.println("screen reached: " + shown.getClass().getSimpleName() + " \"" + shown.getTitle() + "\"");
        System.out.println(textOf(shown.getWindow().getDecorView()));
    }
}
