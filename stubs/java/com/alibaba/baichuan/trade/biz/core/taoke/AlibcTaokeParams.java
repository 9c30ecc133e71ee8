// Stand-in for Alibaba's Baichuan trade SDK (not served by any registry): the taoke (affiliate) parameters: pid is required, unionId and subPid may be null.
package com.alibaba.baichuan.trade.biz.core.taoke;

public class AlibcTaokeParams {

    public String pid;
    public String unionId;
    public String subPid;

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
        this.pid = pid;
        this.unionId = unionId;
        this.subPid = subPid;
    }
}
