package com.lanralia.qrmaster.view.RecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ViewHolder whose item view reports clicks to an OnItemClickListener with the item's position in
 * its own adapter (header rows of a HeaderAndFooterRecyclerViewAdapter are not counted).
 */
public class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnItemClickListener mListener;

    public CustomViewHolder(View itemView, OnItemClickListener listener) {
        super(itemView);
        mListener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        int position = getAdapterPosition();
        // A clicked item is attached, so its parent is the RecyclerView; a wrapping adapter puts
        // its headers before the inner adapter's items.
        if (itemView.getParent() instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) itemView.getParent()).getAdapter();
            if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
                position -= ((HeaderAndFooterRecyclerViewAdapter) adapter).getHeaderViewsCount();
            }
        }
        mListener.onItemClick(v, position);
    }
}
