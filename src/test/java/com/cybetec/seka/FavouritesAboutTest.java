/*
 * Checks the favourites and about screens reached from MainActivity's navigation drawer. The
 * favourites test marks a video and a joke through their detail screens and reopens the drawer
 * entry. It then taps each row to check which detail screen starts and which Constant list it was
 * given. Finally it unmarks the video and brings MainActivity back to see that list hidden. The
 * about test lets the splash screen finish before opening the about entry and reading its text.
 */
package com.cybetec.seka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvotia.ItemJokeList;
import com.belvotia.ItemVideoList;
import com.google.android.material.navigation.NavigationView;
import com.util.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Jobs 14 and 15: the favourites screen and the about screen in the main drawer. */
public class FavouritesAboutTest extends AppTestBase {

    /**
     * Selects the drawer item by id as a user tap would, then waits until the fragment in
     * fragment1 has a view and returns that view; it does not check the fragment's type.
     */
    private static View open(MainActivity main, int navId) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(navId, 0);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment1).getView() != null);
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment1).getView();
    }

    /**
     * Launches the detail screen without a POSITION_ID extra and taps favourite, so it marks
     * whatever item the screen shows from its Constant list; callers fill that list with a single
     * item first.
     */
    private static void tapFavourite(Class<? extends android.app.Activity> detail) {
        launch(detail, intent(detail)).findViewById(R.id.image_detail_fav).performClick();
    }

    @Test
    public void favouritesMarkedInDetailScreensAreListedOpenAndGoWhenUnmarked() {
        signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View favourites = open(main, R.id.nav_favorite);
        // With nothing marked, the empty-state layout is visible.
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.lyt_not_found).getVisibility());

        ItemVideoList video = new ItemVideoList();
        video.setVideoId("2");
        video.setVideoName("Ocean Waves");
        video.setVideoBigImage("http://videoapp.example/app/asset/image/v2.png");
        video.setVideoType("server");
        video.setVideoLink("clip1.mp4");
        Constant.arrayListVideo.clear();
        Constant.arrayListVideo.add(video);
        tapFavourite(VideoDetailActivity.class);
        ItemJokeList joke = new ItemJokeList();
        joke.setJokeId("1");
        joke.setJokeDesc("Why did the teddy bear skip dessert? <b>It was already stuffed.</b>");
        Constant.arrayListJoke.clear();
        Constant.arrayListJoke.add(joke);
        tapFavourite(JokeDetailActivity.class);

        // The drawer entry is opened again so the fragment is rebuilt with the two new favourites.
        favourites = open(main, R.id.nav_favorite);
        assertEquals(View.GONE, favourites.findViewById(R.id.lyt_not_found).getVisibility());
        RecyclerView videos = favourites.findViewById(R.id.rv_fav_video);
        RecyclerView jokes = favourites.findViewById(R.id.rv_fav_joke);
        waitForRows(videos);
        waitForRows(jokes);
        assertTrue(textOf(videos).contains("Ocean Waves"));
        assertTrue(textOf(jokes).contains("teddy bear"));

        // The shared joke list is emptied before the tap, so finding id 1 at POSITION_ID shows
        // that the favourites screen refilled Constant.arrayListJoke itself; the same holds for
        // videos below.
        Constant.arrayListJoke.clear();
        jokes.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = started(main);
        assertEquals(JokeDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", Constant.arrayListJoke.get(opened.getIntExtra("POSITION_ID", -1)).getJokeId());

        Constant.arrayListVideo.clear();
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        opened = started(main);
        assertEquals(VideoDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", Constant.arrayListVideo.get(opened.getIntExtra("POSITION_ID", -1)).getVideoId());

        // Unmarked in the detail screen opened from the list; back on the list, it is gone.
        controller.pause().stop();
        // MainActivity is paused and stopped while the detail screen, opened from the favourites
        // list's own intent, unmarks the video; restart through resume then returns to
        // MainActivity.
        launch(VideoDetailActivity.class, opened).findViewById(R.id.image_detail_fav).performClick();
        controller.restart().start().resume();
        waitFor(() -> true);
        // The video list is hidden once it is empty, while the joke list, which still holds one
        // joke, stays visible.
        assertEquals(View.GONE, favourites.findViewById(R.id.rv_fav_video).getVisibility());
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.rv_fav_joke).getVisibility());
    }

    @Test
    public void aboutShowsBackendAboutText() {
        signIn();
        SplashActivity splash = launch(SplashActivity.class, intent(SplashActivity.class));
        // The test waits for the splash screen to finish on its own, so its start-up work is done
        // before MainActivity launches.
        waitFor(splash::isFinishing);
        MainActivity main = launch(MainActivity.class, intent(MainActivity.class));
        String shown = textOf(open(main, R.id.nav_abus));
        assertTrue(shown, shown.contains("Seka brings videos, short clips, comedy, jokes, photos and wallpapers"));
        // The shown text must not contain a literal paragraph tag, so the backend's markup is
        // rendered rather than printed.
        assertTrue(shown, !shown.contains("<p>"));
    }
}
