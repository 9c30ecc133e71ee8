// Stand-in for Alibaba's Baichuan trade SDK (not served by any registry): set-up and the session's taoke parameters. There is no service to register
// with, so set-up always succeeds.
package com.alibaba.baichuan.android.trade;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

public class AlibcTradeSDK {

    private static AlibcTaokeParams taokeParams;

    /**
     * Sets the SDK up; reports success through the callback, posted to the main thread.
     */
    public static void asyncInit(Context context, final AlibcTradeInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /**
     * Sets the session's taoke parameters.
     */
    public static void setTaokeParams(AlibcTaokeParams params) {
        taokeParams = params;
    }
}
