/*
 * String helpers for URL detection and for short count labels in 万 and 亿 units, rounded through
 * DecimalFormat.
 */
package com.lanralia.qrmaster.utils;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    public static boolean isUrl(String str){
        Pattern patt = Pattern.compile("[a-zA-Z]+://[^\\s]*");
        Matcher matcher = patt.matcher(str);
        return  matcher.matches();
    }

    /**
     * Examples: 250000000 gives "2.5亿"; 100000000 gives "1.0亿", which the replace turns into "1亿";
     * 123456 gives "12万" by integer division; 15000 gives "1.5万".
     */
    public static String countFormat(long num) {
        String str = null;
        if (num >= 100000000) {
            // 亿单位
            str = toStringBy1(num * 1.0 / 100000000) + "亿";
        } else if (num >= 100000) {
            // 万单位
            str = (num / 10000) + "万";
        } else if (num >= 10000) {
            // 万单位
            str = toStringBy1(num * 1.0 / 10000) + "万";
        } else {
            str = num + "";
        }
        return str.replace(".0", "");
    }


    /**
     * 对double 取 1位小数
     */
    public static String toStringBy1(double num) {
        // At least one integer digit and exactly one fraction digit, using DecimalFormat's default
        // half-even rounding, e.g. 1.2345 gives "1.2".
        DecimalFormat df = new DecimalFormat("#####0.0");
        return df.format(num);
    }

    /**
     * 对double 取 2位小数
     */
    public static String toStringBy2(double num) {
        DecimalFormat df = new DecimalFormat("#####0.00");
        return df.format(num);
    }
}
