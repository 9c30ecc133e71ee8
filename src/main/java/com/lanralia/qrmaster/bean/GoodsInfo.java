package com.lanralia.qrmaster.bean;

public class GoodsInfo {
    /*
    "fac_name": "上海龙凤(集团)有限公司酿酒厂",
    "faccode": "NO2431",
    "ean": "6933615403096",
    "guobie": "69",
    "name": "正珍和优选陈酿酒",
    "place": "上海市",
    "price": 46.8,
    "sort_id": 61602900
    "titleSrc": "qr",   //barcode/qr/page/input
    */

    public String fac_name;
    public String faccode;
    public String ean;
    public String guobie;
    public String name;
    public String place;
    public double price;
    public int sort_id;

    /**
     * Per the sample, titleSrc is one of barcode, qr, page or input.
     */
    public String titleSrc;
    public String supplier;
}
