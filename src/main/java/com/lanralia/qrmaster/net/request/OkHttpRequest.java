/*
 * A fluent Builder collects the url, headers, params and an optional response charset. get or post
 * then turns them into a Request and enqueues it on the shared OkHttpClient. Each outcome is
 * posted to the main-thread Handler from OkHttpClientManager, so the callback never runs on the
 * OkHttp worker thread. A url that Request.Builder rejects is reported through onError with a null
 * Request, so get and post do not throw for it. The maps passed to headers and params are kept by
 * reference and read when get or post is called.
 */
package com.lanralia.qrmaster.net.request;

import com.lanralia.qrmaster.net.OkHttpClientManager;
import com.lanralia.qrmaster.net.callback.ResultCallback;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 异步GET/POST请求，结果在主线程回调。
 */
public class OkHttpRequest {

    public static class Builder {

        /**
         * A url that Request.Builder cannot parse ends in onError through the
         * IllegalArgumentException branch of enqueue.
         */
        private String url;
        private String responseCharset;
        private Map<String, String> headers;
        private Map<String, String> params;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * null：按响应自带的字符集解码；否则按给定的字符集解码。
         */
        public Builder responseCharset(String charset) {
            this.responseCharset = charset;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /**
         * GET：参数编码后拼在url后面（url已带?时用&连接）。
         */
        public void get(ResultCallback<String> callback) {
            String fullUrl = url;
            if (params != null && !params.isEmpty()) {
                fullUrl += (url.contains("?") ? "&" : "?") + encodeParams(params);
            }
            enqueue(fullUrl, null, callback);
        }

        /**
         * POST：参数作为表单提交。
         */
        public void post(ResultCallback<String> callback) {
            FormEncodingBuilder form = new FormEncodingBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Entries are added in the map's iteration order, and FormEncodingBuilder
                    // encodes each name and value.
                    form.add(entry.getKey(), entry.getValue());
                }
            }
            enqueue(url, form.build(), callback);
        }

        /**
         * body为null时发GET，否则POST该body。
         */
        private void enqueue(String requestUrl, RequestBody body, final ResultCallback<String> callback) {
            Request request;
            try {
                Request.Builder builder = new Request.Builder().url(requestUrl);
                if (headers != null) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        builder.addHeader(entry.getKey(), entry.getValue());
                    }
                }
                // Request.Builder defaults to GET, so a null body is what makes get send a GET.
                if (body != null) {
                    builder.post(body);
                }
                request = builder.build();
            } catch (IllegalArgumentException e) {
                // 地址不合法（如未配置的占位地址）也按失败回调
                deliverError(callback, null, e);
                // Nothing is enqueued once the error has been posted.
                return;
            }
            OkHttpClientManager.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    deliverError(callback, request, e);
                }

                @Override
                public void onResponse(Response response) {
                    try {
                        // A non-2xx body is never read, so it is closed here and turned into an
                        // IOException carrying the status code, for example "Unexpected code 404",
                        // which the catch below sends to onError.
                        if (!response.isSuccessful()) {
                            response.body().close();
                            throw new IOException("Unexpected code " + response.code());
                        }
                        // When a charset is set, the raw bytes are decoded with it; an unknown
                        // charset name throws UnsupportedEncodingException, which is an
                        // IOException, so it also reaches onError.
                        String text = responseCharset == null ? response.body().string()
                                : new String(response.body().bytes(), responseCharset);
                        deliverResponse(callback, text);
                    } catch (IOException e) {
                        deliverError(callback, response.request(), e);
                    }
                }
            });
        }

        /**
         * Joins the entries as key=value pairs separated by &, each side UTF-8 form-encoded; for
         * example, {a: 1, b: x&y} gives a=1&b=x%26y. Every Java platform supports UTF-8, so the
         * catch only rewraps the checked exception.
         */
        private static String encodeParams(Map<String, String> params) {
            StringBuilder sb = new StringBuilder();
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            return sb.toString();
        }

        /**
         * Posting to the main Handler moves the callback off the OkHttp thread; the method itself
         * returns at once.
         */
        private static void deliverResponse(final ResultCallback<String> callback, final String response) {
            OkHttpClientManager.getInstance().getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    callback.onResponse(response);
                }
            });
        }

        private static void deliverError(final ResultCallback<String> callback, final Request request,
                                         final Exception e) {
            OkHttpClientManager.getInstance().getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(request, e);
                }
            });
        }
    }
}
