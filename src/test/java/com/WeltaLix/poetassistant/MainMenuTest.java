/*
 * Drives the main screen's overflow menu. Switching script changes what LanguageUtil reports and
 * reloads template names in that script. Share items start plain-text send intents, rate opens the
 * store link, and help opens the help screen. The rhyme check lists tone groups and shows one
 * rhyme's characters through Screens.follow.
 */
package com.WeltaLix.poetassistant;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.WeltaLix.poetassistant.util.LanguageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    private static String firstPoemTemplate(MainActivity2 main) {
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.poetExpandableListView);
        // Group 1, child 0 of the poem list. Group 0 is 七言 (see EditorTest), so this is the first
        // five-character form, whose spelling shows the script in use.
        return (String) list.getExpandableListAdapter().getChild(1, 0);
    }

    @Test
    public void languageChoiceIsStoredAndPicksTheScript() {
        MainActivity2 main = Screens.start(MainActivity2.class);
        // Each switch must flip both LanguageUtil checks, and the list shows the new script only
        // after the home page is tapped again.
        shadowOf(main).clickMenuItem(R.id.switch2Traditional);
        assertTrue(LanguageUtil.isTraditionalChinese(main));
        assertFalse(LanguageUtil.isSimplifiedChinese(main));
        Screens.click(main.findViewById(R.id.navigation_home));
        assertEquals("五言絕句", firstPoemTemplate(main));

        shadowOf(main).clickMenuItem(R.id.switch2Simplified);
        assertTrue(LanguageUtil.isSimplifiedChinese(main));
        assertFalse(LanguageUtil.isTraditionalChinese(main));
        Screens.click(main.findViewById(R.id.navigation_home));
        assertEquals("五言绝句", firstPoemTemplate(main));
    }

    @Test
    public void shareItemsSendPlainTextAndRateOpensStorePage() {
        MainActivity2 main = Screens.start(MainActivity2.class);
        // Items and their expected text resources pair by index, and every share carries the same
        // subject.
        int[] items = {R.id.share, R.id.share_iphone_tc, R.id.share_iphone_sc};
        int[] texts = {R.string.share_content, R.string.share_iphone_tc_content, R.string.share_iphone_sc_content};
        for (int i = 0; i < items.length; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            Intent share = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("text/plain", share.getType());
            assertEquals(main.getString(R.string.share_title), share.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals(main.getString(texts[i]), share.getStringExtra(Intent.EXTRA_TEXT));
        }
        shadowOf(main).clickMenuItem(R.id.rate);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(main.getString(R.string.store_url), rate.getDataString());
    }

    @Test
    public void helpOpensHelpScreen() {
        MainActivity2 main = Screens.start(MainActivity2.class);
        shadowOf(main).clickMenuItem(R.id.ask_for_help);
        ShowHelpActivity help = Screens.follow(main, ShowHelpActivity.class);
        assertTrue(Screens.content(help, R.id.container) instanceof ShowHelpActivity.ShowHelpFragment);
    }

    @Test
    public void checkYunListsToneClassesAndShowsARhyme() {
        MainActivity2 main = Screens.start(MainActivity2.class);
        shadowOf(main).clickMenuItem(R.id.check_yun);
        Yunctivity yun = Screens.follow(main, Yunctivity.class);
        ExpandableListView list = (ExpandableListView) yun.findViewById(R.id.yunListView);
        assertEquals(5, list.getExpandableListAdapter().getGroupCount());
        assertEquals("上平", list.getExpandableListAdapter().getGroup(1));
        // Group 1 is 上平. With it expanded and group 0 collapsed, list position 2 is its first
        // child, which opens 一东.
        list.expandGroup(1);
        Screens.idle();
        list.performItemClick(list.getChildAt(2), 2, 0);
        ShowYunActivity show = Screens.follow(yun, ShowYunActivity.class);
        assertEquals("一东", ((TextView) show.findViewById(R.id.ShowYunTextTitle)).getText().toString());
        assertEquals("东同童中风红穷空", ((TextView) show.findViewById(R.id.ShowYunTextContent)).getText().toString());
    }
}
