/*
 * Finds the distribution channel name for the running app by checking three sources in order: a
 * static in-memory copy, the string stored through SPManager under the key "channel", and finally
 * a marker entry inside the installed APK's META-INF folder. A value read from the APK is stored
 * back under that key, so later launches skip the zip scan. When every source is empty, "self" is
 * returned but not cached, so the next call searches again.
 */
package com.lanralia.qrmaster.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {

    private static final String TAG = "ChannelUtil";

    /**
     * Cache shared by all calls; it is filled from the stored value or the APK, and stays empty
     * when neither yields a channel.
     */
    private static String mChannel = null;
    private static final String DEFAULT_CHANNEL = "self";

    /**
     * 取到对应渠道号
     * @param context 调用的Activity或Context
     * @return 渠道名称，self为默认渠道
     */
    public static String getChannel(Context context) {
        //判断内存存不存在
        if (! TextUtils.isEmpty(mChannel)) {
            return mChannel;
        }
        //判断sp文件存不存在
        mChannel = SPManager.readString(context, "channel", "");
        if (! TextUtils.isEmpty(mChannel)) {
            return mChannel;
        }
        //从apk中获取
        mChannel = getChannelFromApk(context);
        if (! TextUtils.isEmpty(mChannel)) {
            SPManager.saveString(context, "channel", mChannel);
            return mChannel;
        }
        return DEFAULT_CHANNEL;
    }

    /**
     * Opens the APK at the application's sourceDir as a zip and takes the first entry, in zip
     * order, whose name starts with META-INF and contains "channel_". It returns an empty string
     * if nothing matches or the zip cannot be read.
     */
    private static String getChannelFromApk(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        L.d(TAG, "sourceDir---" + sourceDir);
        //渠道文件默认放在META-INF里
        String key = "META-INF";

        //这里就是渠道信息
        String channelKey = "channel_";

        ZipFile apkZip = null;
        String channel = "";
        try {
            apkZip = new ZipFile(sourceDir);
            Enumeration<?> fileEntries = apkZip.entries();
            while (fileEntries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry)fileEntries.nextElement());
                String name = entry.getName();
                if (name.startsWith(key)) {
                    if (name.contains(channelKey)) {
                        channel = name;
                        break;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the zip file handle whether the scan ends by a match, by
            // running out of entries or by an exception.
            if (apkZip != null) {
                try {
                    apkZip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        //根据拆分的规则解析出渠道号
        String[] split = channel.split("_");
        if (split.length >= 2) {
            channel = channel.substring(split[0].length() + 1);
        }
        L.d(TAG, "channel---" + channel);
        return channel;
    }

}
