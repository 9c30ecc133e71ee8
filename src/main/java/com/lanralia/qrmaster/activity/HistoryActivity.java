/*
 * Hosts the scan history in a single fragment. It has no views or data of its own, so its three
 * setup steps are empty and createFragment supplies a new HistoryFragment on each creation.
 */
package com.lanralia.qrmaster.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lanralia.qrmaster.fragment.HistoryFragment;

/**
 * 扫描历史
 */
public class HistoryActivity extends SingleFragmentActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, HistoryActivity.class));
    }

    @Override
    protected Fragment createFragment() {
        return new HistoryFragment();
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }
}
