// Stand-in for Alibaba's Baichuan trade SDK (not served by any registry): how a trade page is shown.
package com.alibaba.baichuan.android.trade.model;

/**
 * The open type is given; the other settings keep their defaults: no back URL, client type or
 * title, native open failure mode 0, not closed, no proxy web view, no title bar.
 */
public class AlibcShowParams {

    private OpenType openType;
    private String backUrl;
    private String clientType;
    private int nativeOpenFailedMode;
    private boolean isClose;
    private boolean proxyWebview;
    private boolean showTitleBar;
    private String title;

    public AlibcShowParams(OpenType openType) {
        this.openType = openType;
    }

    public OpenType getOpenType() {
        return openType;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public String getClientType() {
        return clientType;
    }

    public int getNativeOpenFailedMode() {
        return nativeOpenFailedMode;
    }

    public boolean isClose() {
        return isClose;
    }

    public boolean isProxyWebview() {
        return proxyWebview;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public String getTitle() {
        return title;
    }
}
