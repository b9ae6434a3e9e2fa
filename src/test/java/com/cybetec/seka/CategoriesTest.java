/*
 * Walks every category entry of the main screen's drawer and checks what each shows and opens. For
 * video, wallpaper and joke, tapping the second category starts that kind's list screen with the
 * category's "Id" and "name". For short video, comedy and photo, tapping the second category swaps
 * the kind's home section fragment in, narrowed to that category, and a tap on its second item
 * opens the expected detail screen. Each loop reads parallel arrays by the same index.
 */
package com.cybetec.seka;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.Menu;

import androidx.recyclerview.widget.RecyclerView;

import com.fragment.ComedyCategoryFragment;
import com.fragment.ComedyFragment;
import com.fragment.JokesCategoryFragment;
import com.fragment.PhotoCategoryFragment;
import com.fragment.PhotoFragment;
import com.fragment.ShortVideoCategoryFragment;
import com.fragment.ShortVideoFragment;
import com.fragment.VideoCategoryFragment;
import com.fragment.WallCategoryFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

/** Job 6: the drawer's category sections; a tap on a category shows that category only. */
public class CategoriesTest extends AppTestBase {

    @Test
    public void eachDrawerItemListsItsKindsCategoriesAndATapShowsThatCategory() {
        MainActivity main = HomeSectionsTest.main();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();

        // Video, wallpaper, joke: the category's list screen with its id and name.
        int[] items = {R.id.nav_video, R.id.nav_wall, R.id.nav_joke};
        Class<?>[] fragments = {VideoCategoryFragment.class, WallCategoryFragment.class, JokesCategoryFragment.class};
        // Expected visible text of the category rows, each name followed by a newline, as textOf
        // renders it.
        String[] names = {"Nature\nCooking\n", "Landscapes\nAbstract\n", "Kids Jokes\nOffice Jokes\n"};
        Class<?>[] screens = {VideoListActivity.class, WallpaperListActivity.class, JokesListActivity.class};
        // Id and name extras of the second category, joined by a space, such as "2 Cooking".
        String[] second = {"2 Cooking", "8 Abstract", "12 Office Jokes"};
        for (int i = 0; i < items.length; i++) {
            menu.performIdentifierAction(items[i], 0);
            RecyclerView rv = HomeSectionsTest.list(main, fragments[i]);
            assertEquals(names[i], textOf(rv));
            // Position 1 is the second row, which matches the entries in second.
            rv.findViewHolderForAdapterPosition(1).itemView.performClick();
            Intent in = started(main);
            assertEquals(screens[i].getName(), in.getComponent().getClassName());
            assertEquals(second[i], in.getStringExtra("Id") + " " + in.getStringExtra("name"));
        }

        // Short video, comedy, photo: the home section's fragment in fragment1, that category only.
        int[] items2 = {R.id.nav_short_video, R.id.nav_comedy, R.id.nav_photo};
        Class<?>[] categoryFragments = {ShortVideoCategoryFragment.class, ComedyCategoryFragment.class, PhotoCategoryFragment.class};
        String[] names2 = {"Pets\nDance\n", "Stand-up\nPranks\n", "Travel\nFood\n"};
        Class<?>[] homes = {ShortVideoFragment.class, ComedyFragment.class, PhotoFragment.class};
        // The photo rows show no text, so that entry is an empty string, and its count of 3 is
        // checked separately.
        String[] shown = {"Salsa Steps\nStreet Dance\n", "Prank Calls\nHidden Camera Fun\n", ""};
        // Row counts of the narrowed lists, which show only the tapped category's items.
        int[] counts = {2, 2, 3};
        String[] secondOpens = {"ShortVideoDetailActivity 3", "SingleLinkComedyDetailActivity 3", "SingleLinkPhotoDetailActivity 4"};
        for (int i = 0; i < items2.length; i++) {
            menu.performIdentifierAction(items2[i], 0);
            RecyclerView categories = HomeSectionsTest.list(main, categoryFragments[i]);
            assertEquals(names2[i], textOf(categories));
            categories.findViewHolderForAdapterPosition(1).itemView.performClick();
            // After the category tap the section fragment of the kind holds the list being
            // checked.
            RecyclerView rv = HomeSectionsTest.list(main, homes[i]);
            assertEquals(counts[i], rv.getAdapter().getItemCount());
            assertEquals(shown[i], textOf(rv));
            rv.findViewHolderForAdapterPosition(1).itemView.performClick();
            // Checks the detail screen started by the tap on the second item of the narrowed list.
            assertEquals(secondOpens[i], HomeSectionsTest.opened(started(main)));
        }
    }
}
