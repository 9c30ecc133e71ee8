/*
 * Lazily creates one shared instance, under a lock, that holds a single OkHttpClient and a Handler
 * bound to the main Looper. Request code runs its calls on that client and posts the results
 * through the Handler, so the callbacks run on the UI thread.
 */
package com.lanralia.qrmaster.net;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.OkHttpClient;

/**
 * 全局唯一的OkHttpClient，以及把结果送回主线程的Handler。
 */
public class OkHttpClientManager {

    private static OkHttpClientManager sInstance;

    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery;

    private OkHttpClientManager() {
        mOkHttpClient = new OkHttpClient();
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static synchronized OkHttpClientManager getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpClientManager();
        }
        return sInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * 主线程Handler
     */
    public Handler getDelivery() {
        return mDelivery;
    }
}
