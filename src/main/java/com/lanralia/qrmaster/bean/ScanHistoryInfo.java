/*
 * Plain holder for one scan history entry: decoded text, barcode format, image path, product
 * details and a time.
 */
package com.lanralia.qrmaster.bean;

import com.google.zxing.BarcodeFormat;

public class ScanHistoryInfo {
    /*
    "codeInfo": "1234",
    "format": "QR_CODE",
    "imagePath": "",
    "goodsInfo":
    */
    public String codeInfo;
    public BarcodeFormat format;
    public String imagePath;
    public GoodsInfo goodsInfo;
    public long time;
}
