/*
 * Shows a menu screen whose one wired button, btn_poet_300, opens AssembleListActivity. The
 * activity adds AssembleFragment only on a fresh start; the fragment inflates its layout, attaches
 * the click listener and applies the stored background through LanguageUtil. The Intent carries an
 * integer "type" extra that the list screen reads.
 */
package com.WeltaLix.poetassistant;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.WeltaLix.poetassistant.util.LanguageUtil;

public class AssembleActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assemble);

        // 如果是第一次创建，就在默认的空布局中加入基本的fragment
        if (savedInstanceState == null) {
            // Skipped when state is saved, because the fragment manager re-creates the fragment it
            // held; adding again would stack two.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, new AssembleFragment())
                    .commit();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.assemble, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Selecting settings is reported as handled but performs nothing else.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    // 本类作为Fragment的基础模版，可看作水和容器
    public static class AssembleFragment extends Fragment {

        private Button poetButton = null;
        private Button secondButton = null;

        // 构造函数为空，不作任何事情
        public AssembleFragment() {
        }


        // 建立各个View组件
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // 将Fragment绑定与之可相互显示的列表UI
            View rootView = inflater.inflate(R.layout.fragment_assemble, container, false);

            // 指定测验选项的按键，并设置点击按钮事件
            rootView.findViewById(R.id.btn_poet_300).setOnClickListener(new Button.OnClickListener() {
                                              @Override
                                              public void onClick(View view) {
                                                  // getActivity() is read at click time, so the host
                                                  // activity at that moment is used as the Intent's
                                                  // context.
                                                  Intent intent = new Intent(getActivity(), AssembleListActivity.class);
                                                  // Type 0 is sent with this button.
                                                  intent.putExtra("type", 0);
                                                  startActivity(intent);
                                              }
                                          }
            );

            // 按存储的序号设置背景图
            LanguageUtil languageUtil = new LanguageUtil();
            languageUtil.applyBackground(rootView, getActivity());


            return rootView;
        }

    }
}
