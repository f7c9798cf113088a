/*
 * Wraps one shared OkHttpClient behind a small builder. get or post picks the method, url and
 * params fill the builder, build turns them into an OkHttp Call, and execute enqueues it. The
 * callback parses the response on OkHttp's worker thread, and onResponse or onError is then posted
 * to the main Looper. url must be set before build. Each RequestCall can be executed only once,
 * because OkHttp rejects a second enqueue of the same Call.
 */
package com.galdeza.libs.util.data.okhttpUtil;

import android.os.Handler;
import android.os.Looper;

import com.galdeza.libs.util.data.okhttpUtil.callback.Callback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttpUtils.get()/post().url(..).params(..).build().execute(callback): GET puts the params in
 * the query, POST sends them as a form.
 */
public class OkHttpUtils {

    /**
     * A single client serves every request, so connections and threads are pooled across calls.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    public static RequestBuilder post() {
        return new RequestBuilder(true);
    }

    public static class RequestBuilder {
        private final boolean post;
        private String url;
        /**
         * The map is kept by reference and read only in build, so changes made to it before build
         * still take effect.
         */
        private Map<String, String> params;

        RequestBuilder(boolean post) {
            this.post = post;
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public RequestCall build() {
            Request.Builder builder = new Request.Builder();
            if (post) {
                FormBody.Builder form = new FormBody.Builder();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // A null value becomes an empty form field, so {a=null} posts "a=".
                        form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                    }
                }
                builder.url(url).post(form.build());
            } else {
                // A null or malformed url makes this throw during build, before any request
                // exists.
                HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // Each pair is percent-encoded. Unlike the form branch, a null value adds
                        // the name with no "=", as "?a".
                        httpUrl.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
                builder.url(httpUrl.build());
            }
            // newCall only prepares the request; nothing is sent until execute enqueues it.
            return new RequestCall(client.newCall(builder.build()));
        }
    }

    public static class RequestCall {
        private final Call call;

        RequestCall(Call call) {
            this.call = call;
        }

        /**
         * A null callback still sends the request; the response is then only closed.
         */
        public <T> void execute(final Callback<T> callback) {
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Connection and I/O failures reach onError on the main thread; with no
                    // callback they are dropped.
                    if (callback != null) deliverError(callback, call, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (callback == null) return;
                        // Parsing runs on OkHttp's background thread, so slow parsing does not
                        // block the UI. Non-2xx responses reach the parser like any other, and the
                        // id argument is always null here.
                        final T result = callback.parseNetworkResponse(response, null);
                        // Only the parsed result crosses to the main thread, because the response
                        // is closed in finally before this Runnable runs.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(result, null);
                            }
                        });
                    } catch (Exception e) {
                        // Exceptions thrown while parsing are delivered as onError. Exceptions
                        // from onResponse itself are not caught here, since it runs later on the
                        // main thread.
                        deliverError(callback, call, e);
                    } finally {
                        // Closing here releases the connection on every path, including the early
                        // return when there is no callback.
                        response.close();
                    }
                }
            });
        }

        /**
         * Posts onError to the main Looper so that error and success callbacks both run on the
         * main thread.
         */
        private static void deliverError(final Callback<?> callback, final Call call, final Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(call, e);
                }
            });
        }
    }
}
