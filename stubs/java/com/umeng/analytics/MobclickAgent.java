// Stand-in for the Umeng analytics SDK (not served by any registry): the analytics service is not
// available here, so set-up, page and event calls are written to the log (tag "MobclickAgent").
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void startWithConfigure(UMAnalyticsConfig config) {
        Log.d(TAG, "start appKey=" + config.appKey + " channel=" + config.channelId);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String pageName) {
        Log.d(TAG, "pageStart " + pageName);
    }

    public static void onPageEnd(String pageName) {
        Log.d(TAG, "pageEnd " + pageName);
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.d(TAG, "event " + eventId + " " + map);
    }

    /**
     * The app key and channel the analytics run with.
     */
    public static class UMAnalyticsConfig {

        private final String appKey;
        private final String channelId;

        public UMAnalyticsConfig(Context context, String appKey, String channelId) {
            this.appKey = appKey;
            this.channelId = channelId;
        }
    }
}
