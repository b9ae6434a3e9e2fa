/*
 * Covers how the app routes opened push notifications and tapped web links to its single-item
 * screens. Notifications go through the OneSignal SDK's open handler with a built payload, and the
 * activity the application then starts is read back. Links are first resolved through the
 * manifest's intent filters to ActivityDeepLink, and that activity is then launched to see what it
 * starts. A signed-out link should lead to the sign-in screen instead.
 */
package com.cybetec.seka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.facebook.FacebookSdk;
import com.onesignal.OneSignal;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

/** Jobs 12, 13 and the SDK start-up of job 18: links and opened notifications reach the single screens. */
public class LinksNotificationsTest extends AppTestBase {

    /** Opens a notification with this additional data through the OneSignal SDK; the activity it started. */
    private static Intent openNotification(String additionalData) throws Exception {
        // Builds a JSON array with one notification whose custom field, a JSON string, holds a
        // fresh random id under i and the given additional data under a; the same id is passed to
        // the open handler.
        String id = UUID.randomUUID().toString();
        JSONObject custom = new JSONObject().put("i", id).put("a", new JSONObject(additionalData));
        JSONArray payload = new JSONArray().put(new JSONObject().put("alert", "New on Seka").put("custom", custom.toString()));
        OneSignal.handleNotificationOpen(RuntimeEnvironment.getApplication(), payload, false, id);
        // Idling the main looper lets the SDK and the app's open handling run before the next
        // started activity is read; the result is null when nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertOpens(Intent started, Class<?> screen, String extra, String id) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getStringExtra(extra));
    }

    @Test
    public void sdksStartAndOpenedNotificationsRouteByType() throws Exception {
        assertTrue(FacebookSdk.isInitialized());

        // Each type maps to its own screen and extra key; note that the joke type string is joks.
        assertOpens(openNotification("{\"type\":\"videos\",\"id\":\"2\"}"), SingleLinkVideoDetailActivity.class, "S_Id", "2");
        assertOpens(openNotification("{\"type\":\"short_videos\",\"id\":\"1\"}"), SingleLinkShortDetailActivity.class, "S_SV_Id", "1");
        assertOpens(openNotification("{\"type\":\"comedys\",\"id\":\"3\"}"), SingleLinkComedyDetailActivity.class, "S_C_Id", "3");
        assertOpens(openNotification("{\"type\":\"wallpapers\",\"id\":\"4\"}"), SingleLinkWallDetailActivity.class, "S_W_Id", "4");
        assertOpens(openNotification("{\"type\":\"photos\",\"id\":\"5\"}"), SingleLinkPhotoDetailActivity.class, "S_P_Id", "5");
        assertOpens(openNotification("{\"type\":\"joks\",\"id\":\"3\"}"), SingleJokeDetailActivity.class, "J_ID", "3");

        // An external_link takes precedence over type and id: an ACTION_VIEW for that link is
        // started instead of the video screen.
        Intent link = openNotification("{\"type\":\"videos\",\"id\":\"2\",\"external_link\":\"https://www.example.com/news\"}");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.example.com/news", link.getDataString());

        // An unknown type starts no activity.
        assertNull(openNotification("{\"type\":\"podcasts\",\"id\":\"1\"}"));
    }

    /** The intent the system would deliver for a tapped link: resolved by the manifest's filter. */
    private static Intent linkIntent(String link) {
        // CATEGORY_BROWSABLE is added as a browser would add it, so only browsable filters match.
        // The assertion message names the failing link. The resolved class is then set so the
        // intent launches that activity directly.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(link, ActivityDeepLink.class.getName(), info.activityInfo.name);
        return view.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /**
     * Launches ActivityDeepLink with the resolved intent and returns the intent it started.
     */
    private static Intent follow(String link) {
        return started(launch(ActivityDeepLink.class, linkIntent(link)));
    }

    @Test
    public void sharedLinksOpenTheirSingleScreenWhenSignedIn() {
        // These two links are only resolved, not followed, to check that these hosts reach
        // ActivityDeepLink through the manifest filter without signing in.
        linkIntent("http://videohub.example/portal/api/webdetail/3/short_video");
        linkIntent("http://media.example/app/api/webdetail/1/short_video");
        signIn();
        assertOpens(follow("http://videoapp.example/app/api/webdetail/2/video"), SingleLinkVideoDetailActivity.class, "S_Id", "2");
        // A query string does not change the id taken from the path.
        assertOpens(follow("http://videoapp.example/app/api/webdetail/2/video?utm_source=share"), SingleLinkVideoDetailActivity.class, "S_Id", "2");
        // Different hosts and path prefixes route the same way, by the id and type segments after
        // webdetail.
        assertOpens(follow("http://media-host.example/app/api/webdetail/4/comedy"), SingleLinkComedyDetailActivity.class, "S_C_Id", "4");
        assertOpens(follow("http://media.example/app/api/webdetail/5/photo"), SingleLinkPhotoDetailActivity.class, "S_P_Id", "5");
        assertOpens(follow("http://app-backend.example/backend/api/webdetail/1/wallpaper"), SingleLinkWallDetailActivity.class, "S_W_Id", "1");
    }

    @Test
    public void linkWhenSignedOutOpensSignIn() {
        Intent next = follow("http://videoapp.example/app/api/webdetail/2/video");
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
    }
}
