/*
 * Provides pull-to-refresh and page-by-page loading over a RecyclerView for subclasses that supply
 * the adapter and implement loadData(int). Loading starts at page 1 on initData, refresh and
 * retry. The subclass reports each outcome through loadSuccess, which advances the page and
 * records whether more exists, or through loadError, which shows a tappable network-error footer.
 * Reaching the end of the list loads the next page only while hasMore is true and the footer is
 * not already Loading; otherwise an end footer may be shown. The subclass adapter is wrapped so
 * that headers and the loading footer can be added.
 */
package com.lanralia.qrmaster.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.view.RecyclerView.EndlessRecyclerOnScrollListener;
import com.lanralia.qrmaster.view.RecyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.lanralia.qrmaster.view.RecyclerView.LoadingFooter;
import com.lanralia.qrmaster.view.RecyclerView.RecyclerViewStateUtils;
import com.lanralia.qrmaster.view.loading.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 基类Fragment
 */
public abstract class BaseRefreshLoadFragment<B, A extends RecyclerView.Adapter>
        extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {
    protected static final int FIRST_PAGE = 1;

    protected RecyclerView mRecyclerView;
    protected A mAdapter;
    protected List<B> mData;
    protected LoadingView mLoadingView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Created in initViews; addHeader goes through it, so headers can only be added after
     * initViews has run.
     */
    private HeaderAndFooterRecyclerViewAdapter mWrapAdapter;

    /**
     * Number of the next page to request; only loadSuccess advances it, and loadData(true) resets
     * it to 1.
     */
    private int pageNo = FIRST_PAGE;
    /**
     * Starts true and is changed only by loadSuccess, so a refresh keeps the value from the last
     * successful load until the next success.
     */
    private boolean hasMore = true;// 是否有更多，初始化有

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    protected void findViews(View view) {
        // Whatever layout getLayoutRes returns, including one supplied by a subclass, must contain
        // these three ids.
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mLoadingView = view.findViewById(R.id.loading_view);
    }

    @Override
    protected void initViews() {
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // The isRefreshEnable, isLoadMoreEnable and getItemDecoration hooks are read only here,
        // during initViews, so changing their answers later has no effect.
        mSwipeRefreshLayout.setEnabled(isRefreshEnable());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mData = new ArrayList<>();
        mAdapter = initAdapter();
        mWrapAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mWrapAdapter);
        if (isLoadMoreEnable()) {
            mRecyclerView.addOnScrollListener(mOnScrollListener);
        }
        mRecyclerView.setLayoutManager(getLayoutManager());
        RecyclerView.ItemDecoration decoration = getItemDecoration();
        if (decoration != null) {
            mRecyclerView.addItemDecoration(decoration);
        }
        mLoadingView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    protected void addHeader(View headerView) {
        mWrapAdapter.addHeaderView(headerView);
    }

    protected void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Subclasses call this after a page arrives. For example, page 1 loads with more=true, pageNo
     * becomes 2, and the next loadMore requests page 2.
     */
    protected void loadSuccess(boolean more) {
        pageNo++;
        hasMore = more;
        setRefreshing(false);
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
    }

    /**
     * pageNo is left unchanged, so tapping the error footer requests the same page again.
     */
    protected void loadError() {
        setRefreshing(false);
        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView,
                FIRST_PAGE, LoadingFooter.State.NetWorkError, mFooterClick);
    }

    @Override
    protected void initData() {
        loadData(true);
    }

    /**
     * true restarts from page 1, as used by the initial load, refresh and retry; false requests
     * the stored next page.
     */
    protected void loadData(boolean first) {
        if (first) {
            pageNo = FIRST_PAGE;
        }
        loadData(pageNo);
    }

    protected abstract void loadData(int pageNo);

    protected boolean hasMore() {
        return hasMore;
    }

    /**
     * Footer点击
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // loading more
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, -1, LoadingFooter.State.Loading, null);
            loadData(false);
        }
    };

    /**
     * 监听滚动
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // The footer is set to Loading before loadMore runs, so this check ignores further
            // scroll-end callbacks until the page's outcome changes the footer, which stops the
            // same page being requested twice.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            if (hasMore()) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, -1, LoadingFooter.State.Loading, null);
                loadMore();
            } else {
                // With no more pages no request is made, and the end footer appears only if
                // isShowNothingMore allows it.
                if (isShowNothingMore()) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, -1, LoadingFooter.State.TheEnd, null);
                }
            }

        }
    };

    /**
     * 方便child覆盖
     */
    protected void onRetry() {
        loadData(true);
    }

    /**
     * 方便child覆盖
     */
    @Override
    public void onRefresh() {
        loadData(true);
    }

    public void loadMore() {
        loadData(false);
    }

    /**
     * 子类覆盖该方法进行适配器
     */
    protected abstract A initAdapter();

    /**
     * 设置是否支持加载更多，默认支持
     */
    protected boolean isLoadMoreEnable() {
        return true;
    }

    /**
     * 设置是否支持刷新，默认支持
     */
    protected boolean isRefreshEnable() {
        return true;
    }

    /**
     * 设置没有更多时是否显示到底提示，默认显示
     */
    protected boolean isShowNothingMore() {
        return true;
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    /**
     * 布局资源，子类可覆盖
     */
    protected int getLayoutRes() {
        return R.layout.fragment_base_refresh_load;
    }
}
