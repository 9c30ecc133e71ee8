/*
 * Tests code making from MainActivity's eight buttons, through QrCodeInputActivity forms selected
 * by an int type, to QrCodeEditActivity, which shows the code image and saves it with DBUtils. The
 * button order fixes the types: 0 text, 1 URL, 2 phone, 3 Wi-Fi, 4 SMS, 5 email, 6 card and 7
 * clipboard. form() opens a form through its static start() and fills fields. make() presses the
 * make menu item and returns whatever intent was started, which is null when the form rejects its
 * input. Made content travels to the edit screen as a CodeInfo parcelable under CodeInfo.TAG.
 */
package com.lanralia.qrmaster.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanralia.qrmaster.R;
import com.lanralia.qrmaster.bean.CodeInfo;
import com.lanralia.qrmaster.db.DBUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MakeCodeTest {

    /**
     * Rebuilt before each test; it is the context passed to start() and the activity whose started
     * intents are read back.
     */
    private Activity main;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens form c[0] by its start(); fills (id, text) pairs from c[2]. */
    private Activity form(Object... c) {
        // The intent start() fires is taken from main's shadow instead of being built here, so
        // each form gets the same extras the app really sends.
        QrCodeInputActivity.start(main, (Integer) c[0]);
        Activity a = Robolectric.buildActivity(QrCodeInputActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Layout of c: c[0] is the type and c[1] is skipped, since the table cases keep their
        // expected value there, then (view id, text) pairs from index 2. For example, form(2,
        // null, R.id.edit_text, " 13800138000 ") fills one field, and form(7, null) fills none.
        for (int i = 2; i < c.length; i += 2) {
            ((EditText) a.findViewById((Integer) c[i])).setText((String) c[i + 1]);
        }
        return a;
    }

    /** Make action: the edit screen's intent or null. */
    private static Intent make(Activity a) {
        // getNextStartedActivity removes the intent it returns, so a null result means this make
        // action started nothing.
        shadowOf(a).clickMenuItem(R.id.action_make);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Each button opens its type's form (with title). */
    @Test
    public void buttonsOpenTheirForms() {
        int[] buttons = {R.id.text_btn, R.id.url_btn, R.id.phone_btn, R.id.wifi_btn, R.id.sms_btn,
                R.id.email_btn, R.id.card_btn, R.id.clipboard_btn};
        // A null entry means that form's title is not checked.
        String[] titles = {null, null, null, "wifi制作", "短信制作", "邮件制作", "名片制作", null};
        for (int i = 0; i < 8; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            // The type extra must equal the button's index, so the buttons array order is what
            // defines the type numbers.
            assertEquals(i, intent.getIntExtra("EQrCodeType", -1));
            Activity a = Robolectric.buildActivity(QrCodeInputActivity.class, intent).setup().get();
            if (titles[i] != null) {
                assertEquals(titles[i], a.getTitle());
            }
        }
    }

    /** The image decodes to the text; save keeps file and record. */
    @Test
    public void makeDecodeAndSave() throws Exception {
        Activity edit = Robolectric.buildActivity(QrCodeEditActivity.class,
                make(form(2, null, R.id.edit_text, " 13800138000 "))).setup().get();
        Bitmap bm = ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.code_iv)).getDrawable()).getBitmap();
        int w = bm.getWidth();
        // Pixels are read as a w by w grid, so a square code image is expected; getPixels gives
        // ARGB ints, which is the form RGBLuminanceSource takes.
        int[] px = new int[w * w];
        bm.getPixels(px, 0, w, 0, 0, w, w);
        // Decoding the shown bitmap with ZXing's reader proves the image really encodes the made
        // text, not just that an image exists.
        assertEquals("TEL:13800138000", new QRCodeReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, w, px)))).getText());

        shadowOf(edit).clickMenuItem(R.id.action_save);
        List<CodeInfo> all = DBUtils.getAllCodeInfo(edit);
        CodeInfo c = all.get(0);
        // Count, stored text and format are joined into one string so a single assert covers all
        // three, for example "1 TEL:13800138000 QR_CODE".
        assertEquals("1 TEL:13800138000 QR_CODE", all.size() + " " + c.codeInfo + " " + c.format);
        // The saved record must point at a non-empty image file and carry a positive timestamp.
        assertTrue(new File(c.imagePath).length() > 0 && c.time > 0);
    }

    /** Bad input gets the form's toast and stays. */
    @Test
    public void rejectedInputToastsAndStays() {
        // Each row gives type, expected toast, then fields. The text form is left empty, the URL
        // and email forms get "abc", the phone form gets "123", the Wi-Fi form gets a password but
        // no name, and the card form gets a name but no phone.
        Object[][] cases = {{0, "文本内容不能为空"}, {1, "请输入正确的网址", R.id.edit_text, "abc"},
                {2, "请输入正确的手机号", R.id.edit_text, "123"}, {3, "WIFI名称不能为空", R.id.password_et, "pw"},
                {5, "请输入正确的邮箱地址", R.id.email_et, "abc"}, {6, "电话不能为空", R.id.name_et, "Li Lei"}};
        for (Object[] c : cases) {
            Activity a = form(c);
            // A null intent shows the edit screen was never started for the rejected input.
            assertNull(make(a));
            // Only the latest toast is read, so each case must raise its own message even after
            // earlier cases raised theirs.
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertFalse(a.isFinishing());
        }
    }

    /** Each form encodes its fields for the edit screen. */
    @Test
    public void formsEncodeContent() {
        // Expected encodings include the Wi-Fi form adding T:WPA although no type is filled, and
        // the email form closing with ";;".
        Object[][] cases = {
                {1, "URL:http://example.com/a", R.id.edit_text, "http://example.com/a"},
                {3, "WIFI:S:home;P:pw123;T:WPA;", R.id.name_et, "home", R.id.password_et, "pw123"},
                {4, "SMSTO:13800138000:hi", R.id.phone_et, "13800138000", R.id.content_et, "hi"},
                {5, "MATMSG:TO:a@b.cn;SUB:s;BODY:b;;", R.id.email_et, "a@b.cn", R.id.title_et, "s",
                        R.id.content_et, "b"},
                {6, "MECARD:N:Li Lei;TEL:13800138000;ORG:ACME;", R.id.name_et, "Li Lei",
                        R.id.phone_et, "13800138000", R.id.company_et, "ACME"}};
        for (Object[] c : cases) {
            // The made text is read from the CodeInfo that the make action puts on the edit
            // screen's intent.
            assertEquals(c[1], ((CodeInfo) make(form(c)).getParcelableExtra(CodeInfo.TAG)).codeInfo);
        }
    }

    /** A recreated form keeps its title and still makes its code. */
    @Test
    public void recreatedFormMakes() {
        QrCodeInputActivity.start(main, 3);
        Activity a = Robolectric.buildActivity(QrCodeInputActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().recreate().get();
        assertEquals("wifi制作", a.getTitle());
        ((EditText) a.findViewById(R.id.name_et)).setText("home");
        ((EditText) a.findViewById(R.id.password_et)).setText("pw123");
        assertEquals("WIFI:S:home;P:pw123;T:WPA;", ((CodeInfo) make(a).getParcelableExtra(CodeInfo.TAG)).codeInfo);
    }

    /** Clipboard form: the clip's text, or a toast when empty. */
    @Test
    public void clipboardForm() {
        // The clip is placed on the clipboard service before opening the clipboard form (type 7),
        // which reads it when it opens.
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("", "copied"));
        // With text on the clipboard, making from the form gives exactly the clip's text.
        assertEquals("copied", ((CodeInfo) make(form(7, null)).getParcelableExtra(CodeInfo.TAG)).codeInfo);
        cm.clearPrimaryClip();
        // After clearing the clip, just opening the clipboard form is enough to raise the
        // empty-clipboard toast; no make action is pressed.
        form(7, null);
        assertEquals("剪切板没有数据~", ShadowToast.getTextOfLatestToast());
    }
}
