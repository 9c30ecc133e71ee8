/*
 * Ad listener that puts a loaded native express ad into the given FrameLayout and renders it. When
 * no ad arrives, only the error code is logged and the container keeps what it held.
 */
package com.lanralia.qrmaster.ad;

import android.widget.FrameLayout;

import com.lanralia.qrmaster.utils.L;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 原生模板广告监听：广告到达时放进容器并渲染，没有广告时只记日志
 */
public class SimpleNativeExpressADListener implements NativeExpressAD.NativeExpressADListener {

    private static final String TAG = "SimpleNativeExpressAD";

    private FrameLayout mContainer;

    public SimpleNativeExpressADListener(FrameLayout container) {
        mContainer = container;
    }

    /**
     * Only the first ad is shown; it replaces whatever the container held.
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        mContainer.removeAllViews();
        // Assumes the list holds at least one ad; any ads after the first are ignored.
        NativeExpressADView adView = list.get(0);
        mContainer.addView(adView);
        // render is called after the view is attached to the container.
        adView.render();
    }

    @Override
    public void onNoAD(AdError adError) {
        L.d(TAG, "onNoAD : " + adError.getErrorCode());
    }
}
