/*
 * Each method builds an implicit Intent and starts it directly from the given Context.
 */
package com.lanralia.qrmaster.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 调起系统及其他应用的页面：应用市场、分享、邮件、短信
 */
public class SystemUtil {

    /**
     * 打开应用市场中本应用的详情页
     */
    public static void startAppMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // If no app handles market: links, startActivity throws ActivityNotFoundException to the
        // caller.
        context.startActivity(intent);
    }

    /**
     * 分享一段文本，由用户选择分享到的应用
     */
    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser lists the apps that accept text/plain sends.
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * 打开邮件应用，填好收件人、主题和正文
     */
    public static void sendEmail(Context context, String to, String subject, String body) {
        // ACTION_SENDTO with a mailto: Uri limits the targets to mail apps, and the address
        // travels in the Uri rather than in an extra.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(intent);
    }

    /**
     * 打开短信应用，填好号码和内容
     */
    public static void sendSms(Context context, String phone, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        // The number travels in the smsto: Uri and the text in the sms_body extra.
        intent.putExtra("sms_body", body);
        context.startActivity(intent);
    }
}
