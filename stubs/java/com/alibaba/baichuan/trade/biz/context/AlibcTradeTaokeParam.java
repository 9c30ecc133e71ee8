// Stand-in for Alibaba's Baichuan trade SDK (not served by any registry): the trade library's form of the taoke parameters (made by ParamConverter).
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeTaokeParam {

    private final String pid;
    private final String unionId;
    private final String subPid;

    public AlibcTradeTaokeParam(String pid, String unionId, String subPid) {
        this.pid = pid;
        this.unionId = unionId;
        this.subPid = subPid;
    }
}
