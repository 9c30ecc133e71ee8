/*
 * Wraps one app-private SharedPreferences file in static read and save helpers. The preferences
 * object is cached in a static field on first use. Every helper calls initSharedPreferences first,
 * so callers need no separate setup call and any Context works.
 */
package com.lanralia.qrmaster.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPManager {

    private static final String SHAREPREFERENCE_DEFAULT_NAME = "emulian_config";

    public static final String FLASH_SCREEN_URL = "flash_screen_url";


    public static final String CHANNEL = "channel";

    private static SharedPreferences sp;


    public static void initSharedPreferences(Context context) {
        // Only the first call's context opens the file; later contexts are ignored.
        if (sp == null){
            sp = context.getSharedPreferences(SHAREPREFERENCE_DEFAULT_NAME, Context.MODE_PRIVATE);
        }
    }

    public static String readString(Context context, String key, String defaultValue) {
        initSharedPreferences(context);
        return sp.getString(key, defaultValue);
    }

    public static int readInt(Context context, String key, int defaultValue) {
        initSharedPreferences(context);
        return sp.getInt(key, defaultValue);
    }

    public static boolean readBoolean(Context context, String key, boolean defaultValue) {
        initSharedPreferences(context);
        return sp.getBoolean(key, defaultValue);
    }

    public static void saveString(Context context, String key, String value) {
        initSharedPreferences(context);
        // commit() writes synchronously, blocking the calling thread until the value is on disk;
        // each save opens its own editor.
        sp.edit().putString(key, value).commit();
    }

    public static void saveInt(Context context, String key, int value) {
        initSharedPreferences(context);
        sp.edit().putInt(key, value).commit();
    }

    public static void saveBoolean(Context context, String key, Boolean value) {
        initSharedPreferences(context);
        // The value is auto-unboxed for putBoolean, so a null Boolean throws NullPointerException.
        sp.edit().putBoolean(key, value).commit();
    }
}
