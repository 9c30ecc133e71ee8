package com.lanralia.qrmaster.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

/**
 * Base activity: it runs view setup in a fixed order and reports the page to analytics.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the layout is set before views are found, views are configured
        // before data loads.
        setContentView();
        findViews();
        initViews();
        initData();
    }

    /**
     * Calls setContentView(int) with the screen's layout.
     */
    protected abstract void setContentView();

    protected abstract void findViews();

    protected abstract void initViews();

    protected abstract void initData();

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
