// Stand-in for Alibaba's Baichuan trade SDK (not served by any registry): the result of the SDK's set-up.
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeInitCallback {

    void onSuccess();

    void onFailure(int code, String msg);
}
