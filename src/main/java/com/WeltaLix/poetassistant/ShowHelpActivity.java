/*
 * Shows a help page that is a static inflated layout with the app background applied by
 * LanguageUtil. The activity adds its fragment only on first creation and consumes the settings
 * menu item without doing anything.
 */
package com.WeltaLix.poetassistant;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.WeltaLix.poetassistant.util.LanguageUtil;

public class ShowHelpActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_help);
        // On recreation the fragment manager restores the fragment it added before, so adding
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new ShowHelpFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.show_help, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class ShowHelpFragment extends Fragment {

        public ShowHelpFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The layout is inflated without attaching it, because the fragment manager adds the
            // returned view to the container itself.
            View rootView = inflater.inflate(R.layout.fragment_show_help, container, false);

            Activity activity = getActivity();
            LanguageUtil util = new LanguageUtil();
            // Applies the app background to the inflated root before it is shown.
            util.applyBackground(rootView, activity);

            return rootView;
        }
    }
}
