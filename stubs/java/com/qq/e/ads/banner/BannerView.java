// Stand-in for the qq ad SDK (not served by any registry): a banner view. The ad service is not
// available here, so every load answers "no ad" and the view stays empty.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class BannerView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    /**
     * Seconds between ad refreshes. No ad is ever shown here, so nothing is refreshed.
     */
    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    /**
     * Answers "no ad" through the listener, posted to the main thread.
     */
    public void loadAD() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(new AdError(404, "没有广告"));
                }
            }
        });
    }
}
