/*
 * Hosts the user's own QR code in a single fragment. It has no views or data of its own, so its
 * three setup steps are empty and createFragment supplies a new MyCodeFragment each time.
 */
package com.lanralia.qrmaster.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lanralia.qrmaster.fragment.MyCodeFragment;

/**
 * 我的二维码
 */
public class MyCodeActivity extends SingleFragmentActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyCodeActivity.class));
    }

    @Override
    protected Fragment createFragment() {
        return new MyCodeFragment();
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
