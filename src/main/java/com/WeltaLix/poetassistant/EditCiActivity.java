/*
 * Edits a ci poem on a grid laid out from a stored template and saves it as a draft. The fragment
 * learns from the parent Intent whether this is a new poem (templateName) or a saved draft
 * (createTime). From that it loads the template body, the sample note and any earlier input into
 * inputMap. GridAdapter shares inputMap, viewMap and the open DatabaseManager, so saveCi later
 * joins whatever the grid wrote into inputMap. The activity's menu calls the fragment's saveCi,
 * openSample and toggleNote. The database stays open until the fragment is destroyed.
 */
package com.WeltaLix.poetassistant;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.WeltaLix.poetassistant.adapter.GridAdapter;
import com.WeltaLix.poetassistant.adapter.InputMapper;
import com.WeltaLix.poetassistant.database.CiDraft;
import com.WeltaLix.poetassistant.database.DatabaseManager;
import com.WeltaLix.poetassistant.util.LanguageUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class EditCiActivity extends ActionBarActivity {

    private final String tag = "EditCiActivity";
    /**
     * Replaced in onCreate after a recreation, so menu actions always reach the fragment that is
     * actually shown.
     */
    private EditCiFragment fragment = new EditCiFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_ci);

        if (savedInstanceState == null) {
            // A new fragment is added only on a fresh start; otherwise the restored one is looked
            // up by its container id.
            getSupportFragmentManager().beginTransaction()
                            .add(R.id.container_edit_ci, fragment)
                            .commit();
        } else {
            // The fragment manager has restored the fragment that was added before.
            fragment = (EditCiFragment) getSupportFragmentManager().findFragmentById(R.id.container_edit_ci);
        }

        // Shows the up arrow; a tap on it arrives as android.R.id.home below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edit_ci, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Save, sample and note forward to the fragment and then still fall through to the
        // superclass; only home returns true directly.
        switch (id) {
            case R.id.action_save_ci:
                Log.v(tag, "save menu is selected!");
                fragment.saveCi();
                // The toast appears after every save request, including one where saveCi stored
                // nothing because the text was empty.
                Toast.makeText(this,R.string.toast_saved,Toast.LENGTH_SHORT).show();
                return super.onOptionsItemSelected(item);
            case R.id.action_sample_ci:
                fragment.openSample();
                return super.onOptionsItemSelected(item);
            case R.id.action_note_ci:
                fragment.toggleNote();
                return super.onOptionsItemSelected(item);
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    // 本类作为Fragment的基础模版，可看作水和容器
    public static class EditCiFragment extends Fragment {

        private GridView gridView;
        private GridAdapter gridAdapter;
        /**
         * Passed to GridAdapter together with inputMap; the fragment never reads it itself.
         */
        private Map<String,View> viewMap = new HashMap<String, View>();
        /**
         * Shared with GridAdapter and replaced only in onCreateView before the adapter is built,
         * so later changes must go into this same map.
         */
        private Map<String,String> inputMap = new HashMap<String, String>();
        private TextView titleView = null;
        private TextView noteView = null;
        private final String mapViewKey = "keyMapView";
        private final String mapInputKey = "keyMapInput";
        private final String logTag = "EditCiActivity-PlaceholderFragment";
        /**
         * Opened in onCreateView and used by the adapter while the grid is shown; closed only in
         * onDestroy.
         */
        private DatabaseManager draftStore = null;
        private String templateName = null;
        /**
         * Stays null for a new poem until the first save; for an opened draft it holds the key the
         * draft was stored under.
         */
        private String createTime = null;

        // 构造函数为空，不作任何事情
        public EditCiFragment() {
        }

        // 建立各个View组件
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // 将Fragment绑定与之可相互显示的列表UI
            View rootView = inflater.inflate(R.layout.fragment_edit_ci, container, false);

            // 初始化展示具体词牌uiGUI文本框
            titleView = rootView.findViewById(R.id.ciTextView);
            noteView = rootView.findViewById(R.id.ciTextViewNote);

            // intent是父Activity的，非本Fragment自己的
            final Intent parentIntent = getActivity().getIntent();
            //参数需与主程序页面写入的命名变量一致
            boolean isToDraft = parentIntent.getBooleanExtra("isToDraft", true);

            //此处需要先取得逻辑数据
            draftStore = new DatabaseManager(getActivity());

            // The extra defaults to true, so an Intent without it is treated as a new poem that
            // reads templateName from the Intent.
            if (isToDraft == false) {
                // 意味着是从草稿箱进入的，也即对已填充了部分数据内容的重入
                createTime = parentIntent.getStringExtra("createTime");
                //载入原来待查询的内容条目
                CiDraft ciDraft = draftStore.getCiDraft(createTime);
                // For a draft the template name comes from the stored record, and its saved body
                // is split back into per-cell input.
                templateName = ciDraft.templateName;
                // 将现有词的内容压入，以形成再次进入时应有的状态
                inputMap = InputMapper.parseMap(ciDraft.body);
            } else {
                templateName = parentIntent.getStringExtra("templateName");
            }

            // Both branches have set templateName by now; the title, note and template body are
            // all looked up by it.
            titleView.setText(templateName);

            noteView.setText(draftStore.getPoemSample(templateName).comment);
            // The note starts hidden; toggleNote shows it.
            noteView.setVisibility(View.GONE);

             // 通过从数据库对所选择的测验名称，反查测验的具体内容、结构
            String ciBody = draftStore.getCiTemplateBody(templateName);

            gridView = rootView.findViewById(R.id.ciGridview);

            // 最新的表格入口，填充所有的需要的所有砖块内容
            gridAdapter = new GridAdapter(rootView.getContext(), inputMap, viewMap, ciBody, draftStore);

            // 设置表格的放置结构
            gridView.setAdapter(gridAdapter);
            // 在每次留给表格更重要的作用前，都会将adapter自身内容放入相应容器的tag内，也即本处的Grid
            // 以方便获得更多所属于自己的其它信息，比如viewMap等
            gridView.setTag(R.id.adapter,gridAdapter);

            // 按存储的序号设置背景图
            LanguageUtil languageUtil = new LanguageUtil();
            languageUtil.applyBackground(rootView, getActivity());

            return rootView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // Copied into a HashMap so the bundle holds a serializable map independent of the live
            // one.
            outState.putSerializable(mapInputKey, new HashMap<String, String>(inputMap));
            // Saving the draft key keeps a restored fragment updating the same draft instead of
            // starting a new one.
            outState.putString("createTime", createTime);
        }

        @Override
        public void onViewStateRestored(Bundle savedInstanceState) {
            super.onViewStateRestored(savedInstanceState);
            if (savedInstanceState != null) {
                // The adapter keeps the map it was built with, so the saved input goes into it.
                inputMap.putAll((Map<String, String>)savedInstanceState.get(mapInputKey));
                // A restored key overrides the one read from the Intent in onCreateView.
                createTime = savedInstanceState.getString("createTime");
                if (gridAdapter != null) {
                    // Re-setting the adapter after notifying makes the grid rebuild its cells from
                    // the restored input.
                    gridAdapter.notifyDataSetChanged();
                    gridView.setAdapter(gridAdapter);
                }
            }
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onResume() {
            // Each resume redraws the grid from the adapter's current data; the adapter is null
            // only if no view was created.
            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
                gridView.setAdapter(gridAdapter);
            }
            super.onResume();

        }

        @Override
        public void onDestroy() {
            // Closed only here because GridAdapter keeps using this manager while the grid is
            // shown.
            if (null != draftStore) {
                draftStore.closeDatabases();
            }
            super.onDestroy();
        }

        public void saveCi() {
            // Gathers everything the grid has written into inputMap into one text; an empty map
            // gives an empty string.
            String poetText = InputMapper.joinMap(inputMap);
            Log.v(logTag, "the input is " + poetText);

            // 取得当前时间作为此词的创建时间
            String createTime = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(Calendar.getInstance().getTime());

            // 若是新建的，本词没有原草稿的ID值
            if (this.createTime == null) {
                // A new poem takes the current time, to the second, as its draft key, and keeps
                // that key for later saves.
                this.createTime = createTime;
            } else {
                // 若是在原来草稿基础上的修改，先将之前草稿删除
                draftStore.deleteCiDraft(this.createTime);
            }

            // 只有在词的内容大于零个字的情况下才会予以存入
            if (poetText.length() > 0) {
                // An edited draft is deleted and re-inserted under its old key, with the current
                // time passed as the last field; if the text is now empty the old draft is removed
                // and nothing replaces it.
                draftStore.insertCiDraft(new CiDraft( this.createTime, templateName,
                        "nothing", poetText, createTime));
            }

            // Shown after every save, whether or not a draft was inserted.
            LanguageUtil.showRatePopup(getActivity(), gridView);
        }

        public void openSample() {
            //打开相应诗词原文的所在activity
            Intent intent = new Intent(getActivity(), ShowSampleActivity.class);
            // Sends isPoet 0 along with the template name to the sample screen.
            intent.putExtra("isPoet",0);
            intent.putExtra("templateName", templateName);
            startActivity(intent);
        }

        /**
         * True while the note is hidden: it starts true with the note GONE, and the first toggle
         * sets it false and shows the note.
         */
        private boolean noteVisible = true;
        // 开关模板的阅读注释区的呈现状态
        public void toggleNote() {
            // The flag is flipped before use, so the visibility set below always matches the new
            // value.
            noteVisible = !noteVisible;
            if (noteVisible)
                noteView.setVisibility(View.GONE);
            else
                noteView.setVisibility(View.VISIBLE);

            // 视图右方可能在填写的表格模型，也要一起再画
            refreshGrid();
        }

        // 用以给视图的再次绘制
        private void refreshGrid() {
            // Re-setting the same adapter after notifying makes the grid rebuild every cell, so it
            // is laid out again after the note's visibility change.
            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
                gridView.setAdapter(gridAdapter);
            }
        }
    }

}
