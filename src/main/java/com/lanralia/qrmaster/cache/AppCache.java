/*
 * Reads and updates two persisted values through SPManager, using the application context and keys
 * inherited from CacheConstants.
 */
package com.lanralia.qrmaster.cache;

import com.lanralia.qrmaster.core.MainApplication;
import com.lanralia.qrmaster.utils.SPManager;

public class AppCache extends CacheConstants {
    //获取标签信息成功的次数
    public static int getGoodsInfoSucTimes(){
        return SPManager.readInt(MainApplication.mContext,GET_GOODS_INFO_SUC_TIMES,0);
    }
    public static void addGoodsInfoSucTimes(){
        // Read-then-write increment: an unset count reads as 0, so the first call stores 1.
        SPManager.saveInt(MainApplication.mContext,GET_GOODS_INFO_SUC_TIMES,getGoodsInfoSucTimes()+1);
    }

    //是否已经展示过评分窗口
    public static boolean getHasShowRating(){
        return SPManager.readBoolean(MainApplication.mContext,HAS_SHOW_RATING_DIALOG,false);
    }
    public static void setHasShowRating(){
        // Only ever sets true; nothing here clears the flag.
        SPManager.saveBoolean(MainApplication.mContext,HAS_SHOW_RATING_DIALOG,true);
    }

}
