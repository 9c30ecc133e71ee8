/*
 * Application subclass that performs process-wide setup once in onCreate and exposes a shared
 * four-thread executor. The setup order is: crash handler, analytics, and the Alibaba trade SDK,
 * whose init is asynchronous and sets taoke parameters only in its success callback. Then come
 * Fresco with a private disk cache and progressive JPEG policy, the static application context,
 * and finally an OkHttp connect timeout of 400000 ms, that is 400 seconds.
 */
package com.lanralia.qrmaster.core;

import android.app.Application;
import android.content.Context;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.lanralia.qrmaster.exception.CrashHandler;
import com.lanralia.qrmaster.net.OkHttpClientManager;
import com.lanralia.qrmaster.utils.ChannelUtil;
import com.lanralia.qrmaster.utils.FileUtil;
import com.lanralia.qrmaster.utils.L;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class MainApplication extends Application {

    /**
     * A fixed pool of four threads, shared by the whole process through getExecutor. Extra tasks
     * wait in the pool's queue until a thread is free.
     */
    private static ExecutorService FULL_TASK_EXECUTOR = Executors.newFixedThreadPool(4);
    /**
     * Set in onCreate to the application context. Code that reads it before onCreate has run sees
     * null.
     */
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();

        CrashHandler.getInstance().init(getApplicationContext());

        //友盟统计
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, Config.UMENG_APP_KEY, ChannelUtil.getChannel(this)));

        //阿里百川SDK
        initAlibcTradeSDK();
        // 初始化Fresco
        initFresco();
        // 初始化上下文对象
        mContext = getApplicationContext();
        // 设置okhttp连接Timeout
        OkHttpClientManager.getInstance().getOkHttpClient().setConnectTimeout(400000 /* milliseconds */, TimeUnit.MILLISECONDS);
    }

    /**
     * 初始化Fresco
     */
    private void initFresco() {
        // Only every third scan is decoded: after scan 2 the next scan decoded is 5, then 8, and
        // the scans in between are skipped.
        ProgressiveJpegConfig pjpegConfig = new ProgressiveJpegConfig() {
            @Override
            public int getNextScanNumberToDecode(int scanNumber) {
                return scanNumber + 3;
            }

            @Override
            public QualityInfo getQualityInfo(int scanNumber) {
                // A scan counts as good enough from scan 2 on. No scan is ever reported as full
                // quality, because the last argument is always false.
                boolean isGoodEnough = (scanNumber >= 2);
                return ImmutableQualityInfo.of(scanNumber, isGoodEnough, false);
            }
        };

        // The image cache goes in the Config.IMG_CACHE_DIR subfolder of the app's private cache
        // directory. The limits are 10, 5 and 2 MB for normal, low and very low disk space.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(this)
                .setBaseDirectoryPath(FileUtil.getPrivateCacheDir(this))
                .setBaseDirectoryName(Config.IMG_CACHE_DIR)
                .setMaxCacheSize(10 * ByteConstants.MB)
                .setMaxCacheSizeOnLowDiskSpace(5 * ByteConstants.MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(2 * ByteConstants.MB).build();
        // Downsampling lets the pipeline decode images at a reduced size. This config takes effect
        // only through Fresco.initialize, which must run before any Fresco view is used.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this).setMainDiskCacheConfig(diskCacheConfig)
                .setProgressiveJpegConfig(pjpegConfig).setDownsampleEnabled(true).build();
        Fresco.initialize(this, config);
    }

    /**
     * 初始化阿里百川SDK
     */
    private void initAlibcTradeSDK() {
        //初始化
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                //初始化淘客参数配置
                AlibcTaokeParams taokeParams = new AlibcTaokeParams("YOUR_TAOKE_PID", null, null);//pid为必填参数，非必填内容可传入null
                // This runs only after the asynchronous init succeeds. On failure, onFailure just
                // logs the code and message, so no taoke parameters are set.
                AlibcTradeSDK.setTaokeParams(taokeParams);
            }

            @Override
            public void onFailure(int code, String msg) {
                L.d("qrmaster", "onFailure :" + code + " " + msg);
            }
        });
    }

    public static ExecutorService getExecutor() {
        return FULL_TASK_EXECUTOR;
    }
}
