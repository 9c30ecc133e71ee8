// Stand-in for Alibaba's Baichuan trade SDK (not served by any registry): the trade library's tracking parameters (made by ParamConverter from the
// caller's extra parameters).
package com.alibaba.baichuan.trade.biz.context;

import java.util.HashMap;

public class AlibcTradeTrackParam extends HashMap<String, String> {
}
