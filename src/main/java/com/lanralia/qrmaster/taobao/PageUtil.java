/*
 * showDetail opens the item page for the goods' num_iid through AlibcTrade, letting the SDK choose
 * how to show it with OpenType.Auto. It attaches the taoke parameters and an empty extra-parameter
 * map. Failures are only logged, with their code and message, under the PageUtil tag.
 */
package com.lanralia.qrmaster.taobao;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.lanralia.qrmaster.bean.TbGoodsInfo;
import com.lanralia.qrmaster.utils.L;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过阿里百川打开淘宝页面
 */
public class PageUtil {

    private static final String TAG = "PageUtil";

    /**
     * 打开商品详情页
     */
    public static void showDetail(Activity activity, TbGoodsInfo info) {
        AlibcShowParams showParams = new AlibcShowParams(OpenType.Auto);
        AlibcTaokeParams taokeParams = new AlibcTaokeParams("YOUR_TAOKE_PID", null, null);
        Map<String, String> exParams = new HashMap<>();
        AlibcTrade.show(activity, new AlibcDetailPage(info.num_iid), showParams, taokeParams, exParams,
                new AlibcTradeCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // The user sees nothing on failure; the code and message go only to the
                        // debug log.
                        L.d(TAG, "onFailure : " + code + " " + msg);
                    }
                });
    }
}
