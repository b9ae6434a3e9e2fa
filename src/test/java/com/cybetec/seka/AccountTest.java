/*
 * Checks sign-in, the profile screen, logout and video upload against the local backend that
 * AppTestBase starts before each test. Screens are launched through Robolectric and driven by
 * clicks, and the tests then check the toasts shown, the next activity started and the saved login
 * state. Replies arrive asynchronously, so any check that depends on the backend goes through
 * waitFor, which runs the main looper until the expected state appears.
 */
package com.cybetec.seka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2, 3, 4 and 16: sign in, profile, logout and upload. */
public class AccountTest extends AppTestBase {

    /**
     * Starts a fresh sign-in screen, fills both fields and clicks, returning at once without
     * waiting for any reply.
     */
    private static SignInActivity trySignIn(String email, String password) {
        SignInActivity signIn = launch(SignInActivity.class, intent(SignInActivity.class));
        ((EditText) signIn.findViewById(R.id.edt_email)).setText(email);
        ((EditText) signIn.findViewById(R.id.edt_password)).setText(password);
        signIn.findViewById(R.id.btn_sign_in).performClick();
        return signIn;
    }

    @Test
    public void rightPasswordOpensMainAndLaterStartsSkipSignIn() {
        SignInActivity signIn = trySignIn("demo@example.com", "demo123");
        // The screen finishes only after the asynchronous sign-in reply, so the test waits for
        // that first.
        waitFor(signIn::isFinishing);
        assertEquals(MainActivity.class.getName(), started(signIn).getComponent().getClassName());
        // "1" is the demo user's id, the same as AppTestBase.USER_ID.
        assertEquals("1", app().getUserId_2());

        // A later cold start through the splash goes straight to MainActivity, which shows that
        // the login was saved.
        SplashActivity splash = launch(SplashActivity.class, intent(SplashActivity.class));
        waitFor(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
    }

    @Test
    public void emptyFieldAndWrongPasswordAreRefused() {
        SignInActivity empty = trySignIn("demo@example.com", "");
        // This toast is checked without waiting, so the empty field is refused before any request
        // is made.
        assertEquals(empty.getString(R.string.enter_email_password), ShadowToast.getTextOfLatestToast());

        SignInActivity wrong = trySignIn("demo@example.com", "wrong");
        // The wrong password's message shows only after the reply arrives, so the test waits for
        // its text.
        waitFor(() -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));
        for (Activity screen : new Activity[]{empty, wrong}) {
            // Neither refusal finishes the screen or starts another one.
            assertFalse(screen.isFinishing());
            assertNull(started(screen));
        }
        assertFalse(app().getIsLogin());
    }

    @Test
    public void profileShowsSignedInUser() {
        signIn();
        ProfileActivity profile = launch(ProfileActivity.class, intent(ProfileActivity.class));
        // textOf joins every visible text, and the whole of it is the failure message, so a miss
        // shows what was on screen.
        String shown = textOf(profile.getWindow().getDecorView());
        for (String value : new String[]{"Demo User", "demo@example.com", "5550100", "Kenya"}) {
            assertTrue(shown, shown.contains(value));
        }
    }

    @Test
    public void logoutReturnsToSignIn() {
        signIn();
        MainActivity main = launch(MainActivity.class, intent(MainActivity.class));
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        assertEquals(SignInActivity.class.getName(), started(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(app().getIsLogin());
    }

    @Test
    public void uploadNeedsFileAndTitleThenShowsInVideoList() throws Exception {
        signIn();
        UploadActivity upload = launch(UploadActivity.class, intent(UploadActivity.class));
        EditText title = upload.findViewById(R.id.edt_title);
        title.setText("My Holiday");
        upload.findViewById(R.id.btn_upload).performClick();
        // A title alone is refused until a video is chosen.
        assertEquals(upload.getString(R.string.select_video_msg), ShadowToast.getTextOfLatestToast());

        upload.findViewById(R.id.btn_select_video).performClick();
        Intent pick = started(upload);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("video/*", pick.getType());
        File video = File.createTempFile("holiday", ".mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The picker's answer is faked with a small temporary file, so no real picker runs.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));

        // A title of only a space is refused as missing.
        title.setText(" ");
        upload.findViewById(R.id.btn_upload).performClick();
        assertEquals(upload.getString(R.string.enter_title_msg), ShadowToast.getTextOfLatestToast());
        // Had either refusal been sent, the backend's own refusal would show up as a third toast.
        Thread.sleep(300);
        // waitFor idles the looper once more after its true condition, delivering any answer that
        // arrived during the sleep; two toasts means only the two local refusals were shown.
        waitFor(() -> true);
        assertEquals(2, ShadowToast.shownToastCount());

        title.setText("My Holiday");
        upload.findViewById(R.id.btn_upload).performClick();
        // Success shows only once the backend answers the upload.
        waitFor(() -> "Video uploaded".equals(ShadowToast.getTextOfLatestToast()));

        VideoListActivity list = launch(VideoListActivity.class,
                intent(VideoListActivity.class).putExtra("Id", "1").putExtra("name", "Nature"));
        RecyclerView rows = list.findViewById(R.id.rv_video);
        waitForRows(rows);
        // The uploaded video shows in the first row of category "1".
        assertTrue(textOf(rows.findViewHolderForAdapterPosition(0).itemView).contains("My Holiday"));
    }
}
