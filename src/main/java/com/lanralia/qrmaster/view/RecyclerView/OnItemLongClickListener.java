/*
 * Callback for a long press on a list item, given its view and position.
 */
package com.lanralia.qrmaster.view.RecyclerView;

import android.view.View;

public interface OnItemLongClickListener {
    public void onItemLongClick(View view, int position);
}
