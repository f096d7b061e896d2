/*
 * Seeds one draft of each kind into the database, opens the draft tab of the main screen and
 * exercises the list and its long-press menu: ordering and row text, reopening each draft in its
 * editor, copying, deleting with a confirmation and sharing. Each test starts from the rows set up
 * in openDraftPage, and menu items are picked by position through choose().
 */
package com.WeltaLix.poetassistant;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.WeltaLix.poetassistant.database.CiDraft;
import com.WeltaLix.poetassistant.database.DatabaseManager;
import com.WeltaLix.poetassistant.database.PoetDraft;
import com.WeltaLix.poetassistant.database.QuDraft;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class DraftTest {

    /**
     * Positions of the long-press menu items; choose() clicks by position, so these must follow
     * the menu's order.
     */
    private static final int EDIT = 0;
    private static final int COPY = 1;
    private static final int DELETE = 2;
    private static final int SEND = 3;
    /**
     * The poem draft as text: its body 0,白|1,日 fills cells 0 and 1, and the other cells show 囗.
     */
    private static final String POEM_TEXT = "白日囗囗囗，囗囗囗囗囗。\n囗囗囗囗囗，囗囗囗囗囗。";

    private ActivityController<MainActivity2> controller;
    private MainActivity2 main;

    @Before
    public void openDraftPage() {
        // Written before the activity is built, so the draft page finds all three on first show;
        // the poem's update time is a day later than any creation time.
        DatabaseManager database = new DatabaseManager(RuntimeEnvironment.getApplication());
        database.insertPoetDraft(new PoetDraft("2026.01.01 10:00:00", "五言绝句", "登楼", "nothing", "0,白|1,日", "2026.01.02 10:00:00"));
        database.insertCiDraft(new CiDraft("2026.01.01 11:00:00", "忆江南", "nothing", "0,江", "2026.01.01 11:00:00"));
        database.insertQuDraft(new QuDraft("2026.01.01 12:00:00", "天净沙", "nothing", "0,枯", "2026.01.01 12:00:00"));
        database.closeDatabases();
        controller = Robolectric.buildActivity(MainActivity2.class).setup();
        main = controller.get();
        Screens.click(main.findViewById(R.id.navigation_draft));
    }

    private ListView list() {
        return (ListView) main.findViewById(R.id.draftListView);
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Long-presses the row and chooses the context menu's item. */
    private void choose(int row, int item) {
        // The long press opens a dialog listing the menu; idling lets it appear before its item is
        // clicked.
        list().getChildAt(row).performLongClick();
        Screens.idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        Screens.idle();
    }

    @Test
    public void listsDraftsNewestFirstWithTitleContentAndTimes() {
        assertEquals(3, list().getCount());
        // Rows go by creation time, newest first: the 12:00 qu draft, the 11:00 ci draft, then the
        // 10:00 poem, although the poem's update time is the latest.
        assertEquals("天净沙", text(list().getChildAt(0), R.id.cell_list_draft_title));
        assertEquals("忆江南", text(list().getChildAt(1), R.id.cell_list_draft_title));
        android.view.View poem = list().getChildAt(2);
        assertEquals("五言绝句 · 登楼", text(poem, R.id.cell_list_draft_title));
        assertEquals("0,白|1,日", text(poem, R.id.cell_list_draft_part_content));
        assertEquals(main.getString(R.string.first_create_at), text(poem, R.id.cell_list_draft_first_create_desc));
        assertEquals("2026.01.01 10:00:00", text(poem, R.id.cell_list_draft_first_create_time));
        assertEquals(main.getString(R.string.last_update_at), text(poem, R.id.cell_list_draft_last_update_desc));
        assertEquals("2026.01.02 10:00:00", text(poem, R.id.cell_list_draft_last_update_time));

        // The row is removed straight from the database; the page is then paused and resumed, and
        // the count of 2 shows it reloads on resume.
        DatabaseManager database = new DatabaseManager(main);
        database.deleteQuDraft("2026.01.01 12:00:00");
        database.closeDatabases();
        controller.pause().resume();
        Screens.idle();
        assertEquals(2, list().getCount());
    }

    @Test
    public void editReopensTheDraftInItsEditor() {
        // Row 2 is the poem draft.
        choose(2, EDIT);
        Intent edit = shadowOf(main).getNextStartedActivity();
        // The default of true makes a missing extra fail the check.
        assertFalse(edit.getBooleanExtra("isToDraft", true));
        EditPoetActivity editor = Screens.start(EditPoetActivity.class, edit);
        assertEquals("登楼", ((EditText) editor.findViewById(R.id.poetEditText)).getText().toString());
        assertEquals("白", EditorTest.cell(editor, R.id.poetGridview, 0).getText().toString());
        // Cell 2 is the first 囗 after 白日, so saving puts 依 there and leaves the rest.
        EditorTest.cell(editor, R.id.poetGridview, 2).setText("依");
        shadowOf(editor).clickMenuItem(R.id.action_save_poet);
        // Still three drafts: saving updated the existing poem draft rather than adding one.
        assertEquals(3, EditorTest.drafts().size());
        assertEquals(POEM_TEXT.replaceFirst("囗", "依"), fillOf(editor));

        // Row 1 is the ci draft and row 0 the qu draft; each opens its own editor with its first
        // cell taken from the body.
        choose(1, EDIT);
        EditCiActivity ci = Screens.start(EditCiActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("忆江南", ((TextView) ci.findViewById(R.id.ciTextView)).getText().toString());
        assertEquals("江", EditorTest.cell(ci, R.id.ciGridview, 0).getText().toString());

        choose(0, EDIT);
        EditQuActivity qu = Screens.start(EditQuActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("天净沙", ((TextView) qu.findViewById(R.id.quTextView)).getText().toString());
        assertEquals("枯", EditorTest.cell(qu, R.id.quGridview, 0).getText().toString());
    }

    /**
     * Reads the saved body back by creation time and fills the poem's template with it, giving
     * text that can be compared with POEM_TEXT.
     */
    private static String fillOf(EditPoetActivity editor) {
        DatabaseManager database = new DatabaseManager(editor);
        String body = database.getPoetDraft("2026.01.01 10:00:00").body;
        database.closeDatabases();
        return com.WeltaLix.poetassistant.adapter.InputMapper.fillPlaceholders(
                com.WeltaLix.poetassistant.adapter.InputMapper.parseMap(body), "(仄)仄平平仄，平平仄仄平#。*(平)平平仄仄，仄仄仄平平#。");
    }

    @Test
    public void copyPutsSubjectAndFilledTemplateOnClipboard() {
        choose(2, COPY);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy is the subject in double angle brackets, a colon and a space, then the filled
        // text.
        assertEquals("<<登楼>>: " + POEM_TEXT, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        choose(1, COPY);
        // Only the first ten characters are checked: the prefix <<忆江南>>: with its space, then the
        // first cell 江.
        assertEquals("<<忆江南>>: 江", clipboard.getPrimaryClip().getItemAt(0).getText().toString().substring(0, 10));
    }

    @Test
    public void deleteAsksThenRemoves() {
        choose(1, DELETE);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling keeps all three rows.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertEquals(3, list().getCount());
        choose(1, DELETE);
        // Confirming removes the ci draft, so the poem draft moves up to row 1 and the database
        // also holds two.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(2, list().getCount());
        assertEquals(2, EditorTest.drafts().size());
        assertEquals("五言绝句 · 登楼", text(list().getChildAt(1), R.id.cell_list_draft_title));
    }

    @Test
    public void sendSharesSubjectAndText() {
        choose(2, SEND);
        Intent send = shadowOf(main).getNextStartedActivity();
        // Sharing sends the subject alone and the filled text without the copy's bracketed prefix.
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("登楼", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(POEM_TEXT, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
