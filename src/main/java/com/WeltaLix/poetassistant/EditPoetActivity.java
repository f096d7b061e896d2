/*
 * Hosts the screen for writing a poem against a stored template and saving it as a draft. The
 * activity owns the action bar menu and forwards save, note and sample actions to the fragment it
 * holds. The fragment loads a template, or an earlier draft named by the intent's createTime, from
 * DatabaseManager and lays the template out in a GridView through GridAdapter. The adapter and the
 * fragment share one input map that the grid fills and save() joins into the stored body. The
 * input map and createTime are carried across recreation so later saves keep replacing the same
 * draft.
 */
package com.WeltaLix.poetassistant;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.WeltaLix.poetassistant.adapter.GridAdapter;
import com.WeltaLix.poetassistant.adapter.InputMapper;
import com.WeltaLix.poetassistant.database.DatabaseManager;
import com.WeltaLix.poetassistant.database.PoetDraft;
import com.WeltaLix.poetassistant.util.LanguageUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class EditPoetActivity extends ActionBarActivity {

    private final String tag = "EditPoetActivity";
    /**
     * Created eagerly but attached only when there is no saved state; after recreation onCreate
     * swaps in the restored instance, so the menu actions below reach the fragment actually on
     * screen.
     */
    private EditPoetFragment fragment = new EditPoetFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_poet);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container_edit_poet, fragment)
                    .commit();
        } else {
            // The fragment manager has restored the fragment that was added before.
            fragment = (EditPoetFragment) getSupportFragmentManager().findFragmentById(R.id.container_edit_poet);
        }

        // show the "up" button in the action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edit_poet, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save, note and sample items act on the fragment and then still fall through to the
        // base class; only the home item returns early.
        switch (item.getItemId()) {
            case R.id.action_save_poet: {
                Log.v(tag, "save menu is selected!");
                // The toast follows every save call, including one where the input was empty and
                // no draft was written.
                fragment.save();
                String saveHint = getResources().getString(R.string.toast_saved);
                Toast toast = Toast.makeText(this, saveHint, Toast.LENGTH_SHORT);
                toast.show();
                break;
            }
            case R.id.action_note_poet: {
                fragment.toggleNote();
                break;
            }
            case R.id.action_sample_poet: {
                fragment.showSample();
                break;
            }
            case android.R.id.home: {
                finish();
                // The up button only finishes this activity, which returns to the screen beneath
                // it in the back stack.
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class EditPoetFragment extends Fragment {

        final private String keyMapView = "keyMapView";
        final private String keyMapInput = "keyMapInput";

        private EditText editText; //for the poem title

        final private String fragmentTag = "EditPoetActivity-PlaceholderFragment";

        private GridView gridView;
        /**
         * The same map object is handed to GridAdapter, so grid edits land here and save()
         * serializes it with InputMapper.joinMap; onCreateView swaps in a parsed draft before the
         * adapter is built.
         */
        private Map<String, String> inputMap = new HashMap<>();
        private Map<String, View> viewMap = new HashMap<>();
        private GridAdapter adapter = null;
        private DatabaseManager database = null;
        private String templateName = null;
        /**
         * Null until the draft is first saved or loaded; once set it is the key under which save()
         * deletes and reinserts the record.
         */
        private String createTime = null;

        private TextView noteView = null;
        /**
         * Starts true while onCreateView hides the note, so the first toggleNote call flips it to
         * false and shows the note; from then on false means shown.
         */
        private boolean noteVisible = true;

        public EditPoetFragment() {
        }

        /**
         * The old record is deleted before the new one is inserted under the same createTime,
         * keeping one record per draft; if a later save finds the joined body empty, the old
         * record is removed and nothing replaces it.
         */
        public void save() {

            String title = editText.getText().toString();
            Log.v(fragmentTag, "the title is " + title);
            String body = InputMapper.joinMap(inputMap);
            Log.v(fragmentTag, "the input is " + body);

            /* the first save fixes the draft's createTime; later saves replace the record stored under it */
            String createTime = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(Calendar.getInstance().getTime());
            if (this.createTime == null) {
                this.createTime = createTime;
            } else {
                database.deletePoetDraft(this.createTime);
            }

            if (body.length() > 0) {
                PoetDraft poetDraft = new PoetDraft(this.createTime, templateName, title, "nothing", body, createTime);
                database.insertPoetDraft(poetDraft);
            }

            Activity activity = getActivity();
            LanguageUtil.showRatePopup(activity, gridView);
        }

        public void toggleNote() {

            noteVisible = !noteVisible;
            if (noteVisible) {
                noteView.setVisibility(View.GONE);
            } else {
                noteView.setVisibility(View.VISIBLE);
            }
            // Setting the adapter again makes the grid lay itself out after the note's visibility
            // changes.
            refreshAdapter();
        }

        public void showSample() {

            Activity activity = getActivity();
            Intent intent = new Intent(activity, ShowSampleActivity.class);
            // The value 1 makes ShowSampleFragment load the sample through getPoetSample and show
            // the sample's own title.
            intent.putExtra("isPoet", 1);
            intent.putExtra("templateName", templateName);
            this.startActivity(intent);
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // A HashMap copy is stored because putSerializable needs a Serializable value and the
            // field is typed only as Map.
            outState.putSerializable(keyMapInput, new HashMap<>(inputMap));
            outState.putString("createTime", createTime);
        }

        @Override
        public void onViewStateRestored(Bundle savedInstanceState) {
            super.onViewStateRestored(savedInstanceState);

            if (savedInstanceState != null) {

                // The adapter keeps the map it was built with, so the saved input goes into it.
                inputMap.putAll((Map) savedInstanceState.get(keyMapInput));
                // Restoring createTime lets the next save replace the same draft record instead of
                // starting a new one.
                createTime = savedInstanceState.getString("createTime");
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    gridView.setAdapter(adapter);
                }
            }
        }

        /**
         * Used by toggleNote; does nothing until onCreateView has built the adapter.
         */
        private void refreshAdapter() {
            if (null != adapter) {
                adapter.notifyDataSetChanged();
                gridView.setAdapter(adapter);
            }
        }

        @Override
        public View onCreateView(
                LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_edit_poet, container, false);
            Activity activity = getActivity();
            Intent intent = activity.getIntent();

            editText = rootView.findViewById(R.id.poetEditText);
            editText.setTextColor(Color.parseColor("#43CD80"));

            // Defaults to true, so an intent without the extra opens a new poem from a template.
            boolean isToDraft = intent.getBooleanExtra("isToDraft", true);

            database = new DatabaseManager(activity);
            if (!isToDraft) { // to edit from draft
                // The draft is looked up by the createTime extra; its template name and parsed
                // body replace the defaults, and inputMap must be replaced here, before the
                // adapter below is built with it.
                createTime = intent.getStringExtra("createTime");
                PoetDraft poetDraft = database.getPoetDraft(createTime);
                editText.setText(poetDraft.title);
                templateName = poetDraft.templateName;
                inputMap = InputMapper.parseMap(poetDraft.body);
            } else { // to edit from template
                templateName = intent.getStringExtra("templateName");
            }

            // Both branches must leave templateName set, because the grid layout, the note text
            // and the sample screen all come from it.
            String templateBody = database.getPoetTemplateBody(templateName);

            gridView = rootView.findViewById(R.id.poetGridview);
            noteView = rootView.findViewById(R.id.poetTextViewNote);
            noteView.setText(database.getPoemSample(templateName).comment);
            noteView.setVisibility(View.GONE);
            adapter = new GridAdapter(rootView.getContext(), inputMap, viewMap, templateBody, database);
            gridView.setAdapter(adapter);
            // Keeps the adapter reachable from the grid view under the R.id.adapter key.
            gridView.setTag(R.id.adapter, adapter);

            LanguageUtil util = new LanguageUtil();
            util.applyBackground(rootView, activity);
            return rootView;
        }

        /**
         * This and the other bare lifecycle overrides below only defer to the base class.
         */
        @Override
        public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
            super.onInflate(activity, attrs, savedInstanceState);
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public void onHiddenChanged(boolean flag) {
            super.onHiddenChanged(flag);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            item.getItemId();
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onResume() {
            // Redraws the grid from inputMap each time the fragment comes back to the foreground,
            // for example after the sample screen closes.
            if (null != adapter) {
                adapter.notifyDataSetChanged();
                gridView.setAdapter(adapter);
            }
            super.onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
        }

        @Override
        public void onStop() {
            super.onStop();
        }

        @Override
        public void onDestroy() {

            // The database is opened in onCreateView, so it is still null if the view was never
            // created.
            if (null != database) {
                database.closeDatabases();
            }

            super.onDestroy();
        }

        @Override
        public void onDetach() {
            super.onDetach();
        }
    }
}
