/*
 * Shows the poem sentence-pattern templates as an expandable list and opens EditPoetActivity for
 * the chosen one. onCreateView fills titles and items through a DatabaseManager that is opened and
 * closed within that call, then onActivityCreated binds an ExpandableAdapter to those same lists
 * and handles clicks. Unlike the ci and qu lists, the adapter here is kept in a field.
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
 * 选择句模式界面，选择句模式后会跳到相应的撰写界面
 */
public class PoetFragment extends Fragment {

    /**
     * Created once in the constructor and afterwards only cleared and refilled, so the adapter
     * keeps seeing the same list objects.
     */
    private List<String> titles;//句模标题
    private List<List<String>> items;//具体句模列表
    /**
     * Alive only during onCreateView; it is closed there right after loading.
     */
    private com.WeltaLix.poetassistant.database.DatabaseManager cache;
    /**
     * Null until onActivityCreated builds it from titles and items.
     */
    private ExpandableAdapter adapter = null;
    private ExpandableListView listView;//句模展示列表

    public PoetFragment() {
        titles = new ArrayList<String>();
        items = new ArrayList<List<String>>();
    }

    /**
     * 生成实例
     * @return
     */
    public static PoetFragment newInstance() {
        PoetFragment fragment = new PoetFragment();
        return fragment;
    }

    /**
     * 重新加载数据
     */
    private void reloadData() {
        // Clearing first makes a reload replace the groups instead of adding to them; with a null
        // cache both lists stay empty.
        titles.clear();
        items.clear();
        if(cache != null){
            cache.loadPoetTemplateGroups(titles, items);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cache = new com.WeltaLix.poetassistant.database.DatabaseManager(getActivity());
        reloadData();
        // Closing right after loading means the lists are a snapshot and no later method can query
        // the database through cache.
        cache.closeDatabases();
        View rootView = inflater.inflate(R.layout.fragment_poet, container, false);

        new LanguageUtil().applyBackground(rootView, getActivity());//设置背景
        return rootView;
    }

    /**
     * 设置Poet的列表，点击列表项后会跳到该项目对应的句模填写界面
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView returns the root built in onCreateView, which runs before this method.
        listView = getView().findViewById(R.id.poetExpandableListView);

        adapter = new ExpandableAdapter(getActivity(),titles, items);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(getActivity(), EditPoetActivity.class);
                intent.putExtra("isToDraft",true);
                // The group index picks the pattern group and the child index the pattern name
                // sent to the editor, e.g. the second child of the first group is
                // items.get(0).get(1).
                intent.putExtra("templateName", items.get(groupPosition).get(childPosition));
                startActivity(intent);
                return false;
            }
        });
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
