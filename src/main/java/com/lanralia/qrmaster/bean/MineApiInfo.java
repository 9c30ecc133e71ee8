package com.lanralia.qrmaster.bean;

public class MineApiInfo {
    /*
    "name": "伊斯卡乳牛鲜乳",
    "company": "宜兰乳品厂",
    "addr": "台湾",
    "barcode": "471451001074",
    "price": null
    */
    public String name;
    public String company;
    public String addr;
    public String barcode;
    /**
     * price is a String because the sample shows it as null.
     */
    public String price;
}
