/*
 * Checks the channel lookup, which reads entries from the installed APK, along with the string
 * helpers' formatting rules.
 */
package com.lanralia.qrmaster.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    /** No channel entry -> "self"; an APK entry META-INF/channel_x_y gives "x_y", saved for later starts. */
    @Test
    public void channelFromApk() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // This call runs before the APK path is changed.
        assertEquals("self", ChannelUtil.getChannel(ctx));
        File apk = new File(ctx.getCacheDir(), "app.apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        // The entries are left empty; only the name of the channel entry under META-INF counts.
        zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
        zip.putNextEntry(new ZipEntry("META-INF/channel_abc_1"));
        zip.close();
        // Points the app's APK path at the zip, so getChannel reads its entries from there.
        ctx.getApplicationInfo().sourceDir = apk.getPath();
        assertEquals("abc_1", ChannelUtil.getChannel(ctx));
        // The result is also stored in preferences under the key "channel".
        assertEquals("abc_1", SPManager.readString(ctx, "channel", ""));
    }

    /** isUrl needs a scheme and no blank anywhere; prices keep two decimals; counts switch to 万 / 亿. */
    @Test
    public void stringRules() {
        // The scheme is matched regardless of case, and the whole text must be the URL.
        assertTrue(StringUtil.isUrl("HTTPS://a.cn/x?y=1"));
        assertFalse(StringUtil.isUrl("www.a.cn"));
        assertFalse(StringUtil.isUrl("see http://a.cn"));
        assertFalse(StringUtil.isUrl("http://a.cn/x y"));
        // 12.5 is padded to two decimals.
        assertEquals("12.50", StringUtil.toStringBy2(12.5));
        assertEquals("9999", StringUtil.countFormat(9999));
        // 10000 gives "1万", with no trailing ".0".
        assertEquals("1万", StringUtil.countFormat(10000));
        assertEquals("1.2万", StringUtil.countFormat(12345));
        // From 10万 up no decimal is shown and the rest is cut rather than rounded: 159999 is
        // 15.9999万 and gives 15万, not 16万.
        assertEquals("15万", StringUtil.countFormat(159999));
        assertEquals("1.2亿", StringUtil.countFormat(123456789));
    }
}
