package com.lanralia.qrmaster.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lanralia.qrmaster.R;

/**
 * Activity that hosts one fragment in R.id.fragment_container. Subclasses that set their own
 * layout must keep a view with that id.
 */
public abstract class SingleFragmentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The four setup steps run first, so createFragment can read what initData set.
        super.onCreate(savedInstanceState);
        // createFragment runs on every creation (subclasses keep the fragment and set titles there);
        // its fragment takes the place of one the FragmentManager restored, at once, so the restored
        // one goes before it makes its view and starts loading.
        Fragment fragment = createFragment();
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitNow();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_single_fragment);
    }

    /**
     * @return the fragment to show, or null for none
     */
    protected abstract Fragment createFragment();
}
