/*
 * Sends one HTTP request through OkHttpRequest.Builder and reports the outcome to an
 * HttpTaskListener. The two shorter execute overloads pass null for the headers or charset they
 * lack and delegate to the full overload. That overload sets the URL and response charset, adds
 * headers and params when they are given, then fires a POST or GET with a callback from
 * getResultCallback.
 */
package com.lanralia.qrmaster.core;

import android.content.Context;

import com.lanralia.qrmaster.net.ParamsMap;
import com.lanralia.qrmaster.net.callback.ResultCallback;
import com.lanralia.qrmaster.net.request.OkHttpRequest;
import com.lanralia.qrmaster.utils.L;
import com.squareup.okhttp.Request;

/**
 * 服务端交互，支持get/post
 * 使用方法：调用execute方法即可
 */
public class HttpTask {

    private static final String TAG = "HttpTask";

    public static void execute(Context context, ParamsMap paramsMap, String url, Method method, HttpTaskListener listener) {
        HttpTask.execute(context, null, paramsMap, url, method, null, listener);
    }

    public static void execute(Context context, ParamsMap requestKvMap, ParamsMap paramsMap, String url, Method method,
                               HttpTaskListener listener) {
        HttpTask.execute(context, requestKvMap, paramsMap, url, method, null, listener);
    }

    public static void execute(Context context, ParamsMap requestKvMap, ParamsMap paramsMap, String url, Method method,
                               String charset, HttpTaskListener listener) {

        OkHttpRequest.Builder request = new OkHttpRequest.Builder().url(url).responseCharset(charset);

        if (requestKvMap != null) {
            request.headers(requestKvMap.getParams());
        }

        if (paramsMap != null) {
            request.params(paramsMap.getParams());
        }

        // Any method other than POST, including null, is sent as GET. Null header or param maps
        // are skipped rather than sent empty.
        if (method == Method.POST) {
            request.post(getResultCallback(context, listener));
        } else {
            request.get(getResultCallback(context, listener));
        }

    }

    /**
     * Wraps the listener. On error, the exception message is only logged and the listener gets a
     * fixed user-facing message; on success, the body is logged and passed on unchanged. The
     * listener must be non-null, because both paths call it without a check.
     */
    private static ResultCallback<String> getResultCallback(final Context context, final HttpTaskListener listener) {
        return new ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                L.i(TAG, e.getMessage());
                listener.onFail("操作失败，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                L.i(TAG, response);
                listener.onSuccess(response);
            }
        };
    }

    public enum Method {
        GET, POST
    }

    public interface HttpTaskListener {
        void onSuccess(String result);

        void onFail(String msg);
    }


}
