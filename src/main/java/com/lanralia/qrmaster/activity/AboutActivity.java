/*
 * Shows the about screen with the app version and handles taps on the feedback, rating and share
 * rows. The base activity's hooks inflate the layout, look up the version view and fill in its
 * text. onClick dispatches on the tapped view's ID.
 */
package com.lanralia.qrmaster.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.utils.DeviceUtil;
import com.lanralia.qrmaster.utils.SystemUtil;

/**
 * 关于界面
 */

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private TextView versionTv;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_aboout);
    }

    @Override
    protected void findViews() {
        versionTv = findViewById(R.id.version_tv);
    }

    @Override
    protected void initViews() {
        // Depends on findViews having already assigned versionTv. The version from DeviceUtil is
        // inserted into the version_str format resource.
        versionTv.setText(getString(R.string.version_str, DeviceUtil.getApplicationVersion(this)));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Any view ID other than these three falls through with no action.
        switch (v.getId()) {
            case R.id.feedback_layout:
                FeedbackActivity.start(this);
                break;
            case R.id.score_layout:
                SystemUtil.startAppMarket(this);
                break;
            case R.id.share_layout:
                // The share text fills the app_share format with the app name and a download link.
                SystemUtil.shareText(this, getString(R.string.app_share,
                        getString(R.string.app_name),
                        "http://app.example/download?pkgname=com.example.app"));
                break;
        }
    }
}
