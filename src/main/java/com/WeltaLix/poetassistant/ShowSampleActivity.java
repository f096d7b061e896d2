/*
 * Shows one sample piece: title, author and body read from DatabaseManager. The fragment reads the
 * sample type and template name from the "isPoet" and "templateName" extras; without them it picks
 * a random ci template. Type 1 uses getPoetSample with the sample's own title, type 0 uses
 * getPoemSample and any other value uses getPoemSampleDetail, both titled with the template name.
 * The body is passed through InputMapper.replaceAsterisks before display, and the home item closes
 * the screen.
 */
package com.WeltaLix.poetassistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.WeltaLix.poetassistant.adapter.InputMapper;
import com.WeltaLix.poetassistant.database.DatabaseManager;
import com.WeltaLix.poetassistant.database.PoemSample;
import com.WeltaLix.poetassistant.database.PoemSampleDetail;
import com.WeltaLix.poetassistant.database.PoemSampleFull;
import com.WeltaLix.poetassistant.util.LanguageUtil;

public class ShowSampleActivity extends ActionBarActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_sample);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new ShowSampleFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the activity adds no menu items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home closes this screen and returns to the editor that started it.
        if (item.getItemId() == android.R.id.home) {

            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class ShowSampleFragment extends Fragment {

        private TextView titleView = null; //显示标题
        private TextView authorView = null; //显示作者
        private TextView bodyView = null; //显示具体内容

        /**
         * Opened in onCreateView and closed in onDestroy.
         */
        private DatabaseManager database = null;

        //sampleType=1 means poem (from EditPoetActivity); =2 means qu (from EditQuActivity); 0 means a random sample when no type is passed.
        private String templateName = "";
        private int sampleType = 1;
        private String author = "";
        private String body = "";
        private String note = "";

        public ShowSampleFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_show_sample, container, false);

            titleView = rootView.findViewById(R.id.ShowSampleTextTitle);
            authorView = rootView.findViewById(R.id.ShowSampleTextAuthor);
            bodyView = rootView.findViewById(R.id.ShowSampleTextBody);

            database = new DatabaseManager(getActivity());

            Intent intent = getActivity().getIntent();

            // An intent that carries "isPoet" chooses the type; the default 1 only applies if the
            // extra exists but is not an int.
            if (intent != null && intent.hasExtra("isPoet")) {
                sampleType = intent.getIntExtra("isPoet", 1);
                templateName = intent.getStringExtra("templateName");
            } else {
                double rand = Math.random();
                sampleType = 0;
                // The random case always draws from the ci templates and then reads them with
                // getPoemSample in the type 0 branch.
                templateName = database.randomCiTemplateName();
            }

            // Values other than 0 and 1, such as the 2 sent by EditQuFragment, fall to
            // getPoemSampleDetail in the last branch.
            if (sampleType == 1) {

                PoemSampleFull sample = database.getPoetSample(templateName);
                if (sample != null) {
                    author = sample.author;
                    body = sample.body;
                    note = sample.comment;

                    // Only this branch shows the sample's stored title; the other two show the
                    // template name.
                    titleView.setText(sample.title);
                    authorView.setText(author);
                }
            } else if(sampleType == 0) {
                PoemSample sample = database.getPoemSample(templateName);
                if (sample != null) {
                    author = sample.author;
                    body = sample.body;
                    note = sample.comment;

                    titleView.setText(templateName);
                    authorView.setText(author);
                }
            } else {
                PoemSampleDetail sample = database.getPoemSampleDetail(templateName);
                if (sample != null) {
                    author = sample.author;
                    body = sample.body;
                    note = sample.comment;

                    titleView.setText(templateName);
                    authorView.setText(author);
                }
            }

            // If no sample was found, body keeps its empty initial value, so the body view keeps
            // its layout text and replaceAsterisks is never called.
            if (body.length() > 0) {
                body = InputMapper.replaceAsterisks(body);
                bodyView.setText(body);
            }

            Activity activity = getActivity();
            LanguageUtil util = new LanguageUtil();
            // Applies the app background to the root view before it is returned.
            util.applyBackground(rootView, activity);

            return rootView;
        }

        @Override
        public void onDestroy() {

            // The null check covers a fragment destroyed before onCreateView created the database.
            if (null != database) {
                database.closeDatabases();
            }
            super.onDestroy();
        }
    }
}
