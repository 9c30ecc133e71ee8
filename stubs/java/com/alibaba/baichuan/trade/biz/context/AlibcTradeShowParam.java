// Stand-in for Alibaba's Baichuan trade SDK (not served by any registry): the trade library's form of the show settings (made by ParamConverter).
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeShowParam {

    private String backUrl;
    private String clientType;
    private int nativeOpenFailedMode;
    private boolean isClose;
    private OpenType openType;
    private boolean proxyWebview;
    private boolean showTitleBar;
    private String title;

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setNativeOpenFailedMode(int nativeOpenFailedMode) {
        this.nativeOpenFailedMode = nativeOpenFailedMode;
    }

    public void setIsClose(boolean isClose) {
        this.isClose = isClose;
    }

    public void setOpenType(OpenType openType) {
        this.openType = openType;
    }

    public void setProxyWebview(boolean proxyWebview) {
        this.proxyWebview = proxyWebview;
    }

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public enum OpenType {
        Auto,
        H5,
        Native
    }
}
