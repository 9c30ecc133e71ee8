/*
 * Holds app-wide constants: storage folder names, the database authority and schema version, SDK
 * keys, ad slot IDs and service endpoints, plus two feature switches. Other classes read these
 * fields directly. CustomContentProvider takes its authority and version from here, and
 * MainApplication uses UMENG_APP_KEY and IMG_CACHE_DIR.
 */
package com.lanralia.qrmaster.core;

import com.lanralia.qrmaster.utils.DateUtil;

public class Config {

    /**
     * These flags are boxed and not final, so any code can reassign them at runtime. Both start
     * false.
     */
    public static Boolean DEBUG = false;
    public static Boolean LOG_DEBUG = false;
    public static final String ROOT_DIR = "QrMaster";
    /**
     * The folder names end in a slash. MainApplication passes IMG_CACHE_DIR as the directory name
     * of Fresco's main disk cache.
     */
    public static final String IMG_CACHE_DIR = "img/";
    public static final String CACHE_DIR = "cache/";
    public static final String USER_DATA_DIR = "user/";
    public static final String FILE_JPG = ".jpeg_c";
    /**
     * This value is both the content provider authority used to build table URIs and the package
     * name appended to APP_SHARE_URL, so changing it changes both.
     */
    public static final String DATABASE_AUTHORITY = "com.lanralia.qrmaster";
    /**
     * Raising this number makes SQLiteOpenHelper call CustomDatabaseHelper.onUpgrade with the
     * stored old version, so each new version needs a matching branch there.
     */
    public static final int DATABASE_VERSION = 2;
    public static final String APP_SHARE_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=" + DATABASE_AUTHORITY;

    // 友盟
    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    // 有米
    public static final String YM_APP_ID = "YOUR_YM_APP_ID";
    public static final String YM_APP_SECRET = "YOUR_YM_APP_SECRET";

    // 有米配置Key
    public static final String YM_AD_SWITCH_KEY = "ad_switch_v1.0";

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

    // QQ原生广告的广告位Id
    // 开屏广告
    public static final String QQ_POS_ID_SPLASH = "YOUR_QQ_POS_ID_SPLASH";
    // 条形码详情页
    public static final String QQ_POS_ID_BAR_CODE_INFO = "YOUR_QQ_POS_ID_BAR_CODE_INFO";
    public static final String QQ_POS_ID_BAR_CODE_INFO_VIDEO_SUPPORT = "YOUR_QQ_POS_ID_BAR_CODE_INFO_VIDEO_SUPPORT";
    // 二维码详情页
    public static final String QQ_POS_ID_QR_CODE_INFO = "YOUR_QQ_POS_ID_QR_CODE_INFO";
    // 商品列表页
    public static final String QQ_POS_ID_GOODS_LIST_BANNER = "YOUR_QQ_POS_ID_GOODS_LIST_BANNER";
    // 浏览器页
    public static final String QQ_POS_ID_BROWSER_BANNER = "YOUR_QQ_POS_ID_BROWSER_BANNER";
    // 生成二维码页输入框
    public static final String QQ_POS_ID_MAKE_CODE_INPUT_BANNER = "YOUR_QQ_POS_ID_MAKE_CODE_INPUT_BANNER";
    // 首页生成二维码结果页
    public static final String QQ_POS_ID_HM_MAKE_CODE_IMAGE = "YOUR_QQ_POS_ID_HM_MAKE_CODE_IMAGE";
    // 首页我的二维码区域
    public static final String QQ_POS_ID_HM_USER_CENTER_IMAGE = "YOUR_QQ_POS_ID_HM_USER_CENTER_IMAGE";
    // 应用墙2
    public static final String QQ_POS_ID_APP_WALL_2 = "YOUR_QQ_POS_ID_APP_WALL_2";

    // 淘宝开放平台（淘宝客）
    public static final String TB_APP_KEY = "YOUR_TB_APP_KEY";
    public static final String TB_APP_SECRET = "YOUR_TB_APP_SECRET";
    public static final String TB_ADZONE_ID = "YOUR_TB_ADZONE_ID";
    // 淘宝开放平台API路由地址
    public static String TAOBAO_API_URL = "YOUR_TAOBAO_API_URL";
    // 条形码商品信息服务地址
    public static String GOODS_API_URL = "YOUR_GOODS_API_URL";

    /**
     * This is an unconditional switch: ad display is always reported as enabled.
     */
    public static boolean showAD() {
        return true;
    }

    /**
     * Returns true only once the current clock time in milliseconds is later than the value
     * DateUtil.strToLong gives for the fixed date string and its pattern. Before that moment it
     * returns false.
     */
    public static boolean showApps() {
        return System.currentTimeMillis() > DateUtil.strToLong("2017-12-15 00:00:00", "yyyy-MM-dd HH:mm:ss");
    }
}
