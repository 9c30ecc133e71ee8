/*
 * Creates a banner ad view for an activity and wires its load, failure and click callbacks to
 * analytics events tagged with the placement id. It starts the first load before returning. The
 * caller must still add the returned view to a layout for the ad to show.
 */
package com.lanralia.qrmaster.utils;

import android.app.Activity;

import com.lanralia.qrmaster.analyse.EventUtil;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class GDTAdUtil {

    private static final String TAG = "GDTAdUtil";

    /**
     * 初始化广告,banner大小固定为ADSize.BANNER
     * @param activity 需要加载广告的Activity
     * @param posId 广告id
     * @return 对应广告View
     */
    public static BannerView initBannerView(final Activity activity, String posId){
        BannerView bannerView = new BannerView(activity, ADSize.BANNER, "YOUR_GDT_APP_ID", posId);
        bannerView.setRefresh(30);

        // One map is built per banner and shared by all three callbacks, so each event carries the
        // same adId.
        final Map<String,String> map = new HashMap<>();
        map.put("adId", posId);

        bannerView.setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                L.d(TAG, "onNoAD : " + adError.getErrorCode());
                //事件埋点（广告加载失败）
                EventUtil.onEvent(activity, "ad_load_fail", map);
            }
            @Override
            public void onADReceiv() {
                L.d(TAG, "onADReceiv");
                //事件埋点（广告加载成功）
                EventUtil.onEvent(activity, "ad_load_suc", map);
            }
            @Override
            public void onADClicked() {
                //事件埋点（广告点击）
                EventUtil.onEvent(activity, "ad_click", map);
            }
        });
        // Loading starts before the view is attached to any layout; results arrive later through
        // the listener above.
        bannerView.loadAD();
        return bannerView;
    }

}
