/*
 * Binds scan-history records to rows showing an image, a name, an optional price and a formatted
 * time. The name is filled from the first of three sources that is present: goods name text, a
 * goods title image, or the raw code text. The price row appears only for goods with a price other
 * than 0. Delete taps go to OnActionListener with the row's current position, and removeItem
 * changes the shared list and notifies the view.
 */
package com.lanralia.qrmaster.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.bean.ScanHistoryInfo;
import com.lanralia.qrmaster.utils.DateUtil;
import com.lanralia.qrmaster.utils.StringUtil;
import com.lanralia.qrmaster.view.RecyclerView.CustomViewHolder;
import com.lanralia.qrmaster.view.RecyclerView.OnItemClickListener;

import java.util.List;

public class ScanHistoryAdapter extends RecyclerView.Adapter<ScanHistoryAdapter.ViewHolder> {

    private List<ScanHistoryInfo> mData;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Passed into each holder when it is created, so it must be set before the list first lays out
     * rows.
     */
    private OnItemClickListener onItemClickListener;
    private OnActionListener onActionListener;

    public ScanHistoryAdapter(Context context, List<ScanHistoryInfo> data) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_scan_history, parent, false);
        return new ViewHolder(itemView, onItemClickListener);
    }

    /**
     * Removes from the caller's list and notifies the removal so the count matches; pos must be
     * valid.
     */
    public void removeItem(int pos) {
        mData.remove(pos);
        notifyItemRemoved(pos);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ScanHistoryInfo codeInfo = mData.get(position);
        if (codeInfo.imagePath == null) {
            codeInfo.imagePath = "";
        }
        holder.iconIv.setImageURI(Uri.parse("file://" + codeInfo.imagePath));
        // Text and image views take turns: the goods name wins, then the title image from
        // titleSrc, then the raw code text. Every branch sets both visibilities, because recycled
        // holders keep the last row's state.
        if (codeInfo.goodsInfo != null && !TextUtils.isEmpty(codeInfo.goodsInfo.name)) {
            holder.nameTv.setVisibility(View.VISIBLE);
            holder.nameIv.setVisibility(View.GONE);
            holder.nameTv.setText(codeInfo.goodsInfo.name);
        } else if (codeInfo.goodsInfo != null && !TextUtils.isEmpty(codeInfo.goodsInfo.titleSrc)) {
            holder.nameTv.setVisibility(View.GONE);
            holder.nameIv.setVisibility(View.VISIBLE);
            holder.nameIv.setImageURI(Uri.parse(codeInfo.goodsInfo.titleSrc));
        } else {
            holder.nameTv.setVisibility(View.VISIBLE);
            holder.nameIv.setVisibility(View.GONE);
            holder.nameTv.setText(codeInfo.codeInfo);
        }

        // A price of 0 counts as no price. INVISIBLE keeps the row's space, so the time text does
        // not move between rows.
        if (codeInfo.goodsInfo != null && codeInfo.goodsInfo.price != 0) {

            holder.priceTv.setVisibility(View.VISIBLE);
            // The price goes through toStringBy2 and an HTML string resource, and Html.fromHtml
            // turns the markup into styled text.
            holder.priceTv.setText(Html.fromHtml(mContext.getString(R.string.price_rmb_str, StringUtil.toStringBy2(codeInfo.goodsInfo.price))));
        } else {
            holder.priceTv.setVisibility(View.INVISIBLE);
        }
        holder.timeTv.setText(DateUtil.longToString(codeInfo.time, "yyyy-MM-dd HH:mm:ss"));
        // The delete handler is attached only if a listener was set before binding.
        if (onActionListener != null) {
            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position at click time, so it stays correct after earlier rows are
                    // removed.
                    onActionListener.onDeleteClick(holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    class ViewHolder extends CustomViewHolder {
        private SimpleDraweeView iconIv;
        private SimpleDraweeView nameIv;
        private TextView nameTv;
        private TextView priceTv;
        private TextView timeTv;
        private ImageView deleteBtn;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            iconIv = itemView.findViewById(R.id.icon_iv);
            nameIv = itemView.findViewById(R.id.name_iv);
            nameTv = itemView.findViewById(R.id.name_tv);
            priceTv = itemView.findViewById(R.id.price_tv);
            timeTv = itemView.findViewById(R.id.time_tv);
            deleteBtn = itemView.findViewById(R.id.delete_btn);
        }
    }

    /**
     * Called with the current adapter position of the row whose delete button was tapped.
     */
    public interface OnActionListener {
        void onDeleteClick(int pos);
    }
}
