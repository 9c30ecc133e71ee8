/*
 * Lists native ad entries as an app wall in a RecyclerView. Each row shows the ad's image, title
 * and description. A button label and a progress bar come from whether the ad is an app, its
 * status code and its download progress. Each bind reports an exposure to the ad object, and each
 * click forwards to the ad and logs an analytics event.
 */
package com.lanralia.qrmaster.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.analyse.EventUtil;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.List;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.ViewHolder> {

    private Context mContext;
    private List<NativeADDataRef> mData;
    private LayoutInflater mInflater;

    public AppsAdapter(Context context, List<NativeADDataRef> data) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_app, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NativeADDataRef info = mData.get(position);
        holder.iconIv.setImageURI(Uri.parse(info.getImgUrl()));
        holder.nameTv.setText(info.getTitle());
        holder.infoTv.setText(info.getDesc());
        holder.downloadTv.setText(getADButtonText(info));
        // Only status 4 with progress above 0 shows real progress, for example progress 37 gives a
        // bar at 37 and black text. All other cases fill the bar to 100 with white text. Both
        // branches set the color and progress because recycled holders keep the last row's values.
        if (info.isAPP() && info.getAPPStatus() == 4 && info.getProgress() > 0) {
            holder.downloadTv.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.downloadPb.setProgress(info.getProgress());
        } else {
            holder.downloadTv.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.downloadPb.setProgress(100);
        }
        // Called on every bind, so a row scrolled back into view reports its exposure again.
        info.onExposured(holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.onClicked(v);
                EventUtil.onEvent(mContext, "app_wall_ad_click");
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    /**
     * A null ad gives an ellipsis, and an ad that is not an app always gives the view label. For
     * apps, each status code 0, 1, 2, 4, 8 and 16 has its own label, and any other code falls back
     * to the view label. Status 4 shows the percentage when progress is above 0, for example 42
     * gives "42%"; otherwise it shows the in-progress label.
     */
    private String getADButtonText(NativeADDataRef pd) {
        if (pd == null) {
            return "……";
        }
        if (!pd.isAPP()) {
            return "查看";
        }
        int appStatus = pd.getAPPStatus();
        switch (appStatus) {
            case 0:
                return "下载";
            case 1:
                return "启动";
            case 2:
                return "更新";
            case 4:
                int progress = pd.getProgress();
                return progress > 0 ? progress + "%" : "下载中";
            case 8:
                return "安装";
            case 16:
                return "重试";
            default:
                return "查看";
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconIv;
        private TextView nameTv;
        private TextView infoTv;
        private ProgressBar downloadPb;
        private TextView downloadTv;

        public ViewHolder(View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.icon_iv);
            nameTv = itemView.findViewById(R.id.name_tv);
            infoTv = itemView.findViewById(R.id.info_tv);
            downloadPb = itemView.findViewById(R.id.download_progressbar);
            downloadTv = itemView.findViewById(R.id.download_tv);
        }
    }
}
