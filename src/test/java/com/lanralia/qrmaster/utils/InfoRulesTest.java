/*
 * Checks small rules under Robolectric: whole-text matching of phone, email and URL patterns,
 * Wi-Fi configurations built by security type, and that the bean classes keep every field through
 * a Parcel.
 */
package com.lanralia.qrmaster.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.os.*;

import com.google.zxing.BarcodeFormat;
import com.lanralia.qrmaster.bean.CodeInfo;
import com.lanralia.qrmaster.bean.qrinfo.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class InfoRulesTest {

    @Test
    public void formatChecksMatchWholeText() {
        assertTrue(StringFormatUtil.isMobile("13812345678"));
        // These fail on the second digit, on length (10 and 12 digits) and on a +86 prefix, so
        // only an exact 11-digit text matches.
        for (String s : new String[]{"12812345678", "1381234567", "138123456789", "+8613812345678"}) {
            assertFalse(s, StringFormatUtil.isMobile(s));
        }
        assertTrue(StringFormatUtil.isEmail("first.last+tag@sub.example.com"));
        // These fail on a missing dot in the domain, a blank, an empty local part, a double dot
        // and a double @.
        for (String s : new String[]{"a@b", "a b@c.com", "@c.com", "a@b..com", "a@@b.com"}) {
            assertFalse(s, StringFormatUtil.isEmail(s));
        }
        // A bare www host, an upper-case scheme with a port, and ftp are all accepted.
        for (String s : new String[]{"www.example.com", "HTTP://EXAMPLE.COM:8080/a?b=1", "ftp://x.cn"}) {
            assertTrue(s, StringFormatUtil.isUrl(s));
        }
        // These fail on having no dot, a blank inside the text, and a mailto scheme.
        for (String s : new String[]{"example", "http://exa mple.com", "mailto:a@b.com"}) {
            assertFalse(s, StringFormatUtil.isUrl(s));
        }
    }

    @Test
    public void wifiConfigsByTypeReplaceSavedNetwork() {
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration old = new WifiConfiguration();
        // Saved with its SSID in quotes, the form WifiConfiguration uses.
        old.SSID = "\"Home\"";
        wm.addNetwork(old);
        WifiConfiguration wep = WifiUtil.createWifiConfig(wm, "Home", "abcde", "WEP");
        // The saved network with the same name is gone after the call, so the new configuration
        // replaces it instead of sitting beside it.
        assertTrue(wm.getConfiguredNetworks().isEmpty());
        // WEP keeps the key in quotes in slot 0 and uses key management NONE.
        assertEquals("\"abcde\"", wep.wepKeys[0]);
        assertTrue(wep.allowedKeyManagement.get(KeyMgmt.NONE));

        // "nopass" and a null type both give an open network with no keys at all.
        for (String type : new String[]{"nopass", null}) {
            WifiConfiguration open = WifiUtil.createWifiConfig(wm, "Free", null, type);
            assertTrue(open.allowedKeyManagement.get(KeyMgmt.NONE));
            assertNull(open.preSharedKey);
            assertNull(open.wepKeys[0]);
        }
    }

    private static <T extends Parcelable> T roundTrip(T in, Parcelable.Creator<T> creator) {
        Parcel p = Parcel.obtain();
        in.writeToParcel(p, 0);
        // Rewinds to the start; without this, the read would begin after the written data.
        p.setDataPosition(0);
        return creator.createFromParcel(p);
    }

    @Test
    public void beansSurviveParcels() {
        CodeInfo c = new CodeInfo();
        c.id = 7; c.codeInfo = "t"; c.format = BarcodeFormat.CODE_128; c.imagePath = "/i";
        c.logoPath = "/l"; c.foregroundColor = 1; c.backgroundColor = 2; c.time = 3L;
        CodeInfo c2 = roundTrip(c, CodeInfo.CREATOR);
        // All the fields are joined into one string so a single assert checks them all, with time
        // 3L reading back as 3.
        assertEquals("7 t CODE_128 /i /l 1 2 3", c2.id + " " + c2.codeInfo + " " + c2.format + " "
                + c2.imagePath + " " + c2.logoPath + " " + c2.foregroundColor + " "
                + c2.backgroundColor + " " + c2.time);
        c.format = null;
        // A null format also survives the round trip.
        assertNull(roundTrip(c, CodeInfo.CREATOR).format);

        NameCardInfo n = new NameCardInfo();
        n.name = "n"; n.phone = "p"; n.company = "c"; n.job = "j";
        n.address = "a"; n.email = "e"; n.url = "u"; n.note = "o";
        NameCardInfo n2 = roundTrip(n, NameCardInfo.CREATOR);
        assertEquals("n p c j a e u o", n2.name + " " + n2.phone + " " + n2.company + " " + n2.job
                + " " + n2.address + " " + n2.email + " " + n2.url + " " + n2.note);
        EmailInfo e = new EmailInfo();
        e.email = "e"; e.sub = "s"; e.content = "c";
        EmailInfo e2 = roundTrip(e, EmailInfo.CREATOR);
        assertEquals("e s c", e2.email + " " + e2.sub + " " + e2.content);
        WifiInfo w = new WifiInfo();
        w.name = "n"; w.password = null; w.type = "WEP";
        WifiInfo w2 = roundTrip(w, WifiInfo.CREATOR);
        // A null password comes back as null, not as an empty string.
        assertEquals("n null WEP", w2.name + " " + w2.password + " " + w2.type);
    }
}
