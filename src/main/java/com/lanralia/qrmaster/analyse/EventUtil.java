/*
 * Forwards each analytics event straight to MobclickAgent, with or without a string attribute map,
 * passing the context and event id through unchanged.
 */
package com.lanralia.qrmaster.analyse;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 事件埋点，交给友盟统计；事件名见 EventId
 */
public class EventUtil {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }
}
