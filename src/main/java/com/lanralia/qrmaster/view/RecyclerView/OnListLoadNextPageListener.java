/*
 * Callback asking the listener to load a list's next page, given a view.
 */
package com.lanralia.qrmaster.view.RecyclerView;

import android.view.View;

public interface OnListLoadNextPageListener {
    public void onLoadNextPage(View view);
}
