// Stand-in for Alibaba's Baichuan trade SDK (not served by any registry): shows a trade page. There is no Taobao app or trade web container here,
// so the page opens in whatever handles its web address.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.alibaba.baichuan.android.trade.c.ParamConverter;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeShowParam;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeTaokeParam;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeTrackParam;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {

    private static final String TAG = "AlibcTrade";

    /**
     * Converts the parameters to the trade library's models, then opens the page with an
     * ACTION_VIEW intent. showParams and exParams must be non-null; taokeParams may be null.
     * If nothing can open the page, the callback's onFailure is called.
     */
    public static void show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
                            AlibcTaokeParams taokeParams, Map<String, String> exParams,
                            AlibcTradeCallback callback) {
        AlibcTradeShowParam showParam = ParamConverter.convert(showParams);
        AlibcTradeTaokeParam taokeParam = ParamConverter.convert(taokeParams);
        AlibcTradeTrackParam trackParam = ParamConverter.convert(exParams);
        Log.d(TAG, "show " + page.getUrl() + " track=" + trackParam);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page.getUrl())));
        } catch (ActivityNotFoundException e) {
            callback.onFailure(1, e.getMessage());
        }
    }
}
