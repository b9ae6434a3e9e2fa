/*
 * Exercises the category list screens for videos, jokes and wallpapers, the video search screen
 * and the comment list of a video detail screen, against the test backend's data. Each list test
 * launches a screen with a category id and name, waits for rows and checks what they show. It then
 * taps a row and checks the detail intent's POSITION_ID and the Constant list the screen left for
 * the detail screen. Ad rows take up adapter positions but are not list items, so the two
 * positions can differ.
 */
package com.cybetec.seka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belvotia.ItemJokeList;
import com.belvotia.ItemVideoList;
import com.belvotia.ItemWallpaper;
import com.util.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Job 7 (list screens with ad slots, tap → detail), the video search, and a detail screen's comment list. */
public class ListScreensTest extends AppTestBase {

    /**
     * Builds the intent a category screen is opened with: the Id extra holds the category id and
     * the name extra is made from it.
     */
    private static Intent category(Class<?> type, String id) {
        return intent(type).putExtra("Id", id).putExtra("name", "Cat " + id);
    }

    private static RecyclerView rows(android.app.Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv_video);
        waitForRows(rv);
        return rv;
    }

    /**
     * The row must already be laid out; otherwise findViewHolderForAdapterPosition returns null
     * and this line throws.
     */
    private static View row(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void videoCategoryShowsAdEveryThirdRowAndOpensTappedVideo() {
        signIn();
        // With native ads on and a click value of 3, every third row is an ad slot: the slot takes
        // position 2, after two videos.
        Constant.stringNativeOnOff = "ON";
        Constant.stringNativeClick = "3";
        VideoListActivity activity = launch(VideoListActivity.class, category(VideoListActivity.class, "1"));
        RecyclerView rv = rows(activity);

        // Nature: 5 Forest Walk, 2 Ocean Waves, ad slot, 1 Mountain Sunset
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("Forest Walk", textOf(row(rv, 0)).trim());
        assertEquals("Ocean Waves", textOf(row(rv, 1)).trim());
        // The ad slot carries no text.
        assertEquals("", textOf(row(rv, 2)).trim());
        assertEquals("Mountain Sunset", textOf(row(rv, 3)).trim());

        row(rv, 2).performClick();
        // Tapping the ad slot starts nothing.
        assertNull(started(activity));

        // Row 3 on screen is index 2 in the list handed over, because the ad slot is not stored in
        // Constant.arrayListVideo: 3 videos, POSITION_ID 2.
        row(rv, 3).performClick();
        Intent next = started(activity);
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("POSITION_ID", -1));
        assertEquals("Mountain Sunset", Constant.arrayListVideo.get(2).getVideoName());
        assertEquals(3, Constant.arrayListVideo.size());
    }

    @Test
    public void videoSearchShowsMatchingTitlesOrEmptyState() {
        signIn();
        VideoSearchActivity found = launch(VideoSearchActivity.class, intent(VideoSearchActivity.class).putExtra("search", "pasta"));
        RecyclerView rv = rows(found);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Perfect Pasta", textOf(row(rv, 0)).trim());

        VideoSearchActivity none = launch(VideoSearchActivity.class, intent(VideoSearchActivity.class).putExtra("search", "zebra"));
        RecyclerView empty = none.findViewById(R.id.rv_video);
        // With no match there are no rows to wait for, so the test waits only for an adapter
        // before checking the empty state.
        waitFor(() -> empty.getAdapter() != null);
        assertEquals(View.VISIBLE, none.findViewById(R.id.lyt_not_found).getVisibility());
    }

    @Test
    public void jokeCategoryShowsJokesAndOpensTappedOne() {
        signIn();
        JokesListActivity activity = launch(JokesListActivity.class, category(JokesListActivity.class, "11"));
        RecyclerView rv = rows(activity);
        // Exactly one backend request was made, joks_list over https.
        assertEquals(List.of("https joks_list"), BackendServer.requests());
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("What do you call a sleeping dinosaur? A dino-snore!", textOf(row(rv, 0)).trim());

        row(rv, 1).performClick();
        Intent next = started(activity);
        assertEquals(JokeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("POSITION_ID", -1));
        // The detail screen gets the whole category list in Constant, ordered 2 then 1, so
        // POSITION_ID 1 selects joke 1.
        assertEquals(ids(Constant.arrayListJoke), List.of("2", "1"));
    }

    @Test
    public void wallpaperCategoryShowsWallpapersAndHandsListToDetail() {
        signIn();
        // Cleared first, so the ids checked at the end come only from what this screen stored.
        Constant.arrayListWallpaper.clear();
        WallpaperListActivity activity = launch(WallpaperListActivity.class, category(WallpaperListActivity.class, "7"));
        RecyclerView rv = rows(activity);
        assertEquals(3, rv.getAdapter().getItemCount());

        row(rv, 1).performClick();
        Intent next = started(activity);
        assertEquals(WallpaperDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("POSITION_ID", -1));
        // The wallpaper list keeps the row order 3, 2, 1 and has no ad slots here, so row 1 maps
        // to POSITION_ID 1.
        assertEquals(ids(Constant.arrayListWallpaper), List.of("3", "2", "1"));
    }

    @Test
    public void showCommentsListsCommentAddedOnDetailScreen() {
        signIn();
        // The first video of category 2 is opened through a real tap, so the detail screen gets
        // the list and position that the list screen set.
        VideoListActivity list = launch(VideoListActivity.class, category(VideoListActivity.class, "2"));
        row(rows(list), 0).performClick();
        VideoDetailActivity detail = launch(VideoDetailActivity.class, started(list));

        detail.findViewById(R.id.lay_jo_add_cmt).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.editText_name_edit)).setText("Tasty clip");
        add.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "Comment added".equals(ShadowToast.getTextOfLatestToast()));

        detail.findViewById(R.id.lay_jo_show_cmt).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rv_video) != null);
        RecyclerView comments = ShadowDialog.getLatestDialog().findViewById(R.id.rv_video);
        waitForRows(comments);
        // Exactly one comment row: the one just added.
        assertEquals(1, comments.getAdapter().getItemCount());
        String shown = textOf(row(comments, 0));
        assertTrue(shown, shown.contains("Demo User") && shown.contains("Tasty clip"));
    }

    /**
     * Picks the id getter by each item's runtime class; any item that is neither a joke nor a
     * wallpaper is cast to ItemVideoList.
     */
    private static List<String> ids(ArrayList<?> items) {
        List<String> out = new ArrayList<>();
        for (Object item : items) {
            out.add(item instanceof ItemJokeList ? ((ItemJokeList) item).getJokeId()
                    : item instanceof ItemWallpaper ? ((ItemWallpaper) item).getWallId()
                    : ((ItemVideoList) item).getVideoId());
        }
        return out;
    }
}
