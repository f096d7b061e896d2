/*
 * Hosts the screen for writing a qu piece against a stored template and saving it as a draft. The
 * activity owns the menu and forwards save, note and sample actions to its fragment. The fragment
 * shows the template name and its note, builds the grid with GridAdapter from the template body,
 * and shares its input map with the adapter. save() joins that map into the body of a QuDraft
 * keyed by the draft's first createTime, and both the map and createTime survive recreation.
 */
package com.WeltaLix.poetassistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.WeltaLix.poetassistant.adapter.GridAdapter;
import com.WeltaLix.poetassistant.adapter.InputMapper;
import com.WeltaLix.poetassistant.database.DatabaseManager;
import com.WeltaLix.poetassistant.database.QuDraft;
import com.WeltaLix.poetassistant.util.LanguageUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class EditQuActivity extends ActionBarActivity {

    private final String tag = "EditQuActivity";
    /**
     * Attached only when there is no saved state; otherwise onCreate replaces it with the restored
     * fragment so menu actions reach the visible instance.
     */
    private EditQuFragment fragment = new EditQuFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_qu);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container_edit_qu, fragment)
                    .commit();
        } else {
            // The fragment manager has restored the fragment that was added before.
            fragment = (EditQuFragment) getSupportFragmentManager().findFragmentById(R.id.container_edit_qu);
        }

        // show the "up" button in the action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edit_qu, menu);
        // Returning true shows the inflated menu without asking the base class.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save_qu: {
                Log.v(tag, "save menu is selected!");
                // The confirmation toast appears even when the input was empty and nothing was
                // inserted.
                fragment.save();
                String saveHint = getResources().getString(R.string.toast_saved);
                Toast toast = Toast.makeText(this, saveHint, Toast.LENGTH_SHORT);
                toast.show();
                break;
            }
            case R.id.action_note_qu: {
                fragment.toggleNote();
                break;
            }
            case R.id.action_sample_qu: {
                fragment.showSample();
                break;
            }
            case android.R.id.home: {
                // Up just finishes this activity rather than starting another one.
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class EditQuFragment extends Fragment {

        final private String keyMapView = "keyMapView";
        final private String keyMapInput = "keyMapInput";
        final private String fragmentTag = "EditQuActivity-PlaceholderFragment";

        private GridView gridView;
        private GridAdapter adapter;
        private Map<String, View> viewMap = new HashMap<>();
        /**
         * Shared with GridAdapter as the live store of grid input; replaced by the parsed draft
         * body in onCreateView before the adapter is created.
         */
        private Map<String, String> inputMap = new HashMap<>();
        private TextView quTextView = null;

        private TextView noteView = null;
        /**
         * True at first while the note is hidden, so the first toggleNote call makes it false and
         * shows the note.
         */
        private boolean noteVisible = true;

        private DatabaseManager database = null;
        private String templateName = null;
        /**
         * Set by the first save or by the draft being reopened, then used as the record key for
         * every later save.
         */
        private String createTime = null;

        public EditQuFragment() {
        }

        /**
         * Deleting under the fixed createTime and then inserting again keeps a single record per
         * draft; a later save with an empty body leaves no record at all.
         */
        public void save() {

            String body = InputMapper.joinMap(inputMap);
            Log.v(fragmentTag, "the input is " + body);

            //the first save fixes the draft's createTime; later saves replace the record stored under it.
            String createTime = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(Calendar.getInstance().getTime());
            if (this.createTime == null) {
                this.createTime = createTime;
            } else {
                database.deleteQuDraft(this.createTime);
            }

            if (body.length() > 0) {
                QuDraft quDraft = new QuDraft(this.createTime, templateName, "nothing", body, createTime);
                database.insertQuDraft(quDraft);
            }

            Activity activity = getActivity();
            LanguageUtil.showRatePopup(activity, gridView);
        }

        public void showSample() {

            Activity activity = getActivity();
            Intent intent = new Intent(activity, ShowSampleActivity.class);
            // The value 2 sends ShowSampleFragment to getPoemSampleDetail and shows the template
            // name as the title.
            intent.putExtra("isPoet", 2);
            intent.putExtra("templateName", templateName);
            this.startActivity(intent);
        }

        public void toggleNote() {

            noteVisible = !noteVisible;
            if (noteVisible) {
                noteView.setVisibility(View.GONE);
            } else {
                noteView.setVisibility(View.VISIBLE);
            }
            // Re-setting the adapter makes the grid redraw around the note after its visibility
            // changes.
            refreshAdapter();
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // Stored as a HashMap copy because putSerializable needs a Serializable value and the
            // field is typed as Map.
            outState.putSerializable(keyMapInput, new HashMap<>(inputMap));
            outState.putString("createTime", createTime);
        }

        @Override
        public void onViewStateRestored(Bundle savedInstanceState) {
            super.onViewStateRestored(savedInstanceState);

            if (savedInstanceState != null) {

                // The adapter keeps the map it was built with, so the saved input goes into it.
                inputMap.putAll((Map) savedInstanceState.get(keyMapInput));
                // Restoring createTime keeps later saves replacing the same draft record.
                createTime = savedInstanceState.getString("createTime");
                if (adapter!= null) {
                    adapter.notifyDataSetChanged();
                    gridView.setAdapter(adapter);
                }
            }
        }

        private void refreshAdapter() {

            // Only acts once onCreateView has built the adapter.
            if (null != adapter) {
                adapter.notifyDataSetChanged();
                gridView.setAdapter(adapter);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            View rootView = inflater.inflate(R.layout.fragment_edit_qu, container, false);
            quTextView = rootView.findViewById(R.id.quTextView); //显示曲牌名
            noteView = rootView.findViewById(R.id.quTextViewNote); //显示注

            Activity activity = getActivity();
            Intent intent = activity.getIntent();
            // Defaults to true, so a missing extra means a new piece from a template.
            boolean isToDraft = intent.getBooleanExtra("isToDraft", true);

            database = new DatabaseManager(activity);
            if (!isToDraft) {
                // Reopens a draft by its createTime extra; inputMap is replaced before the adapter
                // is constructed, because the adapter keeps the map it was given.
                createTime = intent.getStringExtra("createTime");
                QuDraft quDraft = database.getQuDraft(createTime);
                templateName = quDraft.templateName;
                inputMap = InputMapper.parseMap(quDraft.body);
            } else {
                templateName = intent.getStringExtra("templateName");
            }
            quTextView.setText(templateName);
            // The note text comes from getPoemSampleDetail, the same lookup the sample screen uses
            // for type 2.
            noteView.setText(database.getPoemSampleDetail(templateName).comment);
            noteView.setVisibility(View.GONE);

            // Both branches must leave templateName set, since the grid layout comes from this
            // template body.
            String templateBody = database.getQuTemplateBody(templateName);

            gridView = rootView.findViewById(R.id.quGridview);
            adapter = new GridAdapter(rootView.getContext(), inputMap, viewMap, templateBody, database);
            gridView.setAdapter(adapter);
            // Keeps the adapter reachable from the grid view under the R.id.adapter key.
            gridView.setTag(R.id.adapter, adapter);
            // Enables the fragment's menu callbacks, which only defer to the base class.
            setHasOptionsMenu(true);

            LanguageUtil util = new LanguageUtil();
            util.applyBackground(rootView, activity);
            return rootView;
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onResume() {
            // Redraws the grid from inputMap whenever the fragment returns to the foreground.
            if (null != adapter) {
                adapter.notifyDataSetChanged();
                gridView.setAdapter(adapter);
            }
            super.onResume();
        }

        @Override
        public void onDestroy() {

            // The database is created in onCreateView, so it is null if the view was never built.
            if (null != database) {
                database.closeDatabases();
            }
            super.onDestroy();
        }
    }
}
