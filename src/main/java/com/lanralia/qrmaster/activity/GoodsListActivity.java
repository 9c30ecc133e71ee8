/*
 * Lists Taobao goods either for a category or for a search keyword, depending on which extra the
 * start method put in the intent. initData reads both extras and titles the screen.
 * SingleFragmentActivity then calls createFragment, which builds the list fragment from the same
 * fields. The menu item switches that fragment between list and grid and relabels itself to offer
 * the other layout.
 */
package com.lanralia.qrmaster.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.adapter.GoodsAdapter;
import com.lanralia.qrmaster.bean.TbGoodsCategory;
import com.lanralia.qrmaster.fragment.GoodsListFragment;

/**
 * Taobao goods of one category or one search keyword, with a list / grid toggle in the menu.
 */
public class GoodsListActivity extends SingleFragmentActivity {

    /**
     * Each start method sets only one of these keys. If both were present, the category would win
     * in both the title and the fragment.
     */
    private static final String KEY_CATEGORY = "category";
    private static final String KEY_KEYWORD = "keyword";

    private TbGoodsCategory mCategory;
    private String mKeyword;

    public static void startByCategory(Context context, TbGoodsCategory category) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        intent.putExtra(KEY_CATEGORY, category);
        context.startActivity(intent);
    }

    public static void startByKeyword(Context context, String keyword) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        intent.putExtra(KEY_KEYWORD, keyword);
        context.startActivity(intent);
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // A keyword start leaves mCategory null, so both the title and createFragment fall through
        // to the keyword.
        mCategory = getIntent().getParcelableExtra(KEY_CATEGORY);
        mKeyword = getIntent().getStringExtra(KEY_KEYWORD);
        if (mCategory != null) {
            setTitle(getString(mCategory.nameRes));
        } else {
            setTitle(mKeyword);
        }
    }

    /**
     * Reads the fields initData set: a category lists its favorites group, else the keyword is
     * searched.
     */
    @Override
    protected Fragment createFragment() {
        if (mCategory != null) {
            return GoodsListFragment.newInstanceByCategory(mCategory);
        }
        return GoodsListFragment.newInstanceByKeyword(mKeyword);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.goods_list_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_show_type) {
            // The fragment is looked up in the container each time. If none is there, the tap is
            // still consumed and the title stays unchanged.
            GoodsListFragment fragment = (GoodsListFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container);
            if (fragment != null) {
                fragment.toggleShowType();
                // The item offers the other layout.
                item.setTitle(fragment.getShowType() == GoodsAdapter.SHOW_TYPE_LIST ? "网格" : "列表");
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
