/*
 * Robolectric tests of the poet, ci and qu editors. Each test opens an editor with the intent the
 * home pickers send (newPiece), fills grid cells through cell and type, and checks cell colours,
 * focus moves, saved draft bodies, notes, samples and the rating popup. Saved drafts are read back
 * through drafts(), which opens its own DatabaseManager on each call. Tests that save more than
 * one piece delete the earlier draft before reading the map's first entry. Draft bodies are
 * pipe-joined "position,character" pairs, the same form InputMapper.joinMap produces in RulesTest.
 */
package com.WeltaLix.poetassistant;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.WeltaLix.poetassistant.adapter.GridAdapter;
import com.WeltaLix.poetassistant.adapter.ZanyEditText;
import com.WeltaLix.poetassistant.database.DatabaseManager;
import com.WeltaLix.poetassistant.database.DraftItem;
import com.WeltaLix.poetassistant.database.PoetDraft;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Text colours a cell can take after input. Every cell of the sample poem shows the first one,
     * and the other two appear below for 山 in cell 1 and 猫 in cell 4.
     */
    private static final int GREEN = 0xFF43CD80;
    private static final int ORANGE = 0xFFFD8F00;
    private static final int BLUE = 0xFF1E90FF;

    /**
     * Builds the intent the pickers send (isToDraft true plus the template name, as the first test
     * asserts), so the editor starts a new piece from that template.
     */
    static Intent newPiece(Class<? extends Activity> editor, String templateName) {
        return new Intent(RuntimeEnvironment.getApplication(), editor)
                .putExtra("isToDraft", true).putExtra("templateName", templateName);
    }

    /**
     * The grid keeps its GridAdapter as a view tag, and the adapter maps position strings to the
     * cell views it has built so far; a position whose view is not built yet is absent from that
     * map.
     */
    static ZanyEditText cell(Activity editor, int gridId, int position) {
        GridAdapter adapter = (GridAdapter) editor.findViewById(gridId).getTag(R.id.adapter);
        return (ZanyEditText) adapter.getViews().get(String.valueOf(position)).findViewById(R.id.ItemText);
    }

    /** Types each character of the text into the cells from the first, skipping punctuation. */
    static void type(Activity editor, int gridId, String text) {
        // Character index equals cell position, so the text must carry the template's punctuation
        // and line breaks at the same places as the grid; those cells are not focusable and are
        // left untouched.
        for (int position = 0; position < text.length(); position++) {
            ZanyEditText cell = cell(editor, gridId, position);
            if (cell.isFocusable()) {
                cell.setText(text.substring(position, position + 1));
            }
        }
    }

    /**
     * Opens a fresh DatabaseManager, fills a new map with every saved draft of any kind, then
     * closes it, so each call sees the latest saves.
     */
    static Map<String, DraftItem> drafts() {
        DatabaseManager database = new DatabaseManager(RuntimeEnvironment.getApplication());
        Map<String, DraftItem> drafts = new HashMap<String, DraftItem>();
        database.loadAllDrafts(drafts);
        database.closeDatabases();
        return drafts;
    }

    @Test
    public void pickersListGroupsAndOpenTheirEditor() {
        MainActivity2 main = Screens.start(MainActivity2.class);
        int[] items = {R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications};
        int[] lists = {R.id.poetExpandableListView, R.id.ciExpandableListView, R.id.quExpandableListView};
        Class<?>[] editors = {EditPoetActivity.class, EditCiActivity.class, EditQuActivity.class};
        String[] firstGroups = {"七言", "三十一至五十字", "南吕"};
        String[] firstNames = {"七言绝句", "如梦令", "四块玉"};
        // Each round taps one bottom navigation item, checks its list, and opens the first
        // template of group 0.
        for (int i = 0; i < items.length; i++) {
            Screens.click(main.findViewById(items[i]));
            ExpandableListView list = (ExpandableListView) main.findViewById(lists[i]);
            assertEquals(2, list.getExpandableListAdapter().getGroupCount());
            assertEquals(firstGroups[i], list.getExpandableListAdapter().getGroup(0));
            list.expandGroup(0);
            Screens.idle();
            // With group 0 expanded, list position 0 is the group header, so position 1 is its
            // first child, whose name is listed in firstNames.
            list.performItemClick(list.getChildAt(1), 1, 0);
            Intent open = shadowOf(main).getNextStartedActivity();
            assertEquals(editors[i].getName(), open.getComponent().getClassName());
            assertTrue(open.getBooleanExtra("isToDraft", false));
            assertEquals(firstNames[i], open.getStringExtra("templateName"));
        }
    }

    @Test
    public void cellsFollowTheTemplateAndTypingColoursAndMovesOn() {
        // 五言绝句 gives 25 cells: four lines of five characters plus "，", "。", a line break, "，" and
        // "。". Cell 5 is the first comma and cell 12 the line break, so neither is focusable; cell
        // 10 ends line two and carries the rhyme mark Δ.
        EditPoetActivity editor = Screens.start(EditPoetActivity.class, newPiece(EditPoetActivity.class, "五言绝句"));
        GridView grid = (GridView) editor.findViewById(R.id.poetGridview);
        assertEquals(25, grid.getAdapter().getCount());
        assertEquals("(仄)", cell(editor, R.id.poetGridview, 0).getHint().toString());
        assertEquals("平Δ", cell(editor, R.id.poetGridview, 10).getHint().toString());
        assertFalse(cell(editor, R.id.poetGridview, 5).isFocusable());
        assertFalse(cell(editor, R.id.poetGridview, 12).isFocusable());

        // The sample poem's 25 characters line up one to one with the cells, punctuation included,
        // so every focusable cell gets its intended character.
        type(editor, R.id.poetGridview, "白日依山尽，黄河入海流。\n欲穷千里目，更上一层楼。");
        for (int position = 0; position < 25; position++) {
            ZanyEditText cell = cell(editor, R.id.poetGridview, position);
            if (cell.isFocusable()) {
                assertEquals("cell " + position, GREEN, cell.getCurrentTextColor());
            }
        }
        // Replacing cell 1 with 山 and cell 4 with 猫 (a character in no rhyme table, per RulesTest)
        // changes their colours. Filling cell 4 also moves focus past comma cell 5 to cell 6.
        cell(editor, R.id.poetGridview, 1).setText("山");
        assertEquals(ORANGE, cell(editor, R.id.poetGridview, 1).getCurrentTextColor());
        cell(editor, R.id.poetGridview, 4).setText("猫");
        assertEquals(BLUE, cell(editor, R.id.poetGridview, 4).getCurrentTextColor());
        assertTrue(cell(editor, R.id.poetGridview, 6).isFocused());

        ZanyEditText next = cell(editor, R.id.poetGridview, 6);
        // Committing two characters at once keeps only the first one in the cell.
        next.setText("");
        next.onCreateInputConnection(new EditorInfo()).commitText("黄河", 1);
        assertEquals("黄", next.getText().toString());
        // A delete key on an already empty cell moves back to the previous focusable cell (4,
        // skipping comma cell 5), then clears and focuses it.
        next.setText("");
        next.onCreateInputConnection(new EditorInfo())
                .sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        ZanyEditText previous = cell(editor, R.id.poetGridview, 4);
        assertEquals("", previous.getText().toString());
        assertTrue(previous.isFocused());

        // Finishing composed text counts as input too, so the cell recolours and focus moves
        // forward again to cell 6.
        InputConnection connection = previous.onCreateInputConnection(new EditorInfo());
        connection.setComposingText("尽", 1);
        connection.finishComposingText();
        assertEquals(GREEN, previous.getCurrentTextColor());
        assertTrue(next.isFocused());
    }

    @Test
    public void typingBeforeACellThatIsNotBuiltYetKeepsTheInput() {
        // A short, narrow screen makes the grid build only part of its cells, as asserted just
        // after. Filling the last built cell therefore moves focus toward a cell with no view yet,
        // and the save must still hold the typed character.
        RuntimeEnvironment.setQualifiers("w320dp-h160dp");
        EditCiActivity editor = Screens.start(EditCiActivity.class, newPiece(EditCiActivity.class, "如梦令"));
        GridAdapter adapter = (GridAdapter) editor.findViewById(R.id.ciGridview).getTag(R.id.adapter);
        int last = adapter.getViews().size() - 1;
        assertTrue(last + 1 < adapter.getCount());
        cell(editor, R.id.ciGridview, last).setText("雨");
        shadowOf(editor).clickMenuItem(R.id.action_save_ci);
        // Content keeps the "position,character" form, so the built cell's entry appears as last
        // followed by ",雨".
        assertTrue(drafts().values().iterator().next().content.contains(last + ",雨"));
    }

    @Test
    public void editorsKeepInputAndDraftWhenRecreated() {
        // Runs the same checks for each editor kind; each ids row gives the grid, save item, note
        // item and note view.
        Class<?>[] editors = {EditCiActivity.class, EditPoetActivity.class, EditQuActivity.class};
        String[] names = {"忆江南", "五言绝句", "天净沙"};
        int[][] ids = {
                {R.id.ciGridview, R.id.action_save_ci, R.id.action_note_ci, R.id.ciTextViewNote},
                {R.id.poetGridview, R.id.action_save_poet, R.id.action_note_poet, R.id.poetTextViewNote},
                {R.id.quGridview, R.id.action_save_qu, R.id.action_note_qu, R.id.quTextViewNote}};
        for (int kind = 0; kind < editors.length; kind++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) editors[kind];
            // Built through a controller rather than Screens.start because recreate() needs the
            // controller.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, newPiece(type, names[kind])).setup();
            type(controller.get(), ids[kind][0], "白");
            shadowOf(controller.get()).clickMenuItem(ids[kind][1]);
            // This is the only draft so far. Its key must survive recreation so that the later
            // save updates it instead of adding a second draft.
            String key = drafts().keySet().iterator().next();

            // Recreation must restore typed cells and the draft key, so saving afterwards yields a
            // single draft whose body holds both cells.
            Activity editor = controller.recreate().get();
            Screens.idle();
            assertEquals("白", cell(editor, ids[kind][0], 0).getText().toString());
            type(editor, ids[kind][0], "白日");
            shadowOf(editor).clickMenuItem(ids[kind][1]);
            shadowOf(editor).clickMenuItem(ids[kind][2]);
            assertEquals(View.VISIBLE, editor.findViewById(ids[kind][3]).getVisibility());

            DatabaseManager database = new DatabaseManager(editor);
            // Each lookup asks a different kind's table with the same key; only the entry for the
            // current kind is compared.
            String[] bodies = {database.getCiDraft(key).body, database.getPoetDraft(key).body, database.getQuDraft(key).body};
            assertEquals(names[kind], "0,白|1,日", bodies[kind]);
            assertEquals(1, drafts().size());
            // Deleting the key from all three tables empties the database, so the next round's
            // first draft key is its own.
            database.deleteCiDraft(key);
            database.deletePoetDraft(key);
            database.deleteQuDraft(key);
            database.closeDatabases();
        }
    }

    @Test
    public void saveStoresOneDraftPerPieceAndShowsRatePopupOnThirdSave() {
        EditPoetActivity editor = Screens.start(EditPoetActivity.class, newPiece(EditPoetActivity.class, "五言绝句"));
        // With no title and no cell filled, save stores nothing yet still shows the saved toast.
        shadowOf(editor).clickMenuItem(R.id.action_save_poet);
        assertTrue(drafts().isEmpty());
        assertEquals(editor.getString(R.string.toast_saved), ShadowToast.getTextOfLatestToast());

        ((EditText) editor.findViewById(R.id.poetEditText)).setText("登楼");
        type(editor, R.id.poetGridview, "白日");
        shadowOf(editor).clickMenuItem(R.id.action_save_poet);
        // The second save does not show the rating popup but the third does, and both saves update
        // the one draft of this piece.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        type(editor, R.id.poetGridview, "白日依");
        shadowOf(editor).clickMenuItem(R.id.action_save_poet);
        Map<String, DraftItem> drafts = drafts();
        assertEquals(1, drafts.size());
        String key = drafts.keySet().iterator().next();
        DatabaseManager database = new DatabaseManager(editor);
        PoetDraft draft = database.getPoetDraft(key);
        assertEquals("登楼", draft.title);
        assertEquals("五言绝句", draft.templateName);
        // The title comes from the title field, and the body holds cell 2's character as "2,依".
        assertTrue(draft.body.contains("2,依"));

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        Screens.click(popup.getContentView().findViewById(R.id.dismiss));
        assertFalse(popup.isShowing());
        // Runs saves four to eight; after the earlier dismiss, the popup is showing again by the
        // eighth save.
        for (int save = 4; save <= 8; save++) {
            shadowOf(editor).clickMenuItem(R.id.action_save_poet);
        }
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Accepting opens a view intent and records the rating, after which five more saves leave
        // the latest popup closed.
        Screens.click(popup.getContentView().findViewById(R.id.ok_to_rate));
        assertEquals(Intent.ACTION_VIEW, shadowOf(editor).getNextStartedActivity().getAction());
        assertTrue(Screens.settings().isRated());
        for (int save = 9; save <= 13; save++) {
            shadowOf(editor).clickMenuItem(R.id.action_save_poet);
        }
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        database.closeDatabases();
    }

    @Test
    public void ciAndQuEditorsSaveTheirKindOfDraft() {
        EditCiActivity ci = Screens.start(EditCiActivity.class, newPiece(EditCiActivity.class, "忆江南"));
        type(ci, R.id.ciGridview, "江南");
        shadowOf(ci).clickMenuItem(R.id.action_save_ci);
        assertEquals(ci.getString(R.string.toast_saved), ShadowToast.getTextOfLatestToast());
        DraftItem draft = drafts().values().iterator().next();
        // Kind 0 marks a ci draft and kind 2 a qu draft (below); the saved title equals the
        // template name.
        assertEquals(0, draft.kind);
        assertEquals("忆江南", draft.title);
        assertEquals("0,江|1,南", draft.content);

        EditQuActivity qu = Screens.start(EditQuActivity.class, newPiece(EditQuActivity.class, "天净沙"));
        type(qu, R.id.quGridview, "枯");
        DatabaseManager database = new DatabaseManager(qu);
        // The ci draft is removed by its createTime first, so the map's only entry afterwards is
        // the qu draft.
        database.deleteCiDraft(draft.createTime);
        database.closeDatabases();
        shadowOf(qu).clickMenuItem(R.id.action_save_qu);
        draft = drafts().values().iterator().next();
        assertEquals(2, draft.kind);
        assertEquals("0,枯", draft.content);
    }

    @Test
    public void noteTogglesSampleOpensByTypeAndUpCloses() {
        Class<?>[] editors = {EditPoetActivity.class, EditCiActivity.class, EditQuActivity.class};
        String[] names = {"五言绝句", "忆江南", "天净沙"};
        int[][] ids = {
                {R.id.poetTextViewNote, R.id.action_note_poet, R.id.action_sample_poet},
                {R.id.ciTextViewNote, R.id.action_note_ci, R.id.action_sample_ci},
                {R.id.quTextViewNote, R.id.action_note_qu, R.id.action_sample_qu}};
        // The isPoet extra sent to the sample screen for each editor: 1 for poet, 0 for ci, 2 for
        // qu.
        int[] types = {1, 0, 2};
        for (int i = 0; i < editors.length; i++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) editors[i];
            Activity editor = Screens.start(type, newPiece(type, names[i]));
            TextView note = (TextView) editor.findViewById(ids[i][0]);
            assertEquals(View.GONE, note.getVisibility());
            // The note item toggles its view between GONE and VISIBLE, and the shown note has
            // text.
            shadowOf(editor).clickMenuItem(ids[i][1]);
            assertEquals(View.VISIBLE, note.getVisibility());
            assertFalse(note.getText().toString().isEmpty());
            shadowOf(editor).clickMenuItem(ids[i][1]);
            assertEquals(View.GONE, note.getVisibility());

            shadowOf(editor).clickMenuItem(ids[i][2]);
            Intent sample = shadowOf(editor).getNextStartedActivity();
            assertEquals(ShowSampleActivity.class.getName(), sample.getComponent().getClassName());
            assertEquals(types[i], sample.getIntExtra("isPoet", -1));
            assertEquals(names[i], sample.getStringExtra("templateName"));

            // The up (home) item finishes the editor.
            shadowOf(editor).clickMenuItem(android.R.id.home);
            assertTrue(editor.isFinishing());
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void sampleScreenShowsTitleAuthorAndLines() {
        EditPoetActivity poet = Screens.start(EditPoetActivity.class, newPiece(EditPoetActivity.class, "五言绝句"));
        shadowOf(poet).clickMenuItem(R.id.action_sample_poet);
        ShowSampleActivity sample = Screens.follow(poet, ShowSampleActivity.class);
        assertEquals("登鹳雀楼", text(sample, R.id.ShowSampleTextTitle));
        assertEquals("王之涣", text(sample, R.id.ShowSampleTextAuthor));
        assertEquals("白日依山尽，黄河入海流。\n欲穷千里目，更上一层楼。", text(sample, R.id.ShowSampleTextBody));

        EditQuActivity qu = Screens.start(EditQuActivity.class, newPiece(EditQuActivity.class, "天净沙"));
        shadowOf(qu).clickMenuItem(R.id.action_sample_qu);
        sample = Screens.follow(qu, ShowSampleActivity.class);
        assertEquals("天净沙", text(sample, R.id.ShowSampleTextTitle));
        assertEquals("马致远", text(sample, R.id.ShowSampleTextAuthor));

        // Started with no extras, the sample screen shows one of two ci samples; either is
        // accepted, and the author must match the one shown.
        sample = Screens.start(ShowSampleActivity.class);
        String name = text(sample, R.id.ShowSampleTextTitle);
        assertTrue(name, name.equals("忆江南") || name.equals("如梦令"));
        assertEquals(name.equals("忆江南") ? "白居易" : "李清照", text(sample, R.id.ShowSampleTextAuthor));
    }
}
