/*
 * Hosts an AppsFragment inside the single-fragment activity base. The static start method launches
 * it from any context.
 */
package com.lanralia.qrmaster.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lanralia.qrmaster.fragment.AppsFragment;

public class AppsActivity extends SingleFragmentActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AppsActivity.class));
    }

    @Override
    protected Fragment createFragment() {
        // Returns a new fragment instance on every call.
        return new AppsFragment();
    }

    /**
     * These view hooks are left empty, and all content comes from the fragment that createFragment
     * returns.
     */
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
