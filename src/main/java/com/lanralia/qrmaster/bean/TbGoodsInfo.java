package com.lanralia.qrmaster.bean;

public class TbGoodsInfo {
    /*
    title high_item
    num_iid
    pict_url
    reserve_price
    category
    zk_final_price
    provcity
    */
    public String title;
    public String num_iid;
    public String pict_url;
    /**
     * Prices are held as Strings; parse them before doing any arithmetic.
     */
    public String reserve_price;
    public String zk_final_price;
}
