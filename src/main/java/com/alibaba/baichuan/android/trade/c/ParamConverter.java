/*
 * Converts the SDK's parameter models into the trade library's matching types through three
 * overloaded static convert methods: display options, affiliate IDs, and a string map of tracking
 * values. The methods keep no state, and each call builds a new result object.
 */
package com.alibaba.baichuan.android.trade.c;

import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeShowParam;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeTaokeParam;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeTrackParam;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

/**
 * 负责将sdk的model转换成trade库的model
 */
public class ParamConverter {

    /**
     * Copies each display field one-to-one. The model must be non-null, because its getters are
     * called without a check.
     */
    public static AlibcTradeShowParam convert(AlibcShowParams model) {
        AlibcTradeShowParam aModel = new AlibcTradeShowParam();
        aModel.setBackUrl(model.getBackUrl());
        aModel.setClientType(model.getClientType());
        aModel.setNativeOpenFailedMode(model.getNativeOpenFailedMode());
        aModel.setIsClose(model.isClose());
        // The open type starts as Auto, so any value other than H5 or Native, including null, ends
        // up as Auto. For example, OpenType.Native maps to AlibcTradeShowParam.OpenType.Native.
        AlibcTradeShowParam.OpenType oType = AlibcTradeShowParam.OpenType.Auto;
        if (model.getOpenType() == OpenType.H5) {
            oType = AlibcTradeShowParam.OpenType.H5;
        } else if (model.getOpenType() == OpenType.Native) {
            oType = AlibcTradeShowParam.OpenType.Native;
        }
        aModel.setOpenType(oType);
        aModel.setProxyWebview(model.isProxyWebview());
        aModel.setShowTitleBar(model.isShowTitleBar());
        aModel.setTitle(model.getTitle());

        return aModel;
    }

    public static AlibcTradeTaokeParam convert(AlibcTaokeParams model) {
        // A null affiliate model returns null rather than an empty parameter object, so callers
        // must handle a null result.
        if (model == null) {
            return null;
        }
        return new AlibcTradeTaokeParam(
                model.pid,
                model.unionId,
                model.subPid
        );
    }

    /**
     * Copies every entry into a new track parameter with put. An empty map gives an empty result,
     * and params must be non-null.
     */
    public static AlibcTradeTrackParam convert(Map<String, String> params) {
        AlibcTradeTrackParam aModel = new AlibcTradeTrackParam();
        for (Map.Entry<String, String> param : params.entrySet()) {
            aModel.put(param.getKey(), param.getValue());
        }

        return aModel;
    }
}
