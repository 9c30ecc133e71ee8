package com.lanralia.qrmaster.view.RecyclerView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Calls onLoadNextPage when a vertical list reaches its end: on a downward scroll (dy > 0) and when
 * scrolling stops there. Works with LinearLayoutManager and GridLayoutManager.
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener
        implements OnListLoadNextPageListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Layout passes report dy == 0, so adding a footer on load never calls back here again.
        if (dy > 0 && isAtEnd(recyclerView)) {
            onLoadNextPage(recyclerView);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && isAtEnd(recyclerView)) {
            onLoadNextPage(recyclerView);
        }
    }

    /**
     * True when the last item shows, or the list cannot scroll further down. A footer may have no
     * height and never count as visible, so the last item before the footers is the end.
     */
    private boolean isAtEnd(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null || layoutManager.getChildCount() == 0) {
            return false;
        }
        int lastVisible = RecyclerView.NO_POSITION;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        int last = layoutManager.getItemCount() - 1;
        if (recyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter) {
            last -= ((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter()).getFooterViewsCount();
        }
        return lastVisible >= last || !recyclerView.canScrollVertically(1);
    }

    /**
     * Empty; subclasses load the next page and call super.
     */
    @Override
    public void onLoadNextPage(View view) {
    }
}
