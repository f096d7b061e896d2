/*
 * Hosts YunFragment in R.id.container, adding it only on first creation because after recreation
 * the fragment manager restores the existing one.
 */
package com.WeltaLix.poetassistant;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 韵声览阙界面
 */
public class Yunctivity extends AppCompatActivity {


    /**
     * 初始化，设置fragment为YunFragment
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yunctivity);

        if (savedInstanceState == null) {

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new YunFragment())
                    .commit();
        }

    }

}
