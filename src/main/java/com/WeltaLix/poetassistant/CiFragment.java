/*
 * Shows the ci templates as an expandable list of groups and opens the ci editor for the chosen
 * template. onCreateView opens a DatabaseManager, fills titles and items through reloadData, then
 * closes it, so the lists hold a snapshot taken when the view is built. onActivityCreated later
 * wraps those same two list objects in an ExpandableAdapter and handles child clicks, so it
 * depends on onCreateView having filled them first.
 */
package com.WeltaLix.poetassistant;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.WeltaLix.poetassistant.adapter.ExpandableAdapter;
import com.WeltaLix.poetassistant.util.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 词牌选择界面
 */
public class CiFragment extends Fragment {

    /**
     * Created once in the constructor and afterwards only cleared and refilled, so the adapter
     * made in onActivityCreated keeps reading the same list objects.
     */
    private List<String> titles;//词标题
    private List<List<String>> items;//具体的词列表
    /**
     * Used only inside onCreateView and closed there right after loading, so no later method can
     * read from it.
     */
    private com.WeltaLix.poetassistant.database.DatabaseManager cache;
    private ExpandableListView listView;//词的列表

    /**
     * 生成实例
     * @return
     */
    public static CiFragment newInstance() {
        CiFragment fragment = new CiFragment();
        return fragment;
    }


    public CiFragment() {
        titles = new ArrayList<String>();
        items = new ArrayList<List<String>>();
    }

    /**
     * 重新加载数据
     */
    private void reloadData() {
        // Clearing first makes a second onCreateView replace the groups instead of appending to
        // them; if cache is null both lists stay empty and the list shows nothing.
        titles.clear();
        items.clear();
        if(cache != null){
            cache.loadCiTemplateGroups(titles, items);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        cache = new com.WeltaLix.poetassistant.database.DatabaseManager(getActivity());
        reloadData();
        cache.closeDatabases();

        View rootView = inflater.inflate(R.layout.fragment_ci, container, false);
        new LanguageUtil().applyBackground(rootView, getActivity());//设置背景
        return rootView;
    }

    /**
     * 设置词的列表，点击列表项后会跳到该项目对应的词填写界面
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = getView().findViewById(R.id.ciExpandableListView);
        ExpandableAdapter adapter = new ExpandableAdapter( getActivity(),titles, items);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            public final String testValue = "test";

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(getActivity(), EditCiActivity.class);
                // Sends isToDraft true with a templateName, whereas DraftFragment.openEditor sends
                // false with a draft's createTime.
                intent.putExtra("isToDraft",true);
                // The group index picks the inner list and the child index picks the template name
                // in it, e.g. the third entry of the first group is items.get(0).get(2).
                intent.putExtra("templateName", items.get(groupPosition).get(childPosition));
                startActivity(intent);
                return false;
            }
        });
    }
}
