/*
 * Shows the qu templates as an expandable list of groups and opens EditQuActivity for the chosen
 * template. onCreateView fills titles and items through a DatabaseManager opened and closed in
 * that call, and onActivityCreated, which runs afterwards, binds an ExpandableAdapter to those
 * same lists and turns a child click into an intent carrying the template name.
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
import com.WeltaLix.poetassistant.database.DatabaseManager;
import com.WeltaLix.poetassistant.util.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Qu template picker; it follows the same load-then-bind order as the ci and poem pickers.
 */
public class QuFragment extends Fragment {

    /**
     * Created in the constructor and only cleared and refilled later, so the adapter keeps the
     * same list objects.
     */
    private List<String> titles;
    private List<List<String>> items;
    /**
     * Opened and closed inside onCreateView, so it cannot be used after the view is built.
     */
    private DatabaseManager cache;

    private ExpandableListView listView;

    public static QuFragment newInstance() {
        QuFragment fragment = new QuFragment();
        return fragment;
    }

    public QuFragment() {
        titles = new ArrayList<String>();
        items = new ArrayList<List<String>>();
    }

    /**
     * Replaces both lists with the groups from loadQuTemplateGroups; if cache is null they stay
     * empty.
     */
    private void reloadData() {
        titles.clear();
        items.clear();
        if(cache != null){
            cache.loadQuTemplateGroups(titles, items);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        cache = new DatabaseManager(getActivity());
        reloadData();
        cache.closeDatabases();

        View rootView = inflater.inflate(R.layout.fragment_qu, container, false);

        new LanguageUtil().applyBackground(rootView, getActivity());//设置背景
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView returns the root made in onCreateView, so the lists are already filled when the
        // adapter is built here.
        listView = getView().findViewById(R.id.quExpandableListView);
        ExpandableAdapter adapter = new ExpandableAdapter( getActivity(),titles, items);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            public final String testValue = "test";

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(getActivity(), EditQuActivity.class);
                // isToDraft true with a templateName, as in the other template pickers.
                intent.putExtra("isToDraft",true);
                // Group index selects the inner list, child index the template name within it.
                intent.putExtra("templateName", items.get(groupPosition).get(childPosition));
                startActivity(intent);
                return false;
            }
        });
    }
}
