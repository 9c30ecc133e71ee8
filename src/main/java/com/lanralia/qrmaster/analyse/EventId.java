/*
 * Groups string event identifiers as constants; interface fields are implicitly public static
 * final, so callers use them as EventId.NAME without implementing the interface. Each value is its
 * constant name in lowercase, and a new entry should keep that pairing.
 */
package com.lanralia.qrmaster.analyse;

/**
 * 统计
 */
public interface EventId {
    //生成二维码
    String MAKE_CODE_TEXT = "make_code_text";
    String MAKE_CODE_CLIPBOARD = "make_code_clipboard";
    String MAKE_CODE_URL = "make_code_url";
    String MAKE_CODE_SMS = "make_code_sms";
    String MAKE_CODE_PHONE = "make_code_phone";
    String MAKE_CODE_NAME_CARD = "make_code_name_card";
    String MAKE_CODE_EMAIL = "make_code_email";
    String MAKE_CODE_WIFI = "make_code_wifi";
    //扫描二维码的结果
    String SCAN_RESULT_QR_CODE = "scan_result_qr_code";
    String SCAN_RESULT_BAR_CODE = "scan_result_bar_code";
    //反馈内容
    String FEEDBACK_CONTENT = "feedback_content";
    //编辑二维码的扫描
    String QR_CODE_INFO_SMS = "qr_code_info_sms";
    String QR_CODE_INFO_NAME_CARD = "qr_code_info_name_card";
    String QR_CODE_INFO_EMAIL = "qr_code_info_email";
    String QR_CODE_INFO_WIFI = "qr_code_info_wifi";
    //评分
    String RATING_SCORE = "rating_score";
    //获取商品信息的结果
    String GOODS_INFO_LOAD_SUC = "goods_info_load_suc";
    String GOODS_INFO_LOAD_FAIL = "goods_info_load_fail";
    String GOODS_INFO_LOAD_NULL = "goods_info_load_null";
    //商品某到的位置
    String SHOPPING_SHOW_DETAIL = "shopping_show_detail";
    //广告tag
    String AD_LOAD_SUC = "ad_load_suc";
    String AD_LOAD_FAIL = "ad_load_fail";
    String AD_CLICK = "ad_click";
    //首页广告tag
    String APP_WALL_AD_LOAD_SUC = "app_wall_ad_load_suc";
    String APP_WALL_AD_LOAD_FAIL = "app_wall_ad_load_fail";
    String APP_WALL_AD_CLICK = "app_wall_ad_click";
    //启动页广告tag
    String SPLASH_AD_LOAD_SUC = "splash_ad_load_suc";
    String SPLASH_AD_LOAD_FAIL = "splash_ad_load_fail";
    String SPLASH_AD_CLICK = "splash_ad_click";
}
