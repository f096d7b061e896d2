/*
 * Main screen with a toolbar and a bottom navigation bar. Each navigation item swaps a new
 * instance of one of five fragments into R.id.content, starting with PoetFragment on creation. The
 * options menu stores the chosen Chinese script through SettingsStore, shares fixed texts, opens
 * the store page through LanguageUtil, and starts the help and Yunctivity screens. Creation also
 * passes the app's preference file to LanguageUtil.advanceImageIndex.
 */
package com.WeltaLix.poetassistant;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.WeltaLix.poetassistant.util.LanguageUtil;
import com.WeltaLix.poetassistant.util.SettingsStore;

public class MainActivity2 extends AppCompatActivity {

    /**
     * Sends a plain-text share intent whose subject is R.string.share_title and whose body is the
     * given string resource.
     */
    private void shareText(int resourceId) {

        String shareSubject = getResources().getString(R.string.share_title);
        String shareText = getResources().getString(resourceId);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // With this flag, resetting the task clears the started share activity and what lies above
        // it.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);

        startActivity(shareIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        BottomNavigationView navigationView = (BottomNavigationView) findViewById(R.id.navigation);
        navigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        // Every selection builds a new fragment, so the previous tab's fragment
                        // and its view state are discarded by the replace below.
                        Fragment fragment = null;
                        switch (item.getItemId()) {
                            case R.id.navigation_home:
                                fragment = PoetFragment.newInstance();
                                break;
                            case R.id.navigation_dashboard:
                                fragment = CiFragment.newInstance();
                                break;
                            case R.id.navigation_notifications:
                                fragment = QuFragment.newInstance();
                                break;
                            case R.id.navigation_assemble:
                                fragment = Assemble2Activity.Assemble2Fragment.newInstance();
                                break;
                            case R.id.navigation_draft:
                                fragment = DraftFragment.newInstance();
                                break;
                        }
                        // replace removes whatever fragment currently sits in R.id.content before
                        // adding the new one.
                        FragmentTransaction transaction = MainActivity2.this.getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.content, fragment);
                        transaction.commit();
                        // Returning true makes the navigation bar show the tapped item as
                        // selected.
                        return true;
                    }

                });


        // Runs on every creation, including recreation after a configuration change, so the
        // content always starts as a fresh PoetFragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, PoetFragment.newInstance());
        transaction.commit();

        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);

        SharedPreferences pref = getSharedPreferences("poetassistant_pref_file", Context.MODE_PRIVATE);
        // Called once per creation of this screen with the shared preference file
        // "poetassistant_pref_file".
        new LanguageUtil().advanceImageIndex(pref);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both language items write to the same preference file; true goes with the traditional
        // item and false with the simplified one, and nothing here redraws the current screen.
        if (item.getItemId() == R.id.switch2Traditional) {
            SharedPreferences settings = getSharedPreferences("poetassistant_pref_file", Context.MODE_PRIVATE);
            SettingsStore store = new SettingsStore(settings);
            store.setLanguage(true);
            return true;
        } else if (item.getItemId() == R.id.switch2Simplified) {
            SharedPreferences settings = getSharedPreferences("poetassistant_pref_file", Context.MODE_PRIVATE);
            SettingsStore store = new SettingsStore(settings);
            store.setLanguage(false);
            return true;
        } else if (item.getItemId() == R.id.share) {

            shareText(R.string.share_content);
            return true;
        } else if (item.getItemId() == R.id.rate) {

            LanguageUtil.openStorePage(this);
            return true;
        } else if (item.getItemId() == R.id.share_iphone_tc) {
            shareText(R.string.share_iphone_tc_content);
            return true;
        } else if (item.getItemId() == R.id.share_iphone_sc) {
            shareText(R.string.share_iphone_sc_content);
            return true;
        } else if (item.getItemId() == R.id.ask_for_help) {

            // The help and Yunctivity branches do not return early, so the base class result is
            // returned after the activity is started.
            Intent intent = new Intent(MainActivity2.this, ShowHelpActivity.class);
            startActivity(intent);

        } else if (item.getItemId() == R.id.check_yun) {

            Intent intent = new Intent(MainActivity2.this, Yunctivity.class);
            startActivity(intent);
        }

        // Items not matched above, and the two branches that start an activity, end here.
        return super.onOptionsItemSelected(item);
    }
}
