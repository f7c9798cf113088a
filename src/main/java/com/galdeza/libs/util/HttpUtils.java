/*
 * Sends SDK network requests from a shared five-thread pool, signing their parameters first.
 * Signing adds platform_id (the package name) and usually a timestamp in seconds, then sorts the
 * pairs by key. It joins the non-empty pairs as key=value with &, appends &key= and Config's
 * spKey, and stores the upper-case SHA-1 digest as sign. doPostAsyn and doGetAsyn pass the signed
 * map to OkHttpUtils, whose callback reports the outcome. getUrlAsyn builds a signed URL, follows
 * redirects and posts the final URL to the main thread.
 */
package com.galdeza.libs.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import com.galdeza.libs.util.data.okhttpUtil.OkHttpUtils;
import com.galdeza.libs.util.data.okhttpUtil.callback.Callback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class HttpUtils {
    public interface CallBack<T> {
        public void onRequestComplete(T result, Exception e);
    }

    /**
     * Built once when the class loads, so the debug URL is chosen only if Config.debug was already
     * true at that moment.
     */
    private static final String TIMESTAMP_URL = (Config.debug ? "http://test.open.example/openapi/api2" : "https://api.open.example/open/api2").concat("/timestamp");

    /**
     * All asynchronous work, including the blocking timestamp and redirect requests, runs on these
     * threads, so at most five of these tasks run at once.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(5);
    public static long lastServerTime = 0;

    public static void getUrlAsyn(final String url, final boolean encode, final Map<String, String> params, final Callback<String> callback) {
        if (url == null) {
            if (null != callback) {
                callback.onError(null, new NullPointerException("params is null"));
            }
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                Exception exception = null;
                try {
                    String urlstr = null;
                    if (url.contains("?")) {
                        urlstr = url.substring(0, url.indexOf("?") + 1);
                    } else {
                        urlstr = url.concat("?");
                    }
                    params.put("uid", UUIDUtils.getUUID(Config.getContext()));
                    // params must be non-null and is changed in place; the callback receives the
                    // address reached after redirects, not a response body.
                    result = resolveRedirect(urlstr.concat(buildSignedQuery(Config.getContext(), params)));
                } catch (Exception e) {
                    Log.e("SdkNet", "load data error : ", e);
                    exception = e;
                }

                deliverResult(callback, exception == null ? result : null, exception);
            }
        });
    }

    /**
     * 跟踪服务器的301/302跳转，返回最终地址；出错时返回当前地址
     */
    private static String resolveRedirect(String url) {
        String finalUrl = url;
        try {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60000, TimeUnit.MILLISECONDS)
                    .readTimeout(60000, TimeUnit.MILLISECONDS)
                    .writeTimeout(60000, TimeUnit.MILLISECONDS)
                    .build();

            Request request = new Request.Builder()
                    .url(url)
                    .build();
            Response response = okHttpClient.newCall(request).execute();
            String location = response.header("Location");
            response.body().close();
            // OkHttp follows redirects by default, so the URL of response.request() is usually
            // already the final one; a 301 or 302 that still comes back is followed by recursing
            // on its Location header, and any exception keeps the current URL.
            if (null != response && (response.code() == 302 || response.code() == 301)) {
                finalUrl = resolveRedirect(location);
            } else {
                if (response != null) {
                    finalUrl = response.request().url().toString();
                }
            }
        } catch (Exception e) {
        }
        return finalUrl;
    }

    public static <T> void doPostAsyn(final String url, final Map<String, String> params, final Callback<T> callback) {
        doPostAsyn(url, params, callback, true);
    }

    /**
     * @param in_signWithTime 是否带时间戳加签
     */
    public static <T> void doPostAsyn(final String url, final Map<String, String> params, final Callback<T> callback, final boolean in_signWithTime) {
        executor.execute(new Runnable() {
            @Override
            public void run() {

                // Null or empty values become empty strings in place; replacing the value of an
                // existing key is not a structural change, so the key-set iteration stays valid.
                // These values are then left out of the signature but still sent.
                for (String key : params.keySet()) {
                    String value = params.get(key);
                    params.put(key, TextUtils.isEmpty(value) ? "" : value);
                }

                // Returns a new sorted map with sign added; the caller's map also gains
                // platform_id and, when in_signWithTime is true, timestamp.
                Map<String, String> newParams = signParams(Config.getContext(), params, in_signWithTime);

                OkHttpUtils.post().url(url).params(newParams).build().execute(callback);
            }
        });
    }

    public static <T> void doGetAsyn(final String url, final Map<String, String> params, final Callback<T> callback) {
        doGetAsyn(url, params, callback, true);
    }

    public static <T> void doGetAsyn(final String url, final Map<String, String> params, final Callback<T> callback, final boolean in_signWithTime) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Unlike the POST path, values are not normalised here; nulls are simply skipped
                // when the signature string is built.
                Map<String, String> newParams = signParams(Config.getContext(), params, in_signWithTime);

                OkHttpUtils.get().url(url).params(newParams).build().execute(callback);
            }
        });
    }

    public static <T> void doGetAsyn(final String url, final Callback<T> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                OkHttpUtils.get().url(url).build().execute(callback);

            }
        });
    }

    private static <T> void deliverResult(final Callback<T> callback, final T result, final Exception e) {
        try {
            // Posting to the main looper makes onResponse run on the UI thread whichever pool
            // thread finished; a null callback is skipped there.
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != callback) callback.onResponse(result, e);
                }
            });
        } catch (Exception e1) {
            Log.e("SdkNet", "load data error : ", e1);
        }
    }

    private static Map<String, String> signParams(Context context, Map<String, String> params_in, boolean in_signWithTime) {
        // Without a context (Config not initialised) or a map, an empty map with no sign is
        // returned.
        if (context == null || params_in == null)
            return new HashMap<>();

        params_in.put("platform_id", context.getPackageName());
        if (in_signWithTime)
            params_in.put("timestamp", String.valueOf(getServerTime() / 1000));

        // The sorted copy drops any incoming sign so it is not signed over; for {b=2, a=1} the
        // signed text is a=1&b=2&platform_id=<package>&timestamp=<seconds>&key=<spKey>.
        Map<String, String> params = sortByKey(params_in);
        if (params.containsKey("sign"))
            params.remove("sign");

        String originSignString = buildEncodedQuery(params, false).concat("&key=").concat(Config.getSpKey());
        String sign = SHA1.SHA1Digest(originSignString).toUpperCase(Locale.getDefault());

        params.put("sign", sign);
        return params;
    }

    private static String buildSignedQuery(Context context, Map<String, String> params) {
        if (context == null || params == null)
            return "";

        params.put("platform_id", context.getPackageName());
        params.put("timestamp", String.valueOf(getServerTime() / 1000));

        // The visible query keeps the map's own order and raw values, while the sign below is
        // computed over the sorted, non-empty pairs.
        String query = buildQueryString(params);

        Map<String, String> sortedParams = sortByKey(params);
        if (sortedParams.containsKey("sign"))
            sortedParams.remove("sign");

        String originSignString = buildEncodedQuery(sortedParams, false).concat("&key=").concat(Config.getSpKey());
        String sign = SHA1.SHA1Digest(originSignString).toUpperCase(Locale.getDefault());

        return query.concat("&sign=").concat(sign);
    }

    private static long getServerTime() {
        long now = System.currentTimeMillis();
        // Fetches only when the cached value is 240000 ms (4 minutes) or more from the local
        // clock. After a fetch at server time S, a call at S+3 min returns local now, and a call
        // at S+4 min fetches again. If the two clocks differ by 4 minutes or more, every call
        // fetches.
        if (Math.abs(lastServerTime - now) >= 4 * 60 * 1000L) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60000, TimeUnit.MILLISECONDS)
                    .readTimeout(60000, TimeUnit.MILLISECONDS)
                    .writeTimeout(60000, TimeUnit.MILLISECONDS)
                    .build();
            try {
                Request request = new Request.Builder()
                        .url(TIMESTAMP_URL)
                        .build();
                Response response = okHttpClient.newCall(request).execute();
                // The Date header has one-second resolution, enough since callers divide by 1000;
                // with no Date header or any failure, the local time is returned.
                Date serverDate = response.headers().getDate("Date");
                response.body().close();
                if (serverDate != null) {
                    lastServerTime = serverDate.getTime();
                    return lastServerTime;
                }
            } catch (Exception e) {
            }
        }
        return now;
    }


    /**
     * Values are appended raw, without URL encoding, and empty ones are kept, in the map's
     * iteration order.
     */
    public static String buildQueryString(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (String key : params.keySet()) {
            builder.append(key).append("=").append(params.get(key)).append("&");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    private static String buildEncodedQuery(Map<String, String> params, boolean encode) {
        StringBuilder builder = new StringBuilder();
        for (String key : params.keySet()) {
            // Null and empty values are skipped, so they never enter the signature. With encode
            // true, values are UTF-8 URL encoded and + becomes %20; both callers here pass false.
            if (params.get(key) != null && !"".equals(params.get(key))) {
                try {
                    builder.append(key).append("=").append(encode ? URLEncoder.encode(params.get(key), "utf-8").replace("+", "%20") : params.get(key)).append("&");
                } catch (UnsupportedEncodingException e) {
                    // Cannot happen as we use utf-8
                    Log.e("HttpUtil", "Load:" + e.getMessage(), e);
                }
            }
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * Orders keys by String.compareTo, which compares UTF-16 code units, so upper-case keys sort
     * before lower-case ones (B before a); the LinkedHashMap keeps that order for later iteration.
     */
    private static Map<String, String> sortByKey(Map<String, String> map) {
        Map<String, String> result = new LinkedHashMap<>();
        List<Map.Entry<String, String>> entries = new ArrayList<>(map.entrySet());

        Collections.sort(entries, new Comparator<Object>() {
            @SuppressWarnings("unchecked")
            @Override
            public int compare(Object o, Object o1) {
                return compareEntries((Map.Entry) o, (Map.Entry) o1);
            }

            public int compareEntries(Map.Entry<String, String> entry1, Map.Entry<String, String> entry2) {
                return entry1.getKey().compareTo(entry2.getKey());
            }
        });

        for (int i = 0; i < entries.size(); i++) {
            Map.Entry<String, String> entry = entries.get(i);
            result.put(entry.getKey(), entry.getValue());
        }

        return result;
    }
}
