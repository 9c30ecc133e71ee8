// Stand-in for Alibaba's Baichuan trade SDK (not served by any registry): a trade page.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {

    /** The page's web address. */
    public abstract String getUrl();
}
