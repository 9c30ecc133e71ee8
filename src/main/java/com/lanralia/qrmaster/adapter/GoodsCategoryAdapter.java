/*
 * RecyclerView adapter that shows each category's image and name from resource ids. Click handling
 * comes from CustomViewHolder, which receives the listener when each holder is created. The
 * adapter keeps the caller's list, so changes to that list appear only after a notify call.
 */
package com.lanralia.qrmaster.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.bean.TbGoodsCategory;
import com.lanralia.qrmaster.view.RecyclerView.CustomViewHolder;
import com.lanralia.qrmaster.view.RecyclerView.OnItemClickListener;

import java.util.List;

/**
 * Lists goods categories, one image and name per row. The adapter keeps the caller's list.
 */
public class GoodsCategoryAdapter extends RecyclerView.Adapter<GoodsCategoryAdapter.ViewHolder> {

    /**
     * Shared with the caller, not copied; null is allowed and counts as no items.
     */
    private List<TbGoodsCategory> mData;
    private LayoutInflater mInflater;
    private OnItemClickListener onItemClickListener;

    public GoodsCategoryAdapter(Context context, List<TbGoodsCategory> data) {
        mData = data;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Captured when a holder is created, so it must be set before the list first lays out.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_goods_category, parent, false);
        // The listener in effect at this moment is fixed into the holder, so setting a new one
        // later reaches only holders created after that.
        return new ViewHolder(itemView, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TbGoodsCategory category = mData.get(position);
        // Both fields are resource ids, so setText resolves the string resource rather than
        // printing a number.
        holder.imageIv.setImageResource(category.imageRes);
        holder.nameTv.setText(category.nameRes);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so onBindViewHolder is never called against it.
        return mData == null ? 0 : mData.size();
    }

    class ViewHolder extends CustomViewHolder {
        private ImageView imageIv;
        private TextView nameTv;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            imageIv = itemView.findViewById(R.id.image_iv);
            nameTv = itemView.findViewById(R.id.name_tv);
        }
    }
}
