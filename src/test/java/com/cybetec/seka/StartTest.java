package com.cybetec.seka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.util.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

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
        assertEquals(SignInActivity.class.getName(), started(splash).getComponent().getClassName());
    }

    @Test
    public void unreachableServerSaysCheckInternetAndFinishes() {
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
    public void signedInStartOpensMain() {
        signIn();
        SplashActivity splash = launch(SplashActivity.class, intent(SplashActivity.class));
        waitFor(splash::isFinishing);
        Intent next = started(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
