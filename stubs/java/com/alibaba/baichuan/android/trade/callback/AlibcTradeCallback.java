// Stand-in for Alibaba's Baichuan trade SDK (not served by any registry): the result of showing a trade page.
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeCallback {

    /** The page could not be opened. */
    void onFailure(int code, String msg);
}
