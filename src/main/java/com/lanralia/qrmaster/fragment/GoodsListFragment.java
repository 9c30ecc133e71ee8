/*
 * Shows a paged list of goods fetched from TaobaoApi, either by search keyword or by category id,
 * with a toggle between a one-column list and a two-column grid. The arguments Bundle built by the
 * two factory methods decides the source: initData reads it into mType, mKeyword and mCategory.
 * loadData then fetches one page on a plain background thread, parses its "results" array with
 * Gson, and posts both the list update and the paging result back to the main thread. The current
 * layout is held in showType and applied by setShowType, which swaps the layout manager, the item
 * decoration and the padding together.
 */
package com.lanralia.qrmaster.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.adapter.GoodsAdapter;
import com.lanralia.qrmaster.bean.TbGoodsCategory;
import com.lanralia.qrmaster.bean.TbGoodsInfo;
import com.lanralia.qrmaster.core.Config;
import com.lanralia.qrmaster.taobao.PageUtil;
import com.lanralia.qrmaster.taobao.TaobaoApi;
import com.lanralia.qrmaster.utils.DeviceUtil;
import com.lanralia.qrmaster.utils.GDTAdUtil;
import com.lanralia.qrmaster.utils.L;
import com.lanralia.qrmaster.view.RecyclerView.OnItemClickListener;
import com.lanralia.qrmaster.view.RecyclerView.decoration.HorizontalDividerItemDecoration;
import com.lanralia.qrmaster.view.RecyclerView.decoration.VerticalDividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.e.ads.banner.BannerView;

import java.util.List;

import org.json.JSONObject;

public class GoodsListFragment extends BaseRefreshLoadFragment<TbGoodsInfo, GoodsAdapter> implements OnItemClickListener {

    private static final String TAG = "GoodsListFragment";

    /**
     * Bundle key holding the source type; its value is TYPE_NORMAL_ITEM_LIST or
     * TYPE_FAVORITES_ITEM_LIST and picks which TaobaoApi call loadData makes.
     */
    public static final String KEY_TYPE = "key_type";
    public final static int TYPE_NORMAL_ITEM_LIST = 1;
    public final static int TYPE_FAVORITES_ITEM_LIST = 2;
    public static final String KEY_KEYWORD = "key_keyword";
    public static final String KEY_CATEGORY = "key_category";

    private String mKeyword;
    private TbGoodsCategory mCategory;
    private int mType;
    /**
     * Layout currently applied; only toggleShowType changes it, so a direct setShowType call
     * leaves getShowType returning the old value.
     */
    private int showType = GoodsAdapter.SHOW_TYPE_LIST;

    private RecyclerView.ItemDecoration listDecoration;
    private RecyclerView.ItemDecoration gridVDecoration;

    public static GoodsListFragment newInstanceByKeyword(String keyword) {
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_TYPE, TYPE_NORMAL_ITEM_LIST);
        arguments.putString(KEY_KEYWORD, keyword);
        GoodsListFragment fragment = new GoodsListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The category path stores TYPE_FAVORITES_ITEM_LIST, so loadData fetches this category's pages
     * with getFavoritesItemList on the category id.
     */
    public static GoodsListFragment newInstanceByCategory(TbGoodsCategory category) {
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_TYPE, TYPE_FAVORITES_ITEM_LIST);
        arguments.putParcelable(KEY_CATEGORY, category);
        GoodsListFragment fragment = new GoodsListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void findViews(View view) {
        super.findViews(view);
        showAd(view);
    }

    @Override
    protected void initViews() {
        // Both decorations are built before setShowType runs, because it adds one and removes the
        // other by reference.
        listDecoration = new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.divider_color).margin(DeviceUtil.dip2px(getActivity(), 116), 0)
                .sizeResId(R.dimen.common_divider_height).build();
        gridVDecoration =
                new VerticalDividerItemDecoration.Builder(getActivity()).color(Color.WHITE)
                        .size(DeviceUtil.dip2px(getActivity(), 8)).build();
        // mRecyclerView and mAdapter are used by setShowType, so the inherited setup runs first.
        super.initViews();
        mRecyclerView.setBackgroundColor(Color.WHITE);
        setShowType(showType);

    }

    @Override
    protected GoodsAdapter initAdapter() {
        GoodsAdapter adapter = new GoodsAdapter(getActivity(), mData);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    public void toggleShowType() {
        if (showType == GoodsAdapter.SHOW_TYPE_LIST) {
            showType = GoodsAdapter.SHOW_TYPE_GRID;
        } else {
            showType = GoodsAdapter.SHOW_TYPE_LIST;
        }

        setShowType(showType);
    }

    /**
     * Applies a layout without storing it in showType. Grid mode uses two columns, a white 8dp
     * vertical divider and 8dp left and top padding; list mode uses dividers inset 116dp on the
     * left and no padding.
     */
    public void setShowType(int type) {
        if (type == GoodsAdapter.SHOW_TYPE_GRID) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            // The other mode's decoration is removed so list dividers never appear between grid
            // cells, and the reverse in list mode.
            mRecyclerView.removeItemDecoration(listDecoration);
            mRecyclerView.addItemDecoration(gridVDecoration);
            mRecyclerView.setPadding(DeviceUtil.dip2px(getActivity(), 8),
                    DeviceUtil.dip2px(getActivity(), 8), 0, 0);

            // Lets grid items scroll through the padded area instead of being clipped at the 8dp
            // edge.
            mRecyclerView.setClipToPadding(false);
        } else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.removeItemDecoration(gridVDecoration);
            mRecyclerView.addItemDecoration(listDecoration);
            mRecyclerView.setPadding(0, 0, 0, 0);
        }

        // The adapter is told the type as well and then redrawn, because only the layout manager
        // changes here and the existing item views would otherwise keep their old shape.
        mAdapter.setShowType(type);
        mAdapter.notifyDataSetChanged();
    }

    public int getShowType() {
        return showType;
    }

    @Override
    public void onItemClick(View view, int position) {
        L.d(TAG, "onItemClick :" + position);
        // The position indexes mData directly, the same list the adapter was built on.
        PageUtil.showDetail(getActivity(), mData.get(position));
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A Bundle without KEY_TYPE falls back to the keyword source, the same as having no
            // arguments at all.
            mType = bundle.getInt(KEY_TYPE,TYPE_NORMAL_ITEM_LIST);
            if (mType == TYPE_NORMAL_ITEM_LIST) {
                mKeyword = bundle.getString(KEY_KEYWORD);
            } else {
                mCategory = bundle.getParcelable(KEY_CATEGORY);
            }
        } else {
            mType = TYPE_NORMAL_ITEM_LIST;
        }
        // The source fields are set before delegating to super.initData().
        super.initData();
    }

    @Override
    protected void loadData(final int pageNo) {
        // Taken here on the main thread: getActivity() is null once the user has left.
        final Activity activity = getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = null;
                    // Favorites requests send no page size, while keyword search asks for 20 items
                    // per page.
                    if (mType == TYPE_FAVORITES_ITEM_LIST) {
                        json = TaobaoApi.getFavoritesItemList(mCategory.id, pageNo);
                    } else {
                        int pageSize = 20;
                        json = TaobaoApi.getItemList(mKeyword, pageNo, pageSize);
                    }
                    L.d(TAG, "page No : " + pageNo + "\n" + json);
                    // Bad JSON or a response without a "results" array throws here and ends in the
                    // catch below, not in an empty list.
                    JSONObject responseObj = new JSONObject(json);
                    final List<TbGoodsInfo> items = new Gson().fromJson(responseObj.getJSONArray("results")
                            .toString(), new TypeToken<List<TbGoodsInfo>>() {}.getType());
                    if (items != null) {
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // The list changes on the main thread, where RecyclerView reads it.
                                if (pageNo == FIRST_PAGE) {
                                    // Only page FIRST_PAGE replaces the list; every later page is
                                    // appended, so scrolled pages build up in order.
                                    mData.clear();
                                }
                                mData.addAll(items);
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                    // Posted after the data update, so on the main thread the new items are in
                    // mData before loadSuccess runs.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The flag is true only for a full page: 20 items gives true, 13 gives
                            // false, and a null parse result also gives false.
                            loadSuccess(items != null && items.size() >= 20);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // After the user has left there is no activity for the error footer.
                            if (isAdded()) {
                                loadError();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Nothing is added when Config.showAD() is false; otherwise a banner goes into adLayout, which
     * must be a LinearLayout because of the cast.
     */
    private void showAd(View view) {
        if (!Config.showAD()) {
            return;
        }
        BannerView bv = GDTAdUtil.initBannerView(getActivity(), "YOUR_GDT_BANNER_POS_ID");
        ((LinearLayout) view.findViewById(R.id.adLayout)).addView(bv);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_goods_list;
    }

}
