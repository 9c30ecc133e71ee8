// Stand-in for Alibaba's Baichuan trade SDK (not served by any registry): how a trade page opens.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto,
    H5,
    Native
}
