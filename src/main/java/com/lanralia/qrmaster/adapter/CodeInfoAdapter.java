package com.lanralia.qrmaster.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.bean.CodeInfo;
import com.lanralia.qrmaster.utils.DateUtil;
import com.lanralia.qrmaster.view.RecyclerView.CustomViewHolder;
import com.lanralia.qrmaster.view.RecyclerView.OnItemClickListener;

import java.util.List;

/**
 * Binds a list of saved CodeInfo records to rows that show an image, the code text and a formatted
 * time. Row clicks go through CustomViewHolder to the item listener. Delete clicks go to
 * OnActionListener with the row's current position, and the owner is expected to call removeItem.
 * The list is used by reference, so removals here change the caller's list.
 */
public class CodeInfoAdapter extends RecyclerView.Adapter<CodeInfoAdapter.ViewHolder> {

    private List<CodeInfo> mData;
    private LayoutInflater mInflater;
    /**
     * Handed to each holder when it is created, so it must be set before the RecyclerView makes
     * any holders.
     */
    private OnItemClickListener onItemClickListener;
    private OnActionListener onActionListener;

    public CodeInfoAdapter(Context context, List<CodeInfo> data) {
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
        View itemView = mInflater.inflate(R.layout.item_code_info, parent, false);
        return new ViewHolder(itemView, onItemClickListener);
    }

    /**
     * Removes from the shared list and then sends the matching removal notification, which keeps
     * the adapter count and the animation in step; pos must be a valid index.
     */
    public void removeItem(int pos) {
        mData.remove(pos);
        notifyItemRemoved(pos);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        CodeInfo codeInfo = mData.get(position);
        if (codeInfo.imagePath == null) {
            codeInfo.imagePath = "";
        }
        holder.iconIv.setImageURI(Uri.parse("file://" + codeInfo.imagePath));
        holder.titleTv.setText(codeInfo.codeInfo);
        holder.timeTv.setText(DateUtil.longToString(codeInfo.time, "yyyy-MM-dd HH:mm:ss"));
        // The delete handler is attached only if a listener was set before this row was bound.
        if (onActionListener != null) {
            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time, not the bound position, so it stays right
                    // after earlier rows are removed and the rest shift up.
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
        private TextView titleTv;
        private TextView timeTv;
        private ImageView deleteBtn;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            iconIv = itemView.findViewById(R.id.icon_iv);
            titleTv = itemView.findViewById(R.id.title_tv);
            timeTv = itemView.findViewById(R.id.time_tv);
            deleteBtn = itemView.findViewById(R.id.delete_btn);
        }
    }

    /**
     * Called with the adapter position of the row whose delete button was tapped.
     */
    public interface OnActionListener {
        void onDeleteClick(int pos);
    }
}
