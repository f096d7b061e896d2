/*
 * Lists saved poem, ci and qu drafts and lets the user edit, copy, delete or share one from a
 * long-press menu. refreshDraftList loads every draft into the drafts map and rebuilds draftItems,
 * the row maps that a SimpleAdapter binds to the cell layout. onContextItemSelected first stores
 * the pressed row's creation time and kind in currentCreateTime and kind, and openEditor,
 * confirmDelete, copyDraft and shareDraft read those two fields instead of taking arguments. One
 * DatabaseManager is opened in onCreateView and closed in onDestroy, and the actions in between
 * use it.
 */
package com.WeltaLix.poetassistant;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.WeltaLix.poetassistant.adapter.InputMapper;
import com.WeltaLix.poetassistant.database.CiDraft;
import com.WeltaLix.poetassistant.database.DatabaseManager;
import com.WeltaLix.poetassistant.database.DraftItem;
import com.WeltaLix.poetassistant.database.PoetDraft;
import com.WeltaLix.poetassistant.database.QuDraft;
import com.WeltaLix.poetassistant.util.LanguageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 草稿展示界面
 */
public class DraftFragment extends Fragment {

    private ListView listView;
    /**
     * Holds draftItems itself, which is why refreshList can refill that list and only notify the
     * adapter.
     */
    private SimpleAdapter adapter;
    /**
     * Set only by onContextItemSelected, so it is null until the first menu action.
     */
    private String currentCreateTime = null;//当前选中的创建时间
    private int kind = 1;//当前选中的草稿类型：1为诗，0为词，其他为曲
    /**
     * Each map carries the six keys bound in onCreateView; the adapter keeps this exact list
     * object, so it is cleared and refilled, never replaced.
     */
    private List<Map<String, Object>> draftItems = new ArrayList<Map<String, Object>>();//List适配器列表
    /**
     * Looked up by creation time in onContextItemSelected to find the kind of the pressed row.
     */
    private Map<String, DraftItem> drafts = new HashMap<String, DraftItem>();//草稿列表
    /**
     * Kept open for the life of the fragment, because menu actions read and delete drafts after
     * the view is built. It is closed in onDestroy().
     */
    private DatabaseManager cache = null;

    public static DraftFragment newInstance() {
        DraftFragment fragment = new DraftFragment();
        return fragment;
    }

    public DraftFragment() {

    }

    /**
     * 创建菜单，有编辑、复制、删除和发送
     * @param menu
     * @param v
     * @param menuInfo
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        int groupId = 0;
        // Menu.FIRST is 1, which gives edit 1, delete 2, share 3 and copy 4. The switch in
        // onContextItemSelected uses these numbers as literals. Every item has order 0, so items
        // appear in the order they are added.
        final int EDIT_ID = Menu.FIRST;
        final int SHARE_ID = Menu.FIRST + 2;
        final int DELETE_ID = Menu.FIRST + 1;
        final int COPY_ID = Menu.FIRST + 3;
        menu.add(groupId, EDIT_ID, groupId, R.string.context_menu_edit);
        menu.add(groupId, COPY_ID, groupId, R.string.context_menu_copy);
        menu.add(groupId, DELETE_ID, groupId, R.string.context_menu_delete);
        menu.add(groupId, SHARE_ID, groupId, R.string.context_menu_send);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /**
     * 从cache中刷新草稿列表
     */
    private void refreshDraftList() {
        // Clearing first keeps drafts deleted since the last load from staying in the map.
        drafts.clear();
        cache.loadAllDrafts(drafts);
        // Rows follow the order returned by sortDescending, not the order of the map.
        List<String> keys = LanguageUtil.sortDescending(drafts.keySet());
        draftItems.clear();
        for (String key : keys) {
            DraftItem item = drafts.get(key);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("title", item.title);
            map.put("content", item.content);
            // The label strings are put in every row because SimpleAdapter fills each cell only
            // from that row's own map.
            map.put("first_create_desc", getString(R.string.first_create_at));
            // onContextItemSelected reads this value back and uses it as the key into drafts. It
            // must therefore equal the map key that loadAllDrafts used for this draft.
            map.put("first_create_time", item.createTime);
            map.put("last_update_desc", getString(R.string.last_update_at));
            map.put("last_update_time", item.updateTime);
            draftItems.add(map);
        }
    }

    /**
     * Picks the editor by kind: 1 opens the poem editor, 0 the ci editor, and any other value the
     * qu editor, the same split used in confirmDelete and buildDraftText.
     */
    private void openEditor() {
        Intent intent;
        if (kind == 1) {
            intent = new Intent(getActivity(), EditPoetActivity.class);
        } else if(kind == 0){
            intent = new Intent(getActivity(), EditCiActivity.class);
        }else{
            intent = new Intent(getActivity(), EditQuActivity.class);
        }

        // Unlike the template lists, which send isToDraft true and a templateName, this sends
        // false and the selected draft's creation time.
        intent.putExtra("isToDraft",false);
        intent.putExtra("createTime", currentCreateTime);
        startActivity(intent);
        // startActivity returns at once, so this refresh runs before the editor is used; onResume
        // refreshes again when the user comes back.
        refreshList();
    }

    /**
     * 询问是否要删除草稿，删除确认后会执行，否则直接回退到草稿展示界面
     */
    private void confirmDelete() {
        // show() returns without waiting for an answer, so the deletion happens only later inside
        // the Yes handler, and No leaves the list as it is.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.action_delete_confirm_title)
                .setMessage(R.string.action_delete_confirm_body)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads kind and currentCreateTime when Yes is pressed. Both were set in
                        // onContextItemSelected before the dialog opened.
                        if (kind == 1) {
                            cache.deletePoetDraft(currentCreateTime);
                        } else if(kind == 0){
                            cache.deleteCiDraft(currentCreateTime);
                        }else {
                            cache.deleteQuDraft(currentCreateTime);
                        }
                        // Reloads from the database so the deleted row disappears from the list.
                        refreshList();

                    }
                }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing
            }
        }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * 复制草稿内容
     */
    private void copyDraft() {
        // buildDraftText takes the content buffer first and the title buffer second.
        StringBuffer title = new StringBuffer();
        StringBuffer content = new StringBuffer();
        buildDraftText(content, title);
        // The copied text is the title and content combined by InputMapper.formatLabeled, while
        // the clip label set below is the title alone.
        String finalContent = InputMapper.formatLabeled(title.toString(),content.toString());


        ClipboardManager clipboardManager = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(title,finalContent);
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * 分享草稿内容
     */
    private void shareDraft() {
        StringBuffer title = new StringBuffer();
        StringBuffer content = new StringBuffer();
        buildDraftText(content, title);

        // Unlike copyDraft, title and text go out separately as EXTRA_SUBJECT and EXTRA_TEXT, and
        // the receiving app decides how to combine them.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The started activity is cleared from this task when the task is reset, such as when the
        // app is relaunched from the launcher.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        intent.putExtra(Intent.EXTRA_SUBJECT, title.toString());
        intent.putExtra(Intent.EXTRA_TEXT, content.toString());
        startActivity(intent);
    }

    /**
     * 刷新草稿列表
     */
    private void refreshList() {
        refreshDraftList();

        // This works only because refreshDraftList refilled the list the adapter already holds.
        // adapter and listView are both set in onCreateView(), so this must not run before it.
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }

    /**
     * 生成当前选中草稿的正文和标题
     *
     * @param sb
     * @param subject
     */
    private void buildDraftText(StringBuffer sb, StringBuffer subject) {
        // Needs kind and currentCreateTime already set by onContextItemSelected. For a poem the
        // subject is the draft's own title, for ci and qu it is the template name; in every case
        // the saved body is parsed by InputMapper.parseMap and passed with the named template's
        // body to fillPlaceholders, whose output is appended to sb.
        String preview;
        String content;

        if (kind == 1) {
            PoetDraft draft = cache.getPoetDraft(currentCreateTime);
            preview = cache.getPoetTemplateBody(draft.templateName);
            subject.append(draft.title);
            content = draft.body;
        } else if(kind == 0){
            CiDraft draft = cache.getCiDraft(currentCreateTime);
            preview = cache.getCiTemplateBody(draft.templateName);
            subject.append(draft.templateName);
            content = draft.body;
        }else {
            QuDraft draft = cache.getQuDraft(currentCreateTime);
            preview = cache.getQuTemplateBody(draft.templateName);
            subject.append(draft.templateName);
            content = draft.body;
        }
        sb.append(InputMapper.fillPlaceholders(InputMapper.parseMap(content), preview));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must exist before refreshDraftList runs below, and stays open until onDestroy because
        // the menu actions use it later.
        cache = new DatabaseManager(getActivity());
        View rootView = inflater.inflate(R.layout.fragment_draft, container, false);
        listView = rootView.findViewById(R.id.draftListView);
        // Fills draftItems before the adapter wraps it; refreshList later refills this same list
        // object.
        refreshDraftList();
        // The key array and the id array are matched by position, "title" to cell_list_draft_title
        // and so on, so both must keep the same order.
        adapter = new SimpleAdapter(getActivity(), draftItems, R.layout.cell_list_draft,
                new String[]{"title", "content", "first_create_desc",
                        "first_create_time", "last_update_desc",
                        "last_update_time"},
                new int[]{R.id.cell_list_draft_title, R.id.cell_list_draft_part_content,
                        R.id.cell_list_draft_first_create_desc,
                        R.id.cell_list_draft_first_create_time,
                        R.id.cell_list_draft_last_update_desc,
                        R.id.cell_list_draft_last_update_time});
        listView.setAdapter(adapter);
        // Registers this fragment so that a long press on a row calls onCreateContextMenu above.
        listView.setOnCreateContextMenuListener(this);

        new LanguageUtil().applyBackground(rootView, getActivity());//设置背景
        return rootView;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        // getItem returns the row map at the pressed position; refreshDraftList built every row as
        // a HashMap, which is what lets this cast succeed.
        HashMap<String, Object> map = (HashMap<String, Object>) adapter.getItem(info.position);
        currentCreateTime = (String) map.get("first_create_time");
        DraftItem draft = drafts.get(currentCreateTime);
        // kind is stored before the switch because every action reads it; e.g. long-pressing a ci
        // draft gives kind 0, so Delete later calls deleteCiDraft.
        kind = draft.kind;
        // An id outside 1 to 4 runs no action and only reaches the superclass call.
        switch (item.getItemId()) {
            case 1:
                openEditor();
                break;
            case 2:
                confirmDelete();
                break;
            case 3:
                shareDraft();
                break;
            case 4:
                copyDraft();
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onResume() {
        // Runs each time the fragment comes back to the front, e.g. after the editor closes, so
        // new or changed drafts show up; onCreateView has already set adapter and listView by
        // then.
        refreshList();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // cache is still null if onCreateView() never ran.
        if (cache != null) {
            cache.closeDatabases();
        }
        super.onDestroy();
    }


}
