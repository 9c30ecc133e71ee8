/*
 * Fills a list with app-install native ads. initData calls loadAD, which shows the loading view
 * and asks the ad SDK for up to 10 ads; the SDK then answers through the listener callbacks.
 * onADLoaded keeps only non-null app ads in mData and refreshes the adapter, while onNoAD shows an
 * empty message whose retry button calls loadAD again. onADStatusChanged redraws the single row
 * whose ad changed, and both the success and the failure outcome are reported as analytics events.
 */
package com.lanralia.qrmaster.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.adapter.AppsAdapter;
import com.lanralia.qrmaster.analyse.EventUtil;
import com.lanralia.qrmaster.utils.L;
import com.lanralia.qrmaster.view.loading.LoadingView;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用墙
 */
public class AppsFragment extends BaseFragment implements NativeAD.NativeAdListener {
    private LoadingView loadingView;
    private RecyclerView mRecyclerView;
    private List<NativeADDataRef> mData;
    private AppsAdapter mAdapter;
    /**
     * Created lazily on the first loadAD and reused for every retry, with this fragment as its
     * listener.
     */
    private NativeAD nativeAD;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_apps, container, false);
    }

    @Override
    protected void findViews(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        loadingView = view.findViewById(R.id.loading_view);
    }

    @Override
    protected void initViews() {
        mData = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new AppsAdapter(getActivity(), mData);
        mRecyclerView.setAdapter(mAdapter);
        loadingView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAD();
            }
        });
    }

    @Override
    protected void initData() {
        loadAD();
    }

    /**
     * 加载广告
     */
    public void loadAD() {
        loadingView.loading();
        if (nativeAD == null) {
            nativeAD = new NativeAD(getActivity(), "YOUR_GDT_APP_ID", "YOUR_GDT_NATIVE_POS_ID", this);
        }
        // Asks for 10 ads; onADLoaded may receive fewer, and it drops the ones that are not apps.
        nativeAD.loadAD(10);
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        L.d("qrmaster", "onADLoaded : " + list.size());
        loadingView.hide();
        // The list is rebuilt on each load rather than appended to; for example, 10 ads of which 4
        // are app ads leave 4 rows.
        mData.clear();
        for (NativeADDataRef nativeADDataRef : list) {
            if (nativeADDataRef != null && nativeADDataRef.isAPP()) {
                mData.add(nativeADDataRef);
            }
        }
        // The adapter is notified only when at least one app ad remains.
        if (mData.size() > 0) {
            mAdapter.notifyDataSetChanged();
        }
        EventUtil.onEvent(getActivity(), "app_wall_ad_load_suc");
    }

    @Override
    public void onNoAD(AdError adError) {
        L.d("qrmaster", "onNoAD : " + adError.getErrorCode());
        loadingView.noData("今天没有啦，明天再来~~~");
        EventUtil.onEvent(getActivity(), "app_wall_ad_load_fail");
    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
        // Finds the row from the ad object's position in mData and redraws just that item.
        int pos = mData.indexOf(nativeADDataRef);
        mAdapter.notifyItemChanged(pos);
    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
    }
}
