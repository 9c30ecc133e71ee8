/*
 * Each call builds its own SimpleDateFormat with the default locale, so no formatter is shared
 * between threads. getCurrDate and longToString format epoch milliseconds, and strToLong parses
 * text back into them.
 */
package com.lanralia.qrmaster.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式转换，使用设备的默认时区
 */
public class DateUtil {

    /**
     * 当前时间按 pattern 格式化，如 "yyyyMMdd-HHmmss"
     */
    public static String getCurrDate(String pattern) {
        return longToString(System.currentTimeMillis(), pattern);
    }

    /**
     * 毫秒时间按 pattern 格式化
     */
    public static String longToString(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 按 pattern 解析时间文本，得到毫秒时间；解析失败返回 0
     */
    public static long strToLong(String text, String pattern) {
        try {
            // parse reads from the start of the text and ignores anything after the pattern; for
            // example, pattern HH:mm accepts 12:30xyz.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
