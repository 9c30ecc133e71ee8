package com.lanralia.qrmaster.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.bean.TbGoodsInfo;
import com.lanralia.qrmaster.view.RecyclerView.CustomViewHolder;
import com.lanralia.qrmaster.view.RecyclerView.OnItemClickListener;

import java.util.List;

/**
 * Binds goods records to rows in either a list or a grid layout. The current show mode is returned
 * as the view type for every position. onCreateViewHolder uses that type to pick the layout, so
 * one adapter can switch between the two. Rows show the image, the title, the final price as given
 * and a struck-through reserve price formatted from a string resource.
 */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.ViewHolder> {


    public static final int SHOW_TYPE_LIST = 1;

    public static final int SHOW_TYPE_GRID = 2;

    /**
     * The same value for every row; it takes effect for rows bound after the next change
     * notification, since setShowType does not notify the adapter itself.
     */
    private int showType;

    private List<TbGoodsInfo> mData;
    private LayoutInflater mInflater;
    private OnItemClickListener onItemClickListener;
    private Context mContext;

    public GoodsAdapter(Context context, List<TbGoodsInfo> data) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(context);
        setShowType(SHOW_TYPE_LIST);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    @Override
    public int getItemViewType(int position) {
        // Any mode other than SHOW_TYPE_LIST inflates the grid layout in onCreateViewHolder.
        return showType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The click listener is captured here, so setOnItemClickListener must be called before
            // holders are created.
            return new ViewHolder(mInflater.inflate(viewType == SHOW_TYPE_LIST ? R.layout.item_goods : R.layout.item_goods_grid, parent, false), onItemClickListener);

    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TbGoodsInfo tbGoodsInfo = getItem(position);
        holder.iconIv.setImageURI(tbGoodsInfo.pict_url);
        holder.nameTv.setText(tbGoodsInfo.title);
        holder.priceTv.setText(tbGoodsInfo.zk_final_price);
        // The final price is shown as given, while the reserve price goes through a format
        // resource.
        holder.reservePriceTv.setText(mContext.getString(R.string.goods_price_rmb_str, tbGoodsInfo.reserve_price));
    }

    /**
     * No bounds check; pos must be in range for the current list.
     */
    public TbGoodsInfo getItem(int pos) {
        return mData.get(pos);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class ViewHolder extends CustomViewHolder {

        SimpleDraweeView iconIv;
        TextView nameTv;
        TextView priceTv;
        TextView reservePriceTv;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            iconIv = itemView.findViewById(R.id.icon_iv);
            nameTv = itemView.findViewById(R.id.name_tv);
            priceTv = itemView.findViewById(R.id.price_tv);
            reservePriceTv = itemView.findViewById(R.id.reserve_price_tv);
            // setFlags replaces every paint flag, so anti-aliasing is added back together with the
            // strike-through.
            reservePriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }
}
