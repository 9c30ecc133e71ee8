/*
 * Turns a search keyword into a results URL by picking a fixed URL prefix for the given shop type
 * and appending the keyword, and builds a barcode lookup URL the same way. Both methods are static
 * and keep no state. The keyword is appended exactly as given, so any escaping is left to the
 * caller.
 */
package com.lanralia.qrmaster.url;

import com.lanralia.qrmaster.bean.ShopInfo;

public class ShopUrl {

    /** 淘宝搜索页url */
    private static final String SHOP_TB_URL = "https://s.m.taobao.com/h5?q=";
    /** 天猫搜索页url */
    private static final String SHOP_TM_URL = "https://list.tmall.com/search_product.htm?type=p&q=";
    /** amazon搜索页url */
    private static final String SHOP_AMAZON_URL = "https://www.amazon.cn/gp/aw/s/?k=";
    /** 京东搜索页url */
    private static final String SHOP_JD_URL = "https://so.m.jd.com/ware/search.action?keyword=";
    /** 国美搜索页url */
    private static final String SHOP_GM_URL = "http://m.gome.com.cn/category.html?key_word=";
    /** 苏宁搜索页url */
    private static final String SHOP_SN_URL = "https://m.suning.com/search/";
    /** 1号店搜索页url */
    private static final String SHOP_1_URL = "http://search.m.yhd.com/search/?req.keyword=";
    /** 当当搜索页url */
    private static final String SHOP_DD_URL = "http://search.m.dangdang.com/search.php?keyword=";
    /** 百度搜索页url */
    private static final String SHOP_BAIDU_URL = "https://www.baidu.com/s?wd=";

    /**
     * 根据搜索词组合跳转url
     * @param type 1~淘宝 2~京东 3~天猫 4~Amazon 5~苏宁 6~国美 7~1号店 8~当当 9~百度，其他返回空串
     * @param keyword 搜索词
     * @return 待跳转地址
     */
    public static String getShopUrl(final int type, final String keyword){
        // Each case matches a ShopInfo constant and returns at once, so the order of the cases
        // does not matter.
        switch (type){
            case ShopInfo.SHOP_TB:
                return SHOP_TB_URL + keyword;
            case ShopInfo.SHOP_JD:
                return SHOP_JD_URL + keyword;
            case ShopInfo.SHOP_TM:
                return SHOP_TM_URL + keyword;
            case ShopInfo.SHOP_AMAZON:
                return SHOP_AMAZON_URL + keyword;
            // This search page takes the keyword as a path segment rather than a query parameter,
            // so it is closed with a slash: the keyword "milk" gives the prefix followed by
            // "milk/".
            case ShopInfo.SHOP_SN:
                return SHOP_SN_URL + keyword + "/";
            case ShopInfo.SHOP_GM:
                return SHOP_GM_URL + keyword;
            case ShopInfo.SHOP_1:
                return SHOP_1_URL + keyword;
            case ShopInfo.SHOP_DD:
                return SHOP_DD_URL + keyword;
            case ShopInfo.SHOP_BAIDU:
                return SHOP_BAIDU_URL + keyword;
        }
        // A type with no case falls through to an empty string rather than null, so callers should
        // check isEmpty before opening the result.
        return "";
    }

    private static final String SHOP_TB_BAR_CODE_URL = "http://h5.m.taobao.com/scancode/external.html?type=0&barcode=";
    /**
     * Appends the keyword unchanged to the barcode lookup prefix; unlike getShopUrl there is no
     * type switch and no empty-string result.
     */
    public static String getBarcodeUrl(final String keyword){
        return SHOP_TB_BAR_CODE_URL + keyword;
    }

}
