/*
 * Each public method fills a sorted map with its API method's own arguments. execute then adds the
 * common parameters, signs the whole map, builds a GET url from it and runs the call synchronously
 * on the shared OkHttpClient. The body text is returned only for 2xx responses. Other status
 * codes, and failures of the network call, reach the caller as exceptions.
 */
package com.lanralia.qrmaster.taobao;

import com.lanralia.qrmaster.core.Config;
import com.lanralia.qrmaster.net.OkHttpClientManager;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * 淘宝开放平台（淘宝客）接口。均为同步请求，需在子线程调用，返回响应的JSON文本。
 * 请求是发往 Config.TAOBAO_API_URL 的GET，带路由公共参数和md5签名。
 */
public class TaobaoApi {

    private static final String ITEM_FIELDS = "num_iid,title,pict_url,reserve_price,zk_final_price";
    private static final int FAVORITES_ITEM_PAGE_SIZE = 20;

    /**
     * 按关键词搜索商品 taobao.tbk.item.get
     */
    public static String getItemList(String keyword, int pageNo, int pageSize) throws Exception {
        // A TreeMap keeps the keys sorted, so the url lists the parameters alphabetically; sign
        // still copies the map into its own TreeMap.
        Map<String, String> params = new TreeMap<>();
        params.put("q", keyword);
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", String.valueOf(pageSize));
        params.put("fields", ITEM_FIELDS);
        return execute("taobao.tbk.item.get", params);
    }

    /**
     * 选品库列表 taobao.tbk.uatm.favorites.get
     */
    public static String getFavoritesList() throws Exception {
        // Always asks for the first page of 20, since the method takes no paging arguments.
        Map<String, String> params = new TreeMap<>();
        params.put("page_no", "1");
        params.put("page_size", "20");
        params.put("type", "-1");
        params.put("fields", "favorites_id,favorites_title,type");
        return execute("taobao.tbk.uatm.favorites.get", params);
    }

    /**
     * 选品库中的商品 taobao.tbk.uatm.favorites.item.get，每页20个
     */
    public static String getFavoritesItemList(String favoritesId, int pageNo) throws Exception {
        Map<String, String> params = new TreeMap<>();
        params.put("favorites_id", favoritesId);
        params.put("adzone_id", Config.TB_ADZONE_ID);
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", String.valueOf(FAVORITES_ITEM_PAGE_SIZE));
        params.put("fields", ITEM_FIELDS);
        return execute("taobao.tbk.uatm.favorites.item.get", params);
    }

    /**
     * 按关键词搜索有优惠券的商品 taobao.tbk.dg.item.coupon.get
     */
    public static String getCouponItemList(String keyword) throws Exception {
        Map<String, String> params = new TreeMap<>();
        params.put("q", keyword);
        params.put("adzone_id", Config.TB_ADZONE_ID);
        return execute("taobao.tbk.dg.item.coupon.get", params);
    }

    private static String execute(String method, Map<String, String> params) throws Exception {
        // The common parameters go in after the method's own, so a caller key with the same name,
        // such as method, is overwritten.
        params.put("method", method);
        params.put("app_key", Config.TB_APP_KEY);
        // The timestamp is always rendered in GMT+8, whatever zone the device uses.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        params.put("timestamp", format.format(new Date()));
        params.put("v", "2.0");
        params.put("format", "json");
        params.put("simplify", "true");
        params.put("sign_method", "md5");
        // sign runs before the sign entry exists, so the signature covers every other parameter
        // but never itself.
        params.put("sign", sign(params, Config.TB_APP_SECRET));

        StringBuilder url = new StringBuilder(Config.TAOBAO_API_URL);
        // The first parameter is joined with ?, or with & when the base url already has a query,
        // and every later one with &.
        char separator = Config.TAOBAO_API_URL.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            url.append(separator).append(entry.getKey()).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            separator = '&';
        }

        Request request = new Request.Builder().url(url.toString()).build();
        Response response = OkHttpClientManager.getInstance().getOkHttpClient().newCall(request).execute();
        // A non-2xx response is closed unread and thrown as an IOException; network failures
        // propagate straight from execute().
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("Unexpected code " + response.code());
        }
        // string() reads the whole body and closes it.
        return response.body().string();
    }

    /**
     * md5签名：secret + 按参数名排序后的（名+值）依次拼接 + secret，取MD5的大写十六进制。
     */
    static String sign(Map<String, String> params, String secret) throws Exception {
        // With secret S and params {b: 2, a: 1}, the signed text is Sa1b2S. Its MD5 digest becomes
        // 32 uppercase hex digits.
        StringBuilder sb = new StringBuilder(secret);
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            sb.append(entry.getKey()).append(entry.getValue());
        }
        sb.append(secret);
        byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // b & 0xff widens the signed byte to 0–255 so that %02X always gives two digits; for
            // example, byte -1 gives FF and byte 10 gives 0A.
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }
}
