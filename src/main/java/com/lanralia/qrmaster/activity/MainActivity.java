/*
 * Main screen with three tabs chosen by a RadioGroup, each backed by one fragment in
 * content_layout. initData adds all three fragments once, with goods and user hidden, and finds
 * them by tag after a recreation. Each tab change shows one fragment and hides the other two in a
 * single transaction. The apps entry is shown or hidden on every resume, following
 * Config.showApps.
 */
package com.lanralia.qrmaster.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.core.Config;
import com.lanralia.qrmaster.fragment.GoodsFragment;
import com.lanralia.qrmaster.fragment.MakeCodeFragment;
import com.lanralia.qrmaster.fragment.UserFragment;

/**
 * Launcher: three tabs (make, goods, mine) whose fragments are added once and switched by
 * show/hide, plus an entry to the app wall.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * These tags let findFragmentByTag recover the fragments the FragmentManager restored.
     */
    private static final String TAG_MAKE = "make";
    private static final String TAG_GOODS = "goods";
    private static final String TAG_USER = "user";

    private RadioGroup tabGroup;
    private View appsTv;

    private Fragment makeFragment;
    private Fragment goodsFragment;
    private Fragment userFragment;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void findViews() {
        tabGroup = findViewById(R.id.tab_group);
        appsTv = findViewById(R.id.apps_tv);
    }

    @Override
    protected void initViews() {
        tabGroup.setOnCheckedChangeListener(this);
        appsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppsActivity.start(MainActivity.this);
            }
        });
    }

    @Override
    protected void initData() {
        FragmentManager fm = getSupportFragmentManager();
        // A recreated activity finds its fragments again by tag instead of adding new ones.
        makeFragment = fm.findFragmentByTag(TAG_MAKE);
        goodsFragment = fm.findFragmentByTag(TAG_GOODS);
        userFragment = fm.findFragmentByTag(TAG_USER);
        // Only makeFragment is checked, because all three are added in one transaction and are
        // expected to come back together.
        if (makeFragment == null) {
            makeFragment = new MakeCodeFragment();
            goodsFragment = new GoodsFragment();
            userFragment = new UserFragment();
            fm.beginTransaction()
                    .add(R.id.content_layout, makeFragment, TAG_MAKE)
                    .add(R.id.content_layout, goodsFragment, TAG_GOODS)
                    .add(R.id.content_layout, userFragment, TAG_USER)
                    .hide(goodsFragment)
                    .hide(userFragment)
                    .commit();
        }
        // Checking the tab calls onCheckedChanged, which shows the make tab.
        tabGroup.check(R.id.tab_make);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is set on every resume rather than once, so the entry follows Config.showApps when
        // the user returns from another screen.
        appsTv.setVisibility(Config.showApps() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        showTab(checkedId);
    }

    /**
     * Shows the tab's fragment and hides the other two.
     */
    private void showTab(int tabId) {
        Fragment target;
        if (tabId == R.id.tab_goods) {
            target = goodsFragment;
        } else if (tabId == R.id.tab_user) {
            target = userFragment;
        } else {
            target = makeFragment;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Walking all three fragments leaves exactly one visible. For example, tab_user shows
        // userFragment and hides the other two, and any id other than goods or user selects the
        // make tab.
        for (Fragment fragment : new Fragment[]{makeFragment, goodsFragment, userFragment}) {
            if (fragment == target) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
        // commit schedules the transaction, so the switch takes effect when the FragmentManager
        // runs its pending work, not within this call.
        ft.commit();
    }
}
