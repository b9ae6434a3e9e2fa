/*
 * Tests MainActivity's six home-section buttons and the video section's search box. Each button
 * should put its fragment in fragment1 and show its items newest first. It should tint only itself
 * with the selected colour and open the tapped item's detail screen. The search should start
 * VideoSearchActivity only for text that is not blank. The static helpers support this: list waits
 * for a given fragment type and its rows, opened turns a started intent into a screen-and-id
 * string, and main signs in and launches MainActivity.
 */
package com.cybetec.seka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fragment.ComedyFragment;
import com.fragment.JokeFragment;
import com.fragment.PhotoFragment;
import com.fragment.ShortVideoFragment;
import com.fragment.VideoFragment;
import com.fragment.WallPaperFragment;
import com.google.android.material.button.MaterialButton;
import com.util.Constant;

import org.junit.Test;

/** Job 5 and the search entry of job 8: the six home sections of MainActivity. */
public class HomeSectionsTest extends AppTestBase {

    /** Waits until fragment1 holds the given fragment with rows; its list. */
    static RecyclerView list(MainActivity main, Class<?> type) {
        // The fragment's type is checked, not only its view, because right after a button tap
        // fragment1 can still hold the previous section's fragment.
        waitFor(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.fragment1);
            return type.isInstance(f) && f.getView() != null;
        });
        RecyclerView rv = main.getSupportFragmentManager().findFragmentById(R.id.fragment1).getView().findViewById(R.id.rv_video);
        waitForRows(rv);
        return rv;
    }

    /** "Screen itemId" of a detail screen start: pager screens by their shared list at POSITION_ID. */
    static String opened(Intent in) {
        // Pager detail screens receive only a position, so the id is read from the matching
        // Constant list at POSITION_ID. Any other screen is read from an extra: S_P_Id when the
        // class name contains Photo, else S_C_Id. Example: VideoDetailActivity with POSITION_ID 1,
        // whose arrayListVideo entry has id 4, gives "VideoDetailActivity 4".
        String screen = in.getComponent().getClassName().replace("com.cybetec.seka.", "");
        int p = in.getIntExtra("POSITION_ID", -1);
        String id = screen.equals("ShortVideoDetailActivity") ? Constant.arrayListShort.get(p).getVideoId()
                : screen.equals("VideoDetailActivity") ? Constant.arrayListVideo.get(p).getVideoId()
                : screen.equals("JokeDetailActivity") ? Constant.arrayListJoke.get(p).getJokeId()
                : screen.equals("WallpaperDetailActivity") ? Constant.arrayListWallpaper.get(p).getWallId()
                : in.getStringExtra(screen.contains("Photo") ? "S_P_Id" : "S_C_Id");
        return screen + " " + id;
    }

    static MainActivity main() {
        signIn();
        return launch(MainActivity.class, intent(MainActivity.class));
    }

    @Test
    public void eachButtonShowsItsKindNewestFirstHighlightsOnlyItselfAndOpensTheTappedItem() {
        MainActivity main = main();
        assertTrue(textOf(list(main, ShortVideoFragment.class)).startsWith("Salsa Steps\n"));
        // The colour of a selected button; each button's default tint colour is compared with it
        // below.
        int selected = ContextCompat.getColorStateList(main, R.color.btn_bg_2).getDefaultColor();
        int[] buttons = {R.id.btn_photos, R.id.btn_wallpaper, R.id.btn_jokes, R.id.btn_video, R.id.btn_comedy, R.id.btn_short};
        Class<?>[] fragments = {PhotoFragment.class, WallPaperFragment.class, JokeFragment.class,
                VideoFragment.class, ComedyFragment.class, ShortVideoFragment.class};
        // counts[i], newest[i] and secondOpens[i] line up with buttons[i]. Photo and wallpaper
        // rows show no text, hence the empty strings.
        int[] counts = {5, 5, 5, 5, 4, 4};
        String[] newest = {"", "", "My meeting could have been an email. So could this joke.\n", "Forest Walk\n", "Prank Calls\n", "Salsa Steps\n"};
        String[] secondOpens = {"SingleLinkPhotoDetailActivity 4", "WallpaperDetailActivity 4", "JokeDetailActivity 4",
                "VideoDetailActivity 4", "SingleLinkComedyDetailActivity 3", "ShortVideoDetailActivity 3"};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            RecyclerView rv = list(main, fragments[i]);
            assertEquals(counts[i], rv.getAdapter().getItemCount());
            assertEquals(newest[i], textOf(rv.findViewHolderForAdapterPosition(0).itemView));
            for (int b : buttons) {
                int tint = ((MaterialButton) main.findViewById(b)).getSupportBackgroundTintList().getDefaultColor();
                // The tint matches the selected colour exactly for the button just tapped, so only
                // one button is highlighted.
                assertEquals(b == buttons[i], tint == selected);
            }
            // Position 1 is the second newest item, and opened() turns the started intent into the
            // expected screen and id.
            rv.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals(secondOpens[i], opened(started(main)));
        }
    }

    @Test
    public void videoSearchStartsTheSearchScreenForNonEmptyTextOnly() {
        MainActivity main = main();
        main.findViewById(R.id.btn_video).performClick();
        list(main, VideoFragment.class);
        EditText search = main.findViewById(R.id.edt_search);
        // This first call consumes the intent MainActivity started at launch, so the null check
        // below sees only what the search started.
        started(main); // MainActivity's own storage permission request at start-up
        // Text of only spaces counts as empty, so the search action starts nothing.
        search.setText("  ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(started(main));

        search.setText("pasta");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent in = started(main);
        assertEquals(VideoSearchActivity.class.getName(), in.getComponent().getClassName());
        assertEquals("pasta", in.getStringExtra("search"));
        // The started intent is launched as it is, so the results screen uses the search extra
        // typed in the box; only Perfect Pasta matches.
        VideoSearchActivity results = launch(VideoSearchActivity.class, in);
        RecyclerView rv = results.findViewById(R.id.rv_video);
        waitForRows(rv);
        assertEquals("Perfect Pasta\n", textOf(rv));
    }
}
