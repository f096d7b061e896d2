/*
 * Hosts one fragment that works out which collection to show, loads its authors and their poem
 * titles from that collection's database, and shows them in an expandable list. Choosing a poem
 * looks it up by author and title in the same open database and shows it in a dialog, so the
 * database stays open from onCreateView until onDestroy.
 */
package com.WeltaLix.poetassistant;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.WeltaLix.poetassistant.adapter.ExpandableAdapter;
import com.WeltaLix.poetassistant.adapter.InputMapper;
import com.WeltaLix.poetassistant.database.PoemSampleFull;
import com.WeltaLix.poetassistant.database.SummaryDatabase;
import com.WeltaLix.poetassistant.util.LanguageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the poems of one collection, grouped by author. The collection comes from the "assemble"
 * (title) and "assembleDB" (file) extras, or from a "type" extra alone: the index into
 * Assemble2Fragment's titleIds, whose file is looked up in the summary database.
 */
public class AssembleListActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assemble_list);
        // Only on first creation; after a recreation the fragment manager restores the fragment
        // itself, and adding another would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new AssembleListFragment())
                    .commit();
        }
    }

    public static class AssembleListFragment extends Fragment {

        /**
         * The two lists run in parallel: items.get(i) holds the titles for the author at
         * titles.get(i), and the click handler indexes both with the same group position.
         */
        private List<String> titles = new ArrayList<String>();//作者
        private List<List<String>> items = new ArrayList<List<String>>();//各作者的诗题
        /**
         * Kept open while the list shows, because a chosen title is read from it. Closed in onDestroy().
         */
        private SummaryDatabase assembleStore = null;

        public AssembleListFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_assemble_list, container, false);

            Intent intent = getActivity().getIntent();
            String assemble = intent.getStringExtra("assemble");
            String assembleDB = intent.getStringExtra("assembleDB");
            // Without a file extra the collection is picked by the type index, default 0; a
            // throwaway Assemble2Fragment supplies titleIds, and a second SummaryDatabase is
            // opened only to load the title-to-file map and is closed at once.
            if (assembleDB == null) {
                int type = intent.getIntExtra("type", 0);
                assemble = getString(new Assemble2Activity.Assemble2Fragment().titleIds[type]);
                Map<String, String> history = new HashMap<String, String>();
                SummaryDatabase summary = new SummaryDatabase(getActivity(), "");
                summary.loadHistory(history);
                summary.closeDatabases();
                assembleDB = history.get(assemble);
            }
            getActivity().setTitle(assemble);

            // Fills titles and items before the adapter below is built on those same lists.
            assembleStore = new SummaryDatabase(getActivity(), assembleDB);
            assembleStore.loadSampleTitleGroups(titles, items);

            ExpandableListView listView = rootView.findViewById(R.id.assembleExpandableListView);
            listView.setAdapter(new ExpandableAdapter(getActivity(), titles, items));
            listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v,
                                            int groupPosition, int childPosition, long id) {
                    PoemSampleFull sample = assembleStore.findSampleByAuthorTitle(
                            titles.get(groupPosition), items.get(groupPosition).get(childPosition));
                    // The message is the author, a line separator, then the body after
                    // replaceAsterisks.
                    new AlertDialog.Builder(getActivity())
                            .setTitle(sample.title)
                            .setMessage(sample.author + System.getProperty("line.separator")
                                    + InputMapper.replaceAsterisks(sample.body))
                            .show();
                    // True marks the click as handled.
                    return true;
                }
            });

            new LanguageUtil().applyBackground(rootView, getActivity());//设置背景
            return rootView;
        }

        @Override
        public void onDestroy() {
            // Still null if onCreateView never ran, since the database is only opened there.
            if (assembleStore != null) {
                assembleStore.closeDatabases();
            }
            super.onDestroy();
        }
    }
}
