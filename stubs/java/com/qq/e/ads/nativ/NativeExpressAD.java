// Stand-in for the qq ad SDK (not served by any registry): native express ads (ready-made ad
// views). The ad service is not available here, so every load answers "no ad".
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressAD {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String appId, String posId,
                           NativeExpressADListener listener) {
        this.listener = listener;
    }

    /**
     * Asks for count ads; answers "no ad" through the listener, posted to the main thread.
     */
    public void loadAD(int count) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(404, "没有广告"));
            }
        });
    }

    public interface NativeExpressADListener {

        /** Ads arrived, one view each; the receiver places a view and calls its render(). */
        void onADLoaded(List<NativeExpressADView> list);

        void onNoAD(AdError adError);
    }
}
