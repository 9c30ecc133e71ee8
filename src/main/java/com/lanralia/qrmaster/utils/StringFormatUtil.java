/*
 * The three Patterns are compiled once and shared, which is possible because a compiled Pattern is
 * immutable; each check creates its own Matcher.
 */
package com.lanralia.qrmaster.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验：整串匹配，调用方先做非空判断（null 会抛出异常）
 */
public class StringFormatUtil {

    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");

    /** 11位大陆手机号 */
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    /** 协议可省略，主机名至少含一个点，如 "http://example.com/a"、"www.example.com" */
    private static final Pattern URL = Pattern.compile(
            "((https?|ftp)://)?([a-z0-9-]+\\.)+[a-z0-9-]+(:\\d+)?([/?#]\\S*)?", Pattern.CASE_INSENSITIVE);

    public static boolean isEmail(String str) {
        return EMAIL.matcher(str).matches();
    }

    public static boolean isMobile(String str) {
        return MOBILE.matcher(str).matches();
    }

    public static boolean isUrl(String str) {
        return URL.matcher(str).matches();
    }
}
