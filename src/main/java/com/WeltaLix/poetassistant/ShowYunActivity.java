/*
 * Shows one rhyme group: the activity hosts ShowYunFragment, which reads the rhyme name from the
 * "showYun" extra, uses it as the title and shows the text that DatabaseManager.getYunContent
 * returns for that name. The database is opened and closed inside onCreateView, so the text is
 * fixed once the view is built. YunFragment sets that extra when it starts this activity.
 */
package com.WeltaLix.poetassistant;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.WeltaLix.poetassistant.database.DatabaseManager;
import com.WeltaLix.poetassistant.util.LanguageUtil;

/**
 * 单韵的内容展示界面
 */
public class ShowYunActivity extends ActionBarActivity {

    /**
     * Public, static and with an empty constructor, so the system can recreate it without an outer
     * activity instance.
     */
    public static class ShowYunFragment extends Fragment {

        private TextView titleView = null;
        private TextView contentView = null;

        public ShowYunFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_show_yun, container, false);

            titleView = rootView.findViewById(R.id.ShowYunTextTitle);
            contentView = rootView.findViewById(R.id.ShowYunTextContent);

            // Read from the host activity's intent; if the activity was started without this
            // extra, theWord is null.
            String theWord= getActivity().getIntent().getStringExtra("showYun");
            titleView.setText(theWord);

            // Opened only for this one lookup and closed before the text is shown.
            DatabaseManager mgr = new DatabaseManager(getActivity());
            String yunContent = mgr.getYunContent(theWord);
            mgr.closeDatabases();

            contentView.setText(yunContent);

            new LanguageUtil().applyBackground(rootView, getActivity());//设置背景
            return rootView;
        }
    }




    /**
     * 初始化
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_yun);

        // Adds the fragment only on first creation, because after recreation the fragment manager
        // restores the existing one and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new ShowYunFragment())
                    .commit();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, so the options menu stays empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        switch (item.getItemId()) {

            // The home button finishes this activity and returns to the previous screen.
            case android.R.id.home:
                this.finish();
                return true;
            // Consumed with no action.
            case R.id.action_settings:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
