/*
 * Plain holder whose public String fields mirror the keys of the JSON product sample in the class;
 * the sample's selfurl packs two URLs joined by ##.
 */
package com.lanralia.qrmaster.bean;

public class KuaiPaiInfo {
    /*
    {
    "barcode":"6925020791425",
    "country":"中国大陆",
    "manu":"老发发行有限公司",
    "manuAddr":"中国广州市天河区热带观赏鱼园",
    "manuShortCode":"kfor",
    "selfurl":"http://q.gimg.cn/qr/SIYV0pKguY/qw783rl523owhqv.png##http://p.gimg.cn/show/QR/4PZXJWb36G/4aeopoFV7I.jpg"
    }
    */
    public String barcode;
    public String country;
    public String manu;
    public String manuAddr;
    public String manuShortCode;
    public String selfurl;
}
