/*
 * Shows a list of collection titles and opens one when tapped. The fragment opens a
 * SummaryDatabase, lets loadHistory fill an ordered title-to-value map, and closes the database
 * before the list is built. The map's keys become rows of a SimpleAdapter. A tap starts
 * AssembleListActivity with the tapped title and the value that the map holds for it. The list
 * rows and the click handler share the items list and assembleMap, so both must stay as loadItems
 * left them.
 */
package com.WeltaLix.poetassistant;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.WeltaLix.poetassistant.database.SummaryDatabase;
import com.WeltaLix.poetassistant.util.LanguageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Assemble2Activity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assemble2);

        // 如果是第一次创建，就在默认的空布局中加入基本的fragment
        if (savedInstanceState == null) {
            // On recreation the fragment manager brings back the fragment it already holds, so
            // adding here only when there is no saved state avoids a second copy.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new Assemble2Fragment())
                    .commit();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.assemble2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here without any further action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    // 本类作为Fragment的基础模版，可看作水和容器
    public static class Assemble2Fragment extends Fragment {

        private ListView listView = null;
        private SimpleAdapter listAdapter = null; // simple adapter
        /**
         * Opened in onCreateView only for loading; it is closed again before any row is shown.
         */
        private SummaryDatabase assembleStore = null;
        /**
         * Each entry holds a single "title" key, which the adapter binds to the row's title view;
         * row position i is entries index i.
         */
        private List<Map<String,Object>> items = new ArrayList<Map<String, Object>>();
        /**
         * Kept after loading so a tap can look up the value belonging to a title.
         */
        Map<String,String> assembleMap = null;
        // 各汇编按钮的标题字符串资源
        int[] titleIds = {R.string.btn_poet300, R.string.btn_ci300, R.string.btn_qu300};

        //至本类建立时候，所带参数的配置
        public static Assemble2Fragment newInstance() {
            Assemble2Fragment fragment = new Assemble2Fragment();
            return fragment;
        }

        // 构造函数为空，不作任何事情
        public Assemble2Fragment() {
        }

        // 此处为加载各个测验条目
        private void loadItems() {
            // Clearing first means a repeated call rebuilds the list instead of appending a second
            // copy of every title.
            items.clear();
            // Insertion order is kept, so the list follows the order in which loadHistory
            // fills the map.
            assembleMap = new LinkedHashMap<String, String>();
            assembleStore.loadHistory(assembleMap);

            // Map keys are unique, so each title appears in the list at most once.
            for (Map.Entry<String, String> e : assembleMap.entrySet()) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("title",e.getKey());
                items.add(map);
            }
        }


        // 建立各个View组件
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // 将Fragment绑定与之可相互显示的列表UI
            View rootView = inflater.inflate(R.layout.fragment_assemble2, container, false);

            // 指定listView列表
            listView = rootView.findViewById(R.id.assembleListView);
            // The database is created for each new view, so every onCreateView reloads from
            // storage.
            assembleStore = new SummaryDatabase(getActivity(),"");
            loadItems(); //获得原数据
            // Closing happens after loadItems has copied all titles and values into memory; the
            // list and the click handler use only those copies.
            assembleStore.closeDatabases(); //关闭数据库

            // 创建listView列表适配器,指定itemID和值
            listAdapter = new SimpleAdapter(getActivity(), items, R.layout.cell_list_assemble,
                    new String[]{"title"},new int[]{R.id.cell_list_assemble_title});

            // 设置listView列表显示的数据内容
            listView.setAdapter(listAdapter);

            // 设置点击列表按钮事件
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                // adaperView试列表本体，view是响应点击的列表对象，index是列表重的序号
                public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                    Intent intent = new Intent(getActivity(), AssembleListActivity.class);
                    //传来点击列表所属的测验号，回调的时可识别测验的id
                    intent.putExtra("assemble", (String) items.get(index).get("title"));
                    // The title is looked up again in assembleMap to send its paired value as
                    // "assembleDB"; a title with no value sends null.
                    intent.putExtra("assembleDB", assembleMap.get(items.get(index).get("title")));
                    startActivity(intent);
                }
            });

            // 按存储的序号设置背景图
            LanguageUtil languageUtil = new LanguageUtil();
            // Applied after the list is set up, so the background covers the finished view tree.
            languageUtil.applyBackground(rootView, getActivity());

            return rootView;
        }
    }
}
