package com.lanralia.qrmaster.analyse;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Test shadow of the analytics SDK's MobclickAgent: keeps each event the app sends, as "event id" or
 * "event id {key=value}", so tests can see it.
 */
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {

    public static final List<String> EVENTS = new ArrayList<>();

    @Implementation
    protected static void onEvent(Context context, String eventId) {
        EVENTS.add("event " + eventId);
    }

    @Implementation
    protected static void onEvent(Context context, String eventId, Map<String, String> map) {
        EVENTS.add("event " + eventId + " " + map);
    }
}
