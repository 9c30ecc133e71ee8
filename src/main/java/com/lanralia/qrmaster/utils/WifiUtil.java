/*
 * enableWifi turns the radio on only when it is off. createWifiConfig first removes saved networks
 * with the same SSID. It then builds a WifiConfiguration whose key management and ciphers depend
 * on the security type. Adding the network and connecting to it are left to the caller.
 */
package com.lanralia.qrmaster.utils;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * WIFI 开关与网络配置
 */
public class WifiUtil {

    /**
     * WIFI 未打开时打开它
     */
    public static void enableWifi(WifiManager wifiManager) {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    /**
     * 生成一个网络配置，type 为二维码中的 "WPA"、"WEP" 或 "nopass"（null 及其他值按无密码处理）。
     * 已保存的同名网络会先被移除，以便随后 addNetwork 使用新的密码。
     */
    public static WifiConfiguration createWifiConfig(WifiManager wifiManager, String ssid, String password, String type) {
        WifiConfiguration config = new WifiConfiguration();
        // Saved SSIDs are stored quoted, so Home becomes "Home", and the comparison below relies
        // on this quoted form.
        config.SSID = "\"" + ssid + "\"";

        // getConfiguredNetworks can return null, so the removal loop is skipped in that case.
        List<WifiConfiguration> configured = wifiManager.getConfiguredNetworks();
        if (configured != null) {
            for (WifiConfiguration existing : configured) {
                // Every saved entry with this quoted SSID is removed, not only the first one.
                if (config.SSID.equals(existing.SSID)) {
                    wifiManager.removeNetwork(existing.networkId);
                }
            }
        }

        // Matching ignores case and accepts any type that starts with WPA, so WPA2 takes the WPA
        // branch.
        String t = type == null ? "" : type.toUpperCase();
        if (t.startsWith("WPA")) {
            // The quotes mark the key as an ASCII passphrase rather than a hex key.
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        } else if (t.equals("WEP")) {
            // The WEP key goes in slot 0, which is also the transmit index, and it is quoted as
            // ASCII like the WPA key.
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
        } else {
            // An open network has no key management, and the password is ignored.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }
}
