/*
 * Describes a shop entry by numeric id plus name and icon resource ids; the SHOP_ constants give
 * shopId values 1 through 9.
 */
package com.lanralia.qrmaster.bean;

public class ShopInfo {
    public static final int SHOP_TB = 1;
    public static final int SHOP_JD = 2;
    public static final int SHOP_TM = 3;
    public static final int SHOP_AMAZON = 4;
    public static final int SHOP_SN = 5;
    public static final int SHOP_GM = 6;
    public static final int SHOP_1 = 7;
    public static final int SHOP_DD = 8;
    public static final int SHOP_BAIDU = 9;

    public int shopId;
    public int iconRes;
    public int nameRes;

    /**
     * Takes nameRes before iconRes, the reverse of the field order, so callers must pass them in
     * this order.
     */
    public ShopInfo(int shopId,int nameRes,int iconRes){
        this.shopId = shopId;
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }
}
