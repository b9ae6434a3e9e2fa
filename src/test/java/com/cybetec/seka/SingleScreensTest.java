/*
 * Drives the screens that show one wallpaper, photo, joke, video, short or comedy item fetched by
 * its id, plus the YouTube and server-video players, each launched with the extra key that screen
 * reads. The loaded helper waits until the screen has settled before any check. Favourites are
 * read back through the app's database helpers, so a favourite saved on one launch is what a later
 * launch of the same screen finds.
 */
package com.cybetec.seka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import com.belvotia.ItemWallpaper;
import com.youtube.ServerVideoActivity;
import com.youtube.YoutubePlay;
import com.zalrevan.JokeDatabaseHelper;
import com.zalrevan.PhotoDatabaseHelper;
import com.zalrevan.WallpaperDatabaseHelper;

import org.junit.Test;

/** Job 11 (single-item screens fetched by id) and job 10's two players. */
public class SingleScreensTest extends AppTestBase {

    /**
     * The wait ends once the progress bar is gone and either the favourite button has a click
     * listener or the not-found layout is visible; the second branch lets it end for an id the
     * backend does not know, such as 99.
     */
    private static <T extends Activity> T loaded(Class<T> type, String extra, String id) {
        T activity = launch(type, intent(type).putExtra(extra, id));
        waitFor(() -> activity.findViewById(R.id.progressBarV).getVisibility() == View.GONE
                && (activity.findViewById(R.id.image_detail_fav).hasOnClickListeners()
                || activity.findViewById(R.id.lyt_not_found2).getVisibility() == View.VISIBLE));
        return activity;
    }

    /**
     * Reads, through Robolectric's shadow, which drawable resource the favourite icon was created
     * from, so a test can tell ic_new_fav from ic_new_fav_hover.
     */
    private static int icon(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.image_detail_fav)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Clicks share and returns the text extra of the intent that started reports for the screen;
     * the tests check its first line, the item's web-detail link or the joke text.
     */
    private static String shared(Activity activity) {
        activity.findViewById(R.id.image_detail_share).performClick();
        return started(activity).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void wallpaperByIdIsFavouritedOnAndOffAndShared() {
        SingleLinkWallDetailActivity screen = loaded(SingleLinkWallDetailActivity.class, "S_W_Id", "3");
        WallpaperDatabaseHelper favourites = new WallpaperDatabaseHelper(screen);

        // One click saves the item: the icon switches to the hover drawable, and the wallpaper
        // table then holds id 3 with its asset image URL.
        screen.findViewById(R.id.image_detail_fav).performClick();
        assertEquals(R.drawable.ic_new_fav_hover, icon(screen));
        ItemWallpaper saved = favourites.getWallpaperFavourite().get(0);
        assertEquals("3", saved.getWallId());
        assertEquals("http://videoapp.example/app/asset/wallpaper/w3.png", saved.getWallImage());
        assertTrue(shared(screen).startsWith("http://videoapp.example/app/api/webdetail/3/wallpaper\n"));

        // opened again, the screen shows the saved favourite before the answer arrives
        SingleLinkWallDetailActivity again = launch(SingleLinkWallDetailActivity.class, intent(SingleLinkWallDetailActivity.class).putExtra("S_W_Id", "3"));
        assertEquals(R.drawable.ic_new_fav_hover, icon(again));
        // Waits for the listener so that the click acts on the loaded item; that click turns the
        // favourite off, which restores ic_new_fav and leaves id 3 out of the table.
        waitFor(() -> again.findViewById(R.id.image_detail_fav).hasOnClickListeners());
        again.findViewById(R.id.image_detail_fav).performClick();
        assertEquals(R.drawable.ic_new_fav, icon(again));
        assertFalse(favourites.getWallpaperFavouriteById("3"));
    }

    @Test
    public void photoByIdIsFavouritedAndShared() {
        SingleLinkPhotoDetailActivity screen = loaded(SingleLinkPhotoDetailActivity.class, "S_P_Id", "4");
        screen.findViewById(R.id.image_detail_fav).performClick();
        ItemWallpaper saved = new PhotoDatabaseHelper(screen).getPhotoFavourite().get(0);
        assertEquals("4", saved.getWallId());
        assertEquals("http://videoapp.example/app/asset/photo/p4.png", saved.getWallImage());
        assertTrue(shared(screen).startsWith("http://videoapp.example/app/api/webdetail/4/photo\n"));
    }

    @Test
    public void jokeByIdIsShownFavouritedAndShared() {
        SingleJokeDetailActivity screen = loaded(SingleJokeDetailActivity.class, "J_ID", "2");
        String joke = "What do you call a sleeping dinosaur? A dino-snore!";
        assertEquals(joke, ((TextView) screen.findViewById(R.id.text_detail_desc)).getText().toString());

        screen.findViewById(R.id.image_detail_fav).performClick();
        assertEquals(R.drawable.ic_new_fav_hover, icon(screen));
        assertTrue(new JokeDatabaseHelper(screen).getJokeFavouriteById("2"));
        assertTrue(shared(screen).startsWith(joke + "\n"));
    }

    @Test
    public void unknownIdShowsNotFoundAndFavouritesNothing() {
        SingleLinkWallDetailActivity screen = loaded(SingleLinkWallDetailActivity.class, "S_W_Id", "99");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lyt_not_found2).getVisibility());
        screen.findViewById(R.id.image_detail_fav).performClick();
        assertTrue(new WallpaperDatabaseHelper(screen).getWallpaperFavourite().isEmpty());
        // The same not-found layout is checked for the video, short and comedy screens, each
        // launched with its own id extra key.
        assertEquals(View.VISIBLE, loaded(SingleLinkVideoDetailActivity.class, "S_Id", "99").findViewById(R.id.lyt_not_found2).getVisibility());
        assertEquals(View.VISIBLE, loaded(SingleLinkShortDetailActivity.class, "S_SV_Id", "99").findViewById(R.id.lyt_not_found2).getVisibility());
        assertEquals(View.VISIBLE, loaded(SingleLinkComedyDetailActivity.class, "S_C_Id", "99").findViewById(R.id.lyt_not_found2).getVisibility());
    }

    @Test
    public void youtubePlayLoadsEmbedPageOfTheId() {
        // The player takes the video id under the extra id and loads YouTube's embed page for it
        // with JavaScript enabled.
        YoutubePlay player = launch(YoutubePlay.class, intent(YoutubePlay.class).putExtra("id", "jNQXAC9IVRw"));
        WebView web = player.findViewById(R.id.webView);
        assertEquals("https://www.youtube.com/embed/jNQXAC9IVRw", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void serverVideoPlaysTheUrlUnderItsTitle() {
        String url = "http://videoapp.example/app/asset/video/clip1.mp4";
        ServerVideoActivity player = launch(ServerVideoActivity.class,
                intent(ServerVideoActivity.class).putExtra("id", url).putExtra("title", "Ocean Waves"));
        VideoView video = player.findViewById(R.id.videoView);
        // The URL passed under the extra id becomes the VideoView's URI unchanged, and the title
        // extra becomes the toolbar title.
        assertEquals(url, shadowOf(video).getVideoURIString());
        assertEquals("Ocean Waves", ((Toolbar) player.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
