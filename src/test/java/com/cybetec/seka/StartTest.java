package com.cybetec.seka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.util.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

/** Job 1: the launcher loads the backend's settings and routes to sign-in or the main screen. */
public class StartTest extends AppTestBase {

    @Test
    public void signedOutStartLoadsSettingsAndOpensSignIn() {
        SplashActivity splash = launch(SplashActivity.class, intent(SplashActivity.class));
        waitFor(splash::isFinishing);
        assertEquals("ON", Constant.stringNativeOnOff);
        assertEquals("3", Constant.stringNativeClick);
        assertTrue(Constant.stringAbout.contains("Seka"));
        assertEquals(List.of("https about"), BackendServer.requests());
        assertEquals(SignInActivity.class.getName(), started(splash).getComponent().getClassName());
    }

    @Test
    public void unreachableServerSaysCheckInternetAndFinishes() {
        // Stopping the server makes the settings call fail; the finally block starts it again, so
        // the backend is running for the tests after this one.
        BackendServer.stop();
        try {
            SplashActivity splash = launch(SplashActivity.class, intent(SplashActivity.class));
            waitFor(splash::isFinishing);
            assertEquals(splash.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());
            assertNull(started(splash));
        } finally {
            BackendServer.start();
        }
    }

    @Test
    public void noNetworkSaysCheckInternetAndFinishes() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network the splash finishes during launch itself, so no wait is needed,
        // and no request reaches the server.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = launch(SplashActivity.class, intent(SplashActivity.class));
        assertTrue(splash.isFinishing());
        assertEquals(splash.getString(R.string.check_internet), ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.requests().isEmpty());
    }

    @Test
    public void signedInStartOpensMain() {
        // Signing in before launch makes the splash route to MainActivity instead of
        // SignInActivity.
        signIn();
        SplashActivity splash = launch(SplashActivity.class, intent(SplashActivity.class));
        waitFor(splash::isFinishing);
        Intent next = started(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
