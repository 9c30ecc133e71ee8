/*
 * Base for the app's fragments. Once the view exists it calls findViews, initViews and initData in
 * that order, so subclasses bind views before configuring them and load data last. It also offers
 * toast helpers, and it reports page start and end to Umeng analytics under the subclass's simple
 * name.
 */
package com.lanralia.qrmaster.fragment;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.lanralia.qrmaster.utils.L;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        initViews();
        initData();
    }

    protected abstract void findViews(View view);

    protected abstract void initViews();

    protected abstract void initData();

    public void toast(String msg) {
        toast(msg, Toast.LENGTH_SHORT);
    }

    public void toast(@StringRes int msgRes) {
        toast(getResources().getString(msgRes));
    }

    public void toast(String msg, int duration) {
        Toast.makeText(getActivity(), msg, duration).show();
    }

    @Override
    public void onResume() {
        // Page names come from getClass(), so each subclass is tracked as its own page.
        L.d(getClass().getSimpleName(), "onResume");
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        L.d(getClass().getSimpleName(), "onPause");
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
