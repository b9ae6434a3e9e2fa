package com.cybetec.seka;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.squareup.picasso.PicassoProvider;
import com.util.Constant;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Shared set-up of the app's tests: the backend stand-in on this machine (the hosts file of the
 * test JVM points the app's host names at it), Picasso's provider as the host would create it,
 * and waiting for loopj answers on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static final String USER_ID = "1";

    @Before
    public void startBackend() {
        BackendServer.start();
        BackendServer.reset();
        Robolectric.setupContentProvider(PicassoProvider.class);
        Constant.stringAdsOn = "";
        Constant.stringAdsType = "";
        Constant.stringNativeOnOff = "";
        Constant.stringNativeClick = "";
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ApplicationContextHolder app() {
        return ApplicationContextHolder.getAppInstance();
    }

    /** The signed-in state that SignInActivity leaves behind for the demo user of the backend. */
    static void signIn() {
        app().saveIsLogin(true);
        app().saveLogin(USER_ID, "Demo User", "demo@example.com", "Kenya", "1", "5550100", "user");
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The next activity that the given one started, or null. */
    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits until the list has laid out at least one row. */
    static void waitForRows(RecyclerView recyclerView) {
        waitFor(() -> recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0);
        layout(recyclerView);
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** All text shown in a view tree, one string. */
    static String textOf(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
