/*
 * Tests how scanned text is routed and shown. PageJumpUtil.codeJump sends non-QR formats to
 * BarCodeInfoActivity, http(s) QR text to BrowserActivity with a "url" extra, and other QR text to
 * QrCodeInfoActivity. QrCodeInfoActivity shows plain text with copy, share, save and make buttons.
 * WIFI, SMSTO, MATMSG and MECARD content that parses also puts a typed fragment into
 * fragment_container. The helpers chain: jump() returns the intent started from a bare host
 * activity, open() builds the info screen from it and idles, click() returns the next started
 * intent, and text() reads a view inside the fragment.
 */
package com.lanralia.qrmaster.activity;

import android.app.Activity;
import android.content.*;
import android.net.wifi.*;
import android.os.Looper;
import android.provider.ContactsContract.Intents.Insert;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.bean.CodeInfo;
import com.lanralia.qrmaster.utils.PageJumpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QrCodeInfoTest {

    /**
     * A bare Activity serves as host, so routing depends only on codeJump and not on any app
     * screen.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent jump(String text, BarcodeFormat format) {
        PageJumpUtil.codeJump(host, text, format);
        return shadowOf(host).getNextStartedActivity();
    }

    private static void assertStarted(Class<?> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    private QrCodeInfoActivity open(String text) {
        QrCodeInfoActivity a = Robolectric.buildActivity(QrCodeInfoActivity.class,
                jump(text, BarcodeFormat.QR_CODE)).setup().get();
        // Idling lets the type fragment's transaction commit before tests look it up.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(QrCodeInfoActivity a, int id) {
        return ((TextView) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getView().findViewById(id)).getText().toString();
    }

    @Test
    public void codeJumpRoutesByFormatAndText() {
        // A product barcode format goes to the barcode screen with the text in CodeInfo.
        Intent i = jump("6901234567892", BarcodeFormat.EAN_13);
        assertStarted(BarCodeInfoActivity.class, i);
        assertEquals("6901234567892", ((CodeInfo) i.getParcelableExtra(CodeInfo.TAG)).codeInfo);
        // Non-QR formats go to the barcode screen even when the text is a URL, so the format is
        // tested before the text.
        assertStarted(BarCodeInfoActivity.class, jump("http://a.com", BarcodeFormat.CODE_128));
        i = jump("http://example.com/a", BarcodeFormat.QR_CODE);
        assertStarted(BrowserActivity.class, i);
        assertEquals("http://example.com/a", i.getStringExtra("url"));
        // A second http address is also sent to the browser, with the url extra unchanged.
        i = jump("http://weixin.qq.com/r/abc", BarcodeFormat.QR_CODE);
        assertStarted(BrowserActivity.class, i);
        assertEquals("http://weixin.qq.com/r/abc", i.getStringExtra("url"));
        i = jump("hello world", BarcodeFormat.QR_CODE);
        assertStarted(QrCodeInfoActivity.class, i);
    }

    @Test
    public void infoShowsCopiesSharesSavesAndMakes() throws Exception {
        // Non-ASCII characters and a newline check that the text is kept exactly through copy,
        // share, file save and make.
        String text = "你好 world\n第二行";
        QrCodeInfoActivity a = open(text);
        assertEquals(text, ((TextView) a.findViewById(R.id.content_tv)).getText().toString());
        // Plain text gets no typed fragment.
        assertNull(a.getSupportFragmentManager().findFragmentById(R.id.fragment_container));

        click(a, R.id.copy_btn);
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, cm.getPrimaryClip().getItemAt(0).getText().toString());

        Intent share = click(a, R.id.share_btn);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));

        click(a, R.id.save_btn);
        // The save toast is "已保存到" followed by the path, so stripping that prefix gives the
        // written file.
        File file = new File(ShadowToast.getTextOfLatestToast().substring("已保存到".length()));
        // The file must sit in a "doc" folder on a path containing the package name and end in
        // .txt.
        assertEquals("doc", file.getParentFile().getName());
        assertTrue(file.getName().endsWith(".txt"));
        assertTrue(file.getPath().contains(a.getPackageName()));
        assertEquals(text, new String(Files.readAllBytes(file.toPath()), "UTF-8"));

        Intent make = click(a, R.id.make_code_btn);
        assertStarted(QrCodeEditActivity.class, make);
        assertEquals(text, ((CodeInfo) make.getParcelableExtra(CodeInfo.TAG)).codeInfo);
    }

    @Test
    public void wifiCodeConnects() {
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts disabled so the connect button has to switch it on.
        wm.setWifiEnabled(false);
        QrCodeInfoActivity a = open("WIFI:S:Home;P:secret12;T:WPA;");
        assertEquals("Home", text(a, R.id.name_tv));
        assertEquals("secret12", text(a, R.id.password_tv));
        click(a, R.id.connect_btn);
        assertTrue(wm.isWifiEnabled());
        WifiConfiguration c = wm.getConfiguredNetworks().get(0);
        // SSID and passphrase are stored wrapped in double quotes, the form WifiConfiguration uses
        // for plain-text names and WPA keys.
        assertEquals("\"Home\"", c.SSID);
        assertEquals("\"secret12\"", c.preSharedKey);
        assertTrue(shadowOf(wm).isNetworkEnabled(c.networkId));
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsEmailAndCardActions() {
        // The message body contains a colon, so only the colon after the number splits, and
        // "到了:回电" stays whole.
        QrCodeInfoActivity a = open("SMSTO:13812345678:到了:回电");
        assertEquals("13812345678", text(a, R.id.phone_tv));
        Intent i = click(a, R.id.send_btn);
        assertEquals(Intent.ACTION_SENDTO, i.getAction());
        // The SMS intent targets an smsto: URI with the number and carries the body in sms_body.
        assertEquals("smsto:13812345678", i.getData().toString());
        assertEquals("到了:回电", i.getStringExtra("sms_body"));

        a = open("MATMSG:TO:li@mail.cn;SUB:周报;BODY:见附件;;");
        assertEquals("周报", text(a, R.id.sub_tv));
        i = click(a, R.id.send_btn);
        assertEquals(Intent.ACTION_SENDTO, i.getAction());
        // The email intent targets mailto: with the address and passes subject and body as extras.
        assertEquals("mailto:li@mail.cn", i.getData().toString());
        assertEquals("周报", i.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("见附件", i.getStringExtra(Intent.EXTRA_TEXT));

        a = open("MECARD:N:张三;TEL:13812345678;ORG:蓝;NOTE:老友;");
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ListView list = f.getView().findViewById(R.id.list_view);
        // The card has four fields (N, TEL, ORG, NOTE), so the list shows four rows.
        assertEquals(4, list.getAdapter().getCount());
        i = click(a, R.id.add_contact_btn);
        assertEquals(Intent.ACTION_INSERT, i.getAction());
        assertEquals("张三", i.getStringExtra(Insert.NAME));
        assertEquals("13812345678", i.getStringExtra(Insert.PHONE));
        assertEquals("蓝", i.getStringExtra(Insert.COMPANY));
        assertEquals("老友", i.getStringExtra(Insert.NOTES));
        // The card has no email, so the contact insert carries none.
        assertNull(i.getStringExtra(Insert.EMAIL));

        // Content the parsers reject shows the text only.
        for (String bad : new String[]{"SMSTO:12345:hi", "MATMSG:TO:nobody;SUB:s;;", "WIFI:P:x;T:WPA;"}) {
            // Each bad string lacks one thing: the SMS number is too short, the email address has
            // no @, and the Wi-Fi entry has no S: name.
            a = open(bad);
            assertEquals(bad, ((TextView) a.findViewById(R.id.content_tv)).getText().toString());
            assertNull(a.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        }
    }

    @Test
    public void browserLoadsUrlAndGoesBackFirst() {
        Activity a = Robolectric.buildActivity(BrowserActivity.class,
                jump("https://example.com/a", BarcodeFormat.QR_CODE)).setup().get();
        WebView web = a.findViewById(R.id.web_view);
        // The browser loads the url extra as given.
        assertEquals("https://example.com/a", shadowOf(web).getLastLoadedUrl());
        // Two history entries let the web view report that it can go back.
        shadowOf(web).pushEntryToHistory("https://example.com/a");
        shadowOf(web).pushEntryToHistory("https://example.com/b");
        a.onBackPressed();
        // The first back press goes back in the web view, once, instead of finishing the screen.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(a.isFinishing());
        // With nothing left to go back to, the second press finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
