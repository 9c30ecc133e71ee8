/*
 * Reads the installed package's versionName, and converts dp to pixels using the display density.
 */
package com.lanralia.qrmaster.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 设备与应用信息
 */
public class DeviceUtil {

    /**
     * 应用的版本名（versionName），取不到时返回空串
     */
    public static String getApplicationVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest integer; for example, 9
        // dp at density 1.5 is 13.5 and becomes 14.
        return (int) (dp * density + 0.5f);
    }
}
