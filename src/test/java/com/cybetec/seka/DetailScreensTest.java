/*
 * Drives the pager detail screens for videos, short videos, jokes and wallpapers under
 * Robolectric. Each test fills the matching shared list in Constant the way a list screen would,
 * then launches the detail activity. It taps the favourite, share, WhatsApp, comment or
 * video-image views and checks the favourite icon resource, the toasts, the started intents and
 * the rows saved by that screen's favourites database helper. The private helpers read the icon,
 * tap share and return the sent text, and run the add-then-show comment dialogs. All of them act
 * on whichever activity the test passes in.
 */
package com.cybetec.seka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvotia.ItemJokeList;
import com.belvotia.ItemVideoList;
import com.belvotia.ItemWallpaper;
import com.util.Constant;
import com.youtube.ServerVideoActivity;
import com.youtube.YoutubePlay;
import com.zalrevan.DatabaseHelper;
import com.zalrevan.JokeDatabaseHelper;
import com.zalrevan.ShortDatabaseHelper;
import com.zalrevan.WallpaperDatabaseHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Job 9 (pager detail screens: favourite, share, WhatsApp, comments) and job 10 (play). */
public class DetailScreensTest extends AppTestBase {

    // Items as the backend's lists give them (data.json), put in Constant the way a list screen does.
    private static ItemVideoList video(String id, String title, String type, String link) {
        ItemVideoList item = new ItemVideoList();
        item.setVideoId(id);
        item.setVideoName(title);
        item.setVideoType(type);
        item.setVideoLink(link);
        return item;
    }

    /**
     * Reads which drawable resource the favourite ImageView currently holds through its
     * Robolectric shadow, so the plain ic_new_fav and the ic_new_fav_hover states can be told
     * apart without comparing bitmaps.
     */
    private static int icon(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.image_detail_fav)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Taps share and returns the EXTRA_TEXT of the intent the activity started, failing first if
     * that intent is not ACTION_SEND; callers match only the start of the text because more
     * follows after a newline.
     */
    private static String shared(Activity activity) {
        activity.findViewById(R.id.image_detail_share).performClick();
        Intent send = started(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Adds a comment through the dialog, then opens the comment list and returns what it shows. */
    private static String commentAndList(Activity activity, String text) {
        activity.findViewById(R.id.lay_jo_add_cmt).performClick();
        // The add dialog is found as the latest dialog, so it has to be read right after the
        // click, before anything else opens a dialog.
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.editText_name_edit)).setText(text);
        add.findViewById(R.id.btn_submit).performClick();
        // The post completes asynchronously, so the test waits for the success toast; opening the
        // list earlier could miss the new comment.
        waitFor(() -> "Comment added".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.lay_jo_show_cmt).performClick();
        // The show-comments dialog gets its RecyclerView and rows only after loading, so the test
        // waits first for the view and then for rows.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rv_video) != null);
        RecyclerView comments = ShadowDialog.getLatestDialog().findViewById(R.id.rv_video);
        waitForRows(comments);
        return textOf(comments);
    }

    @Test
    public void videoFavouriteTurnsOnAndOffShareSendsLinkWhatsAppMissing() {
        // Two items, so POSITION_ID 1 selects the second one, Mountain Sunset with id 1, which the
        // favourite and share checks below refer to.
        Constant.arrayListVideo.clear();
        Constant.arrayListVideo.add(video("5", "Forest Walk", "youtube", "https://www.youtube.com/watch?v=9bZkp7q19f0"));
        Constant.arrayListVideo.add(video("1", "Mountain Sunset", "youtube", "https://www.youtube.com/watch?v=dQw4w9WgXcQ"));
        VideoDetailActivity detail = launch(VideoDetailActivity.class, intent(VideoDetailActivity.class).putExtra("POSITION_ID", 1));
        DatabaseHelper favourites = new DatabaseHelper(detail);
        // Nothing is marked yet, so the icon starts in the plain state.
        assertEquals(R.drawable.ic_new_fav, icon(detail));

        detail.findViewById(R.id.image_detail_fav).performClick();
        assertEquals(R.drawable.ic_new_fav_hover, icon(detail));
        assertEquals(detail.getString(R.string.favourite_add), ShadowToast.getTextOfLatestToast());
        // After the first tap the favourites table holds one row, so index 0 is the video just
        // marked.
        assertEquals("Mountain Sunset", favourites.getFavourite().get(0).getVideoName());

        // A second tap unmarks it: the icon goes back to plain and the lookup by id 1 returns
        // false.
        detail.findViewById(R.id.image_detail_fav).performClick();
        assertEquals(R.drawable.ic_new_fav, icon(detail));
        assertFalse(favourites.getFavouriteById("1"));

        // The share text starts with the backend web-detail link for id 1 and type video, followed
        // by a newline.
        assertTrue(shared(detail).startsWith("http://videoapp.example/app/api/webdetail/1/video\n"));

        // The test environment has no WhatsApp package, so the tap ends in the whats_error toast.
        detail.findViewById(R.id.image_detail_wapp).performClick();
        assertEquals(detail.getString(R.string.whats_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingVideoImageStartsItsPlayerOrSaysNoUrl() {
        // Three items cover the three cases: a youtube link, a server file name and an empty
        // server link. POSITION_ID 1 opens the pager on the middle one.
        Constant.arrayListVideo.clear();
        Constant.arrayListVideo.add(video("3", "Cooking Basics", "youtube", "https://youtu.be/jNQXAC9IVRw"));
        Constant.arrayListVideo.add(video("2", "Ocean Waves", "server", "clip1.mp4"));
        Constant.arrayListVideo.add(video("9", "No Link", "server", ""));
        VideoDetailActivity detail = launch(VideoDetailActivity.class, intent(VideoDetailActivity.class).putExtra("POSITION_ID", 1));
        ViewPager pager = detail.findViewById(R.id.image_slider);
        // Laying out the pager creates the pages beside the current one, so with position 1
        // current, pages 0, 1 and 2 all exist for page() to find.
        layout(pager);

        page(pager, "Cooking Basics").findViewById(R.id.image_video).performClick();
        Intent youtube = started(detail);
        assertEquals(YoutubePlay.class.getName(), youtube.getComponent().getClassName());
        // For the youtu.be short link, the player receives only the part after the slash as its
        // id.
        assertEquals("jNQXAC9IVRw", youtube.getStringExtra("id"));

        page(pager, "Ocean Waves").findViewById(R.id.image_video).performClick();
        Intent server = started(detail);
        assertEquals(ServerVideoActivity.class.getName(), server.getComponent().getClassName());
        // A server link is a bare file name; the screen prefixes the backend video asset path, so
        // clip1.mp4 becomes the full URL checked here, and the title travels as an extra.
        assertEquals("http://videoapp.example/app/asset/video/clip1.mp4", server.getStringExtra("id"));
        assertEquals("Ocean Waves", server.getStringExtra("title"));

        page(pager, "No Link").findViewById(R.id.image_video).performClick();
        // An empty link starts nothing and shows the no_url toast.
        assertEquals(detail.getString(R.string.no_url), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Scans only the children the pager has already created and compares each title TextView with
     * contentEquals. If no created page matches, it throws AssertionError instead of returning
     * null.
     */
    private static View page(ViewPager pager, String title) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView text = pager.getChildAt(i).findViewById(R.id.text_video_title);
            if (title.contentEquals(text.getText())) return pager.getChildAt(i);
        }
        throw new AssertionError("no page " + title);
    }

    @Test
    public void shortVideoFavouriteShareAndCommentRefusedEmptyThenListed() {
        // Signs in so that the posted comment carries the signed-in user's name, which is checked
        // at the end.
        signIn();
        Constant.arrayListShort.clear();
        Constant.arrayListShort.add(video("2", "Puppy Tricks", "youtube", "https://youtu.be/J---aiyznGQ"));
        ShortVideoDetailActivity detail = launch(ShortVideoDetailActivity.class, intent(ShortVideoDetailActivity.class));

        detail.findViewById(R.id.image_detail_fav).performClick();
        assertEquals(R.drawable.ic_new_fav_hover, icon(detail));
        assertTrue(new ShortDatabaseHelper(detail).getFavouriteById("2"));
        // A short video's share link uses the short_video type on this base URL.
        assertTrue(shared(detail).startsWith("http://videohub.example/portal/api/webdetail/2/short_video\n"));

        detail.findViewById(R.id.lay_jo_add_cmt).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        // Submitting with the text box left empty is refused: the type_comment toast appears and
        // the dialog stays open. It is dismissed by hand so that getLatestDialog in commentAndList
        // picks up the new dialog.
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals(detail.getString(R.string.type_comment), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());
        add.dismiss();

        String shown = commentAndList(detail, "Clever dog");
        assertTrue(shown, shown.contains("Demo User") && shown.contains("Clever dog"));
    }

    @Test
    public void jokeFavouriteSavesTextShareSendsTextCommentListed() {
        signIn();
        Constant.arrayListJoke.clear();
        ItemJokeList joke = new ItemJokeList();
        joke.setJokeId("2");
        // The description holds HTML bold tags. The favourite keeps it as given, while the share
        // text below has the tags stripped.
        joke.setJokeDesc("What do you call a sleeping dinosaur? <b>A dino-snore!</b>");
        Constant.arrayListJoke.add(joke);
        JokeDetailActivity detail = launch(JokeDetailActivity.class, intent(JokeDetailActivity.class));

        detail.findViewById(R.id.image_detail_fav).performClick();
        assertEquals(R.drawable.ic_new_fav_hover, icon(detail));
        assertEquals(joke.getJokeDesc(), new JokeDatabaseHelper(detail).getJokeFavourite().get(0).getJokeDesc());
        assertTrue(shared(detail).startsWith("What do you call a sleeping dinosaur? A dino-snore!\n"));

        String shown = commentAndList(detail, "Roar");
        assertTrue(shown, shown.contains("Demo User") && shown.contains("Roar"));
        // The backend's request log shows add_comment arriving over https and never over plain
        // http.
        assertTrue(BackendServer.requests().contains("https add_comment"));
        assertFalse(BackendServer.requests().contains("http add_comment"));
    }

    @Test
    public void wallpaperPagerFavouritesShownPageAndSharesItsLink() {
        Constant.arrayListWallpaper.clear();
        // The ids 3, 2, 1 make POSITION_ID 1 land on wallpaper 2, whose id and image URL are
        // checked in the saved favourite.
        for (String id : new String[]{"3", "2", "1"}) {
            ItemWallpaper wall = new ItemWallpaper();
            wall.setWallId(id);
            wall.setWallImage("http://videoapp.example/app/asset/wallpaper/w" + id + ".png");
            Constant.arrayListWallpaper.add(wall);
        }
        WallpaperDetailActivity detail = launch(WallpaperDetailActivity.class, intent(WallpaperDetailActivity.class).putExtra("POSITION_ID", 1));
        detail.findViewById(R.id.image_detail_fav).performClick();
        assertEquals(R.drawable.ic_new_fav_hover, icon(detail));
        ItemWallpaper saved = new WallpaperDatabaseHelper(detail).getWallpaperFavourite().get(0);
        assertEquals("2", saved.getWallId());
        assertEquals("http://videoapp.example/app/asset/wallpaper/w2.png", saved.getWallImage());
        assertTrue(shared(detail).startsWith("http://videoapp.example/app/api/webdetail/2/wallpaper\n"));

        ((ViewPager) detail.findViewById(R.id.image_slider)).setCurrentItem(0);
        // Paging back to item 0 (wallpaper 3, which is not marked) resets the icon, so the icon
        // follows the shown page rather than the last tap.
        assertEquals(R.drawable.ic_new_fav, icon(detail));
    }
}
