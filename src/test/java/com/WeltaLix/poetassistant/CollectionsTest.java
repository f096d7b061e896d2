/*
 * Walks the collections screens: from the main screen's collections tab into one collection's
 * author list and on to a poem dialog, then checks the collections screen on its own and the older
 * screen's button that opens a collection directly.
 */
package com.WeltaLix.poetassistant;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {

    @Test
    public void collectionsPageOpensACollectionAndItsPoem() {
        MainActivity2 main = Screens.start(MainActivity2.class);
        Screens.click(main.findViewById(R.id.navigation_assemble));
        ListView collections = (ListView) main.findViewById(R.id.assembleListView);
        assertEquals(3, collections.getCount());
        // Clicks the second row, position 1, whose intent carries both the title and the file
        // name.
        collections.performItemClick(collections.getChildAt(1), 1, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("宋词三百首", open.getStringExtra("assemble"));
        assertEquals("ci300.db", open.getStringExtra("assembleDB"));

        // Started with that intent, the list takes both extras as given and skips the type lookup.
        AssembleListActivity list = Screens.start(AssembleListActivity.class, open);
        assertEquals("宋词三百首", list.getTitle().toString());
        ExpandableListView poems = (ExpandableListView) list.findViewById(R.id.assembleExpandableListView);
        ExpandableListAdapter adapter = poems.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        assertEquals("李清照", adapter.getGroup(1));
        assertEquals(2, adapter.getChildrenCount(1));
        poems.expandGroup(1);
        Screens.idle();
        // With only group 1 expanded the flat positions are group 0 at 0, group 1 at 1 and its
        // children at 2 and 3, so position 3 is child 1 of group 1.
        poems.performItemClick(poems.getChildAt(3), 3, 0);
        Screens.idle();
        AlertDialog poem = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog title is that poem's stored title, which matches the adapter's child text.
        assertEquals(adapter.getChild(1, 1), shadowOf(poem).getTitle().toString());
        String shown = ((TextView) poem.findViewById(android.R.id.message)).getText().toString();
        // The message is the author line followed by the poem lines.
        assertEquals("李清照\n昨夜雨疏风骤，浓睡不消残酒。\n试问卷帘人，却道海棠依旧。\n知否，知否？应是绿肥红瘦。", shown);
    }

    @Test
    public void collectionsScreenAloneListsTheCollections() {
        Assemble2Activity screen = Screens.start(Assemble2Activity.class);
        ListView collections = (ListView) screen.findViewById(R.id.assembleListView);
        assertEquals(3, collections.getCount());
        assertEquals("唐诗三百首", ((TextView) collections.getChildAt(0)).getText().toString());
    }

    @Test
    public void oldScreenTang300ButtonOpensThatCollection() {
        AssembleActivity screen = Screens.start(AssembleActivity.class);
        Screens.click(screen.findViewById(R.id.btn_poet_300));
        AssembleListActivity list = Screens.follow(screen, AssembleListActivity.class);
        // The list's title is the same string as the label of the button pressed.
        assertEquals(screen.getString(R.string.btn_poet300), list.getTitle().toString());
        ExpandableListAdapter adapter = ((ExpandableListView) list.findViewById(R.id.assembleExpandableListView))
                .getExpandableListAdapter();
        // That collection has three authors, and the first has two poems.
        assertEquals(3, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));
    }
}
