/*
 * Key names for values stored via SPManager in AppCache, which extends this class.
 */
package com.lanralia.qrmaster.cache;

public class CacheConstants {
    public static final String HAS_SHOW_RATING_DIALOG = "has_show_rating_dialog";
    public static final String GET_GOODS_INFO_SUC_TIMES = "get_goods_info_suc_times";
}
