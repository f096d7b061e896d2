/*
 * Checks that the bottom navigation puts the right fragment into content for each item, and that
 * each main screen start moves the stored image index other screens use to pick their background.
 */
package com.WeltaLix.poetassistant;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void navigationPutsEachPageIntoContent() {
        MainActivity2 main = Screens.start(MainActivity2.class);
        assertNotNull(main.getSupportActionBar());
        assertTrue(Screens.content(main, R.id.content) instanceof PoetFragment);
        // Items and pages pair by index; home comes last, so the loop also checks switching back.
        int[] items = {R.id.navigation_dashboard, R.id.navigation_notifications, R.id.navigation_assemble,
                R.id.navigation_draft, R.id.navigation_home};
        Class<?>[] pages = {CiFragment.class, QuFragment.class, Assemble2Activity.Assemble2Fragment.class,
                DraftFragment.class, PoetFragment.class};
        for (int i = 0; i < items.length; i++) {
            Screens.click(main.findViewById(R.id.navigation).findViewById(items[i]));
            assertEquals(pages[i], Screens.content(main, R.id.content).getClass());
        }
    }

    @Test
    public void eachStartAdvancesTheBackgroundThatScreensShow() {
        Screens.start(MainActivity2.class);
        Screens.start(MainActivity2.class);
        // Two starts in a fresh test leave the index at 2, so each start adds one.
        assertEquals(2, Screens.settings().getImageIndex());
        String[] names = {"hill_1", "hill_2", "light_blue_2", "light_blue_dot"};
        for (int index = 2; index < 6; index++) {
            Screens.settings().setImageIndex(index);
            ShowHelpActivity help = Screens.start(ShowHelpActivity.class);
            View page = Screens.content(help, R.id.container).getView();
            // The background name is the index modulo 4 into names: 2 gives light_blue_2, and 4
            // wraps to hill_1.
            int expected = help.getResources().getIdentifier(names[index % 4], "drawable", help.getPackageName());
            assertEquals(expected, shadowOf(page.getBackground()).getCreatedFromResId());
        }
    }
}
