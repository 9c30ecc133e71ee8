package com.lanralia.qrmaster.bean;

public class ShowApiInfo {
    /*
    "manuName": "大润发株式会社",
    "goodsName transrow1": "东亚木制牙签",
    "code": "False",
    "price": null
    */
    public String manuName;
    public String goodsName;
    public String code;
    public String price;
}
