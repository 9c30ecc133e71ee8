/*
 * Wraps android.util.Log with two gates. A constant bit mask chooses which of debug, info and
 * error are enabled, and Config.LOG_DEBUG must be true for anything to print. Single-argument
 * methods log under the shared tag "qrmaster"; two-argument ones use the caller's tag.
 */
package com.lanralia.qrmaster.utils;

import android.text.TextUtils;
import android.util.Log;

import com.lanralia.qrmaster.core.Config;

/**
 * 日志输出类
 */

public class L {

    /**
     * 日志输出级别标识，按位表示：调试、信息、错误
     * 为1表示记录日志，为0表示不记录
     */
    private static final int LOG_LEVEL = 7;
    /**
     * Bit values tested against LOG_LEVEL; 7 is binary 111, so debug, info and error are all
     * enabled.
     */
    private static final int LOG_TYPE_DEBUG = 1;
    private static final int LOG_TYPE_INFO = 2;
    private static final int LOG_TYPE_ERROR = 4;

    public static final String TAG = "qrmaster";

    public static void d(String s){
        if(TextUtils.isEmpty(s))return;
        // Shifting by zero leaves LOG_LEVEL unchanged, so this tests bit 0 just like the masks
        // used below: 7 & 1 is 1.
        if(((LOG_LEVEL>>0) & 1) == LOG_TYPE_DEBUG){
            if (Config.LOG_DEBUG) {
                Log.d(TAG, s);
            }
        }
    }

    public static void d(String tag,String s){
        // Only the tag is checked for emptiness here; an empty message is still passed to Log.
        if(TextUtils.isEmpty(tag))return;
        if(((LOG_LEVEL>>0) & 1) == LOG_TYPE_DEBUG){
            if (Config.LOG_DEBUG) {
                Log.d(tag, s);
            }
        }
    }

    public static void i(String s){
        if(TextUtils.isEmpty(s))return;
        if((LOG_LEVEL & LOG_TYPE_INFO) == LOG_TYPE_INFO){
            if (Config.LOG_DEBUG) {
                Log.i(TAG, s);
            }
        }
    }

    public static void i(String tag,String s){
        // Unlike the tagged d and e, this overload also drops empty messages.
        if(TextUtils.isEmpty(tag) || TextUtils.isEmpty(s))return;
        if((LOG_LEVEL & LOG_TYPE_INFO) == LOG_TYPE_INFO){
            if (Config.LOG_DEBUG) {
                Log.i(tag, s);
            }
        }
    }

    public static void e(String s){
        if(TextUtils.isEmpty(s))return;
        if((LOG_LEVEL & LOG_TYPE_ERROR) == LOG_TYPE_ERROR){
            if (Config.LOG_DEBUG) {
                Log.e(TAG, s);
            }
        }
    }

    public static void e(String tag, String s){
        if(TextUtils.isEmpty(tag))return;
        if((LOG_LEVEL & LOG_TYPE_ERROR) == LOG_TYPE_ERROR){
            if (Config.LOG_DEBUG) {
                Log.e(tag, s);
            }
        }
    }

}
