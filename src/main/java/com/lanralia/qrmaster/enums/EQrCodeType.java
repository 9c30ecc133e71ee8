package com.lanralia.qrmaster.enums;

/**
 * 二维码类型
 */
public interface EQrCodeType {

    /**
     * Types are plain int codes compared by value, so a new type needs an unused number.
     */
    String TAG = "EQrCodeType";

    // 文本
    int TEXT = 0;

    // Url
    int URL = 1;

    // 电话
    int PHONE = 2;

    // wifi
    int WIFI = 3;

    // 短信
    int SMS = 4;

    // Email
    int EMAIL = 5;

    // Name card
    int NAME_CARD = 6;

    // Clipboard
    int CLIPBOARD = 7;

}
