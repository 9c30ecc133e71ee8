/*
 * Builds and parses the text payloads stored in QR codes. The *Format methods join a type prefix
 * from QrCodePrefix with ';'-terminated key segments. The str2*Info methods reverse this by
 * stripping the same prefix, splitting on ';' and matching each segment's sub-prefix into a bean.
 * getQrCodeType chooses which parser applies by testing the prefixes in a fixed order. Values are
 * not escaped, so a field must not contain ';' if it is to be parsed back whole.
 */
package com.lanralia.qrmaster.utils;

import android.text.TextUtils;

import com.lanralia.qrmaster.bean.qrinfo.EmailInfo;
import com.lanralia.qrmaster.bean.qrinfo.NameCardInfo;
import com.lanralia.qrmaster.bean.qrinfo.SmsInfo;
import com.lanralia.qrmaster.bean.qrinfo.WifiInfo;
import com.lanralia.qrmaster.enums.EQrCodeType;

/**
 * 帮助类，封装了一些二维码格式处理的方法
 */
public class QrCodeFormatter {

    public static String textFormat(String text, int encodeType) {
        String data = text;
        // 网址(1)和电话(2)需要加前缀，其余类型原样返回
        switch (encodeType) {
            case EQrCodeType.TEXT:
            default:
                break;
            case EQrCodeType.URL:
                data = QrCodePrefix.URL + data;
                break;
            case EQrCodeType.PHONE:
                data = QrCodePrefix.PHONE + data;
                break;
        }
        return data;
    }

    /**
     * 获取短信信息的编码格式
     */
    public static String smsFormat(String text, String message) {
        // The number is separated from the message by a ':'; str2SmsInfo splits on the first ':',
        // so the message may itself contain ':' but the number may not.
        return QrCodePrefix.SMS + text + ":" + message;
    }

    /**
     * 获取邮件的编码格式
     */
    public static String emailFormat(String address, String sub, String message) {
        return QrCodePrefix.EMAIL + QrCodePrefix.EmailPrefix.TO + address + ";"
                + QrCodePrefix.EmailPrefix.SUB + sub + ";"
                + QrCodePrefix.EmailPrefix.BODY + message + ";;";
    }

    /**
     * 获取WIFI的编码格式
     */
    public static String wifiFormat(String name, String password, String type) {
        StringBuilder sb = new StringBuilder();
        sb.append(QrCodePrefix.WIFI);
        sb.append(QrCodePrefix.WifiPrefix.NAME);
        sb.append(name);
        sb.append(";");

        // The P: segment is left out when the password is null or empty, e.g. ("Home", "", "WPA")
        // gives "WIFI:S:Home;T:WPA;".
        if (!TextUtils.isEmpty(password)) {
            sb.append(QrCodePrefix.WifiPrefix.PASSWORD);
            sb.append(password);
            sb.append(";");
        }

        // The type is always written; StringBuilder appends a null type as the text "null".
        sb.append(QrCodePrefix.WifiPrefix.TYPE);
        sb.append(type);
        sb.append(";");
        return sb.toString();
    }

    /**
     * 获取名片信息的编码格式
     */
    public static String nameCardFormat(String name, String phone, String company,
                                       String job, String address, String email,
                                       String url, String note) {
        // Name and phone are always written; the other six fields follow in a fixed order only
        // when non-empty, so str2NameCardInfo leaves the absent ones null.
        StringBuilder sb = new StringBuilder();
        sb.append(QrCodePrefix.NAME_CARD);
        sb.append(QrCodePrefix.NameCardPrefix.NAME);
        sb.append(name);
        sb.append(";");

        sb.append(QrCodePrefix.NameCardPrefix.PHONE);
        sb.append(phone);
        sb.append(";");

        if (!TextUtils.isEmpty(company)) {
            sb.append(QrCodePrefix.NameCardPrefix.COMPANY);
            sb.append(company);
            sb.append(";");
        }

        if (!TextUtils.isEmpty(job)) {
            sb.append(QrCodePrefix.NameCardPrefix.JOB);
            sb.append(job);
            sb.append(";");
        }

        if (!TextUtils.isEmpty(address)) {
            sb.append(QrCodePrefix.NameCardPrefix.ADDRESS);
            sb.append(address);
            sb.append(";");
        }

        if (!TextUtils.isEmpty(email)) {
            sb.append(QrCodePrefix.NameCardPrefix.EMAIL);
            sb.append(email);
            sb.append(";");
        }

        if (!TextUtils.isEmpty(url)) {
            sb.append(QrCodePrefix.NameCardPrefix.URL);
            sb.append(url);
            sb.append(";");
        }

        if (!TextUtils.isEmpty(note)) {
            sb.append(QrCodePrefix.NameCardPrefix.NOTE);
            sb.append(note);
            sb.append(";");
        }

        return sb.toString();
    }

    public static int getQrCodeType(String content) {
        int type = EQrCodeType.TEXT;

        if (content.startsWith(QrCodePrefix.URL)) {
            type = EQrCodeType.URL;
        } else if (content.startsWith(QrCodePrefix.PHONE)) {
            type = EQrCodeType.PHONE;
        } else if (content.startsWith(QrCodePrefix.SMS)) {
            type = EQrCodeType.SMS;
        } else if (content.startsWith(QrCodePrefix.EMAIL)) {
            type = EQrCodeType.EMAIL;
        } else if (content.startsWith(QrCodePrefix.WIFI)) {
            type = EQrCodeType.WIFI;
        } else if (content.startsWith(QrCodePrefix.NAME_CARD)) {
            type = EQrCodeType.NAME_CARD;
        }

        return type;
    }

    public static SmsInfo str2SmsInfo(String qrContent) {
        //判断是不是短信
        if (!qrContent.startsWith(QrCodePrefix.SMS)) {
            return null;
        }

        // Example: "SMSTO:123:hi" leaves "123:hi", where the first ':' is at 3, giving phone "123"
        // and content "hi".
        String data = qrContent.substring(QrCodePrefix.SMS.length(), qrContent.length());
        int index = data.indexOf(":");
        // Rejects both a missing ':' (index -1) and an empty number (':' at 0).
        if (index <= 0) {
            return null;
        }

        SmsInfo smsInfo = new SmsInfo();
        smsInfo.phone = data.substring(0, index);
        smsInfo.content = data.substring(index + 1, data.length());

        // Even a well-formed payload yields null unless the number passes
        // StringFormatUtil.isMobile.
        if (smsInfo.phone != null && StringFormatUtil.isMobile(smsInfo.phone)) {
            return smsInfo;
        }
        return null;
    }

    /**
     * 格式:MATMSG:TO:邮箱;SUB:主题;BODY:正文;;
     */
    public static EmailInfo str2EmailInfo(String qrContent) {
        //判断是不是Email
        if (!qrContent.startsWith(QrCodePrefix.EMAIL)) {
            return null;
        }

        String data = qrContent.substring(QrCodePrefix.EMAIL.length(), qrContent.length());
        // String.split drops trailing empty strings, so the closing ";;" adds no segments.
        // Segments with unknown prefixes are skipped, and a repeated key keeps its last value.
        String[] infos = data.split(";");

        EmailInfo emailInfo = new EmailInfo();
        for (String temp : infos) {
            if (temp.startsWith(QrCodePrefix.EmailPrefix.TO)) {
                emailInfo.email = temp.substring(QrCodePrefix.EmailPrefix.TO.length(), temp.length());
            } else if (temp.startsWith(QrCodePrefix.EmailPrefix.SUB)) {
                emailInfo.sub = temp.substring(QrCodePrefix.EmailPrefix.SUB.length(), temp.length());
            } else if (temp.startsWith(QrCodePrefix.EmailPrefix.BODY)) {
                emailInfo.content = temp.substring(QrCodePrefix.EmailPrefix.BODY.length(), temp.length());
            }
        }

        // Subject and body are optional; only the address decides whether an EmailInfo is
        // returned, and it must pass StringFormatUtil.isEmail.
        if (emailInfo.email != null && StringFormatUtil.isEmail(emailInfo.email)) {
            return emailInfo;
        }

        return null;
    }

    public static WifiInfo str2WifiInfo(String qrContent) {
        //判断是不是WIFI
        if (!qrContent.startsWith(QrCodePrefix.WIFI)) {
            return null;
        }

        String data = qrContent.substring(QrCodePrefix.WIFI.length(), qrContent.length());
        String[] infos = data.split(";");

        WifiInfo wifiInfo = new WifiInfo();
        for (String temp : infos) {
            if (temp.startsWith(QrCodePrefix.WifiPrefix.NAME)) {
                wifiInfo.name = temp.substring(QrCodePrefix.WifiPrefix.NAME.length(), temp.length());
            } else if (temp.startsWith(QrCodePrefix.WifiPrefix.PASSWORD)) {
                wifiInfo.password = temp.substring(QrCodePrefix.WifiPrefix.PASSWORD.length(), temp.length());
            } else if (temp.startsWith(QrCodePrefix.WifiPrefix.TYPE)) {
                wifiInfo.type = temp.substring(QrCodePrefix.WifiPrefix.TYPE.length(), temp.length());
            }
        }

        // Only the network name is required; password and type stay null when their segments are
        // absent.
        if (TextUtils.isEmpty(wifiInfo.name)) {
            return null;
        }
        return wifiInfo;
    }

    // 格式:MECARD:N:姓名;TEL:电话;ORG:公司;TIL:职位;ADR:地址;EMAIL:邮箱;URL:网址;NOTE:备注;
    public static NameCardInfo str2NameCardInfo(String qrContent) {
        //判断是不是名片
        if (!qrContent.startsWith(QrCodePrefix.NAME_CARD)) {
            return null;
        }

        String data = qrContent.substring(QrCodePrefix.NAME_CARD.length(), qrContent.length());
        String[] infos = data.split(";");

        NameCardInfo nameCardInfo = new NameCardInfo();
        // None of the eight sub-prefixes is a prefix of another ("N:" does not match "NOTE:"), so
        // the order of these tests does not change which field a segment fills.
        for (String temp : infos) {
            if (temp.startsWith(QrCodePrefix.NameCardPrefix.NAME)) {
                nameCardInfo.name = temp.substring(QrCodePrefix.NameCardPrefix.NAME.length(), temp.length());
            } else if (temp.startsWith(QrCodePrefix.NameCardPrefix.PHONE)) {
                nameCardInfo.phone = temp.substring(QrCodePrefix.NameCardPrefix.PHONE.length(), temp.length());
            } else if (temp.startsWith(QrCodePrefix.NameCardPrefix.COMPANY)) {
                nameCardInfo.company = temp.substring(QrCodePrefix.NameCardPrefix.COMPANY.length(), temp.length());
            } else if (temp.startsWith(QrCodePrefix.NameCardPrefix.JOB)) {
                nameCardInfo.job = temp.substring(QrCodePrefix.NameCardPrefix.JOB.length(), temp.length());
            } else if (temp.startsWith(QrCodePrefix.NameCardPrefix.EMAIL)) {
                nameCardInfo.email = temp.substring(QrCodePrefix.NameCardPrefix.EMAIL.length(), temp.length());
            } else if (temp.startsWith(QrCodePrefix.NameCardPrefix.ADDRESS)) {
                nameCardInfo.address = temp.substring(QrCodePrefix.NameCardPrefix.ADDRESS.length(), temp.length());
            } else if (temp.startsWith(QrCodePrefix.NameCardPrefix.URL)) {
                nameCardInfo.url = temp.substring(QrCodePrefix.NameCardPrefix.URL.length(), temp.length());
            } else if (temp.startsWith(QrCodePrefix.NameCardPrefix.NOTE)) {
                nameCardInfo.note = temp.substring(QrCodePrefix.NameCardPrefix.NOTE.length(), temp.length());
            }
        }

        // A card without a non-empty N: segment is rejected; phone and the other fields may be
        // null.
        if (TextUtils.isEmpty(nameCardInfo.name)) {
            return null;
        }
        return nameCardInfo;
    }

    /**
     * Interface fields are implicitly public static final. The nested prefixes are matched only
     * after the outer prefix is stripped, so NameCardPrefix repeating "URL:" and "TEL:" does not
     * clash with the top-level ones.
     */
    public interface QrCodePrefix {
        String URL = "URL:";
        String PHONE = "TEL:";
        String SMS = "SMSTO:";
        String EMAIL = "MATMSG:";
        String WIFI = "WIFI:";
        String NAME_CARD = "MECARD:";

        interface WifiPrefix {
            String NAME = "S:";
            String PASSWORD = "P:";
            String TYPE = "T:";
        }

        interface EmailPrefix {
            String TO = "TO:";
            String SUB = "SUB:";
            String BODY = "BODY:";
        }

        interface NameCardPrefix {
            String NAME = "N:";
            String PHONE = "TEL:";
            String COMPANY = "ORG:";
            String JOB = "TIL:";
            String ADDRESS = "ADR:";
            String EMAIL = "EMAIL:";
            String URL = "URL:";
            String NOTE = "NOTE:";
        }
    }

}
