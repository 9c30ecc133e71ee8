/*
 * Subclasses receive either a response of type T or the Request and the exception that made it
 * fail.
 */
package com.lanralia.qrmaster.net.callback;

import com.squareup.okhttp.Request;

/**
 * 网络请求结果回调，两个方法都在主线程调用。
 */
public abstract class ResultCallback<T> {

    /**
     * 请求失败：网络错误、非2xx响应码或读取响应出错。
     */
    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);
}
