/*
 * Round-trips the QR text builders and parsers in QrCodeFormatter and checks the type numbers that
 * getQrCodeType returns for each kind of text.
 */
package com.lanralia.qrmaster.utils;

import com.lanralia.qrmaster.bean.qrinfo.EmailInfo;
import com.lanralia.qrmaster.bean.qrinfo.NameCardInfo;
import com.lanralia.qrmaster.bean.qrinfo.SmsInfo;
import com.lanralia.qrmaster.bean.qrinfo.WifiInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.lanralia.qrmaster.utils.QrCodeFormatter.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class QrCodeFormatterTest {

    /** Formats parse back; prefixes give the types. */
    @Test
    public void formatsRoundTripAndTypes() {
        // A colon inside the message still parses back whole.
        String sms = smsFormat("13800138000", "a:b");
        SmsInfo s = str2SmsInfo(sms);
        assertEquals("13800138000|a:b", s.phone + "|" + s.content);
        String mail = emailFormat("a@b.cn", "s", "b");
        EmailInfo e = str2EmailInfo(mail);
        assertEquals("a@b.cn|s|b", e.email + "|" + e.sub + "|" + e.content);
        // An empty password is left out of the WIFI text and reads back as null.
        String wifi = wifiFormat("home", "", "nopass");
        assertEquals("WIFI:S:home;T:nopass;", wifi);
        WifiInfo w = str2WifiInfo(wifi);
        assertEquals("home|null|nopass", w.name + "|" + w.password + "|" + w.type);
        assertEquals("pw", str2WifiInfo(wifiFormat("home", "pw", "WEP")).password);
        String card = nameCardFormat("N1", "T1", "O1", "J1", "A1", "E1", "U1", "NO1");
        NameCardInfo n = str2NameCardInfo(card);
        assertEquals("N1|T1|O1|J1|A1|E1|U1|NO1", n.name + "|" + n.phone + "|" + n.company + "|" + n.job
                + "|" + n.address + "|" + n.email + "|" + n.url + "|" + n.note);

        // Each array index is the expected type: plain text 0, the two textFormat variants 1 and
        // 2, then Wi-Fi 3, SMS 4, email 5 and name card 6.
        String[] contents = {"x", textFormat("x", 1), textFormat("x", 2), wifi, sms, mail, card};
        for (int type = 0; type < contents.length; type++) {
            assertEquals(type, getQrCodeType(contents[type]));
        }
    }

    /** Rejected: other kinds, bad number / address, no name. */
    @Test
    public void parsersReject() {
        // Rejected in turn: a TEL text, an SMS with no message part, an empty number, and a
        // three-digit number.
        for (String c : new String[]{"TEL:13800138000", "SMSTO:13800138000", "SMSTO::hi", "SMSTO:123:hi"}) {
            assertNull(c, str2SmsInfo(c));
        }
        // The address has no @, so no email info is returned.
        assertNull(str2EmailInfo("MATMSG:TO:abc;SUB:s;;"));
        // Missing the S: name field.
        assertNull(str2WifiInfo("WIFI:P:pw;T:WPA;"));
        // A card with no N: name is rejected.
        assertNull(str2NameCardInfo("MECARD:TEL:13800138000;"));
        // An N: field under a WIFI prefix is not a name card.
        assertNull(str2NameCardInfo("WIFI:N:Li;"));
    }
}
