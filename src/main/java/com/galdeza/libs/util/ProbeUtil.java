/*
 * Builds statistics requests as HTTP GET query strings and sends them asynchronously through
 * HttpUtils. probeSDK sends one request to the event endpoint and records in shared preferences
 * whether the server answered 200 or 304. probeApp wraps its arguments in a ProbeParameter, and
 * reportProbe turns that into an ordered parameter map with a stored device id, the session id and
 * app details. The enabled flag and a non-null Config context gate both senders. The file also
 * holds helpers for stream id types, error text and class presence checks.
 */
package com.galdeza.libs.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Response;
import com.galdeza.libs.util.data.okhttpUtil.callback.Callback;
import com.galdeza.libs.util.model.ProbeParameter;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProbeUtil {
    /**
     * Static final, so the endpoint is chosen once from Config.debug when the class loads;
     * changing the flag later does not switch endpoints.
     */
    private final static String appUrl = Config.debug ? "http://test-app-stats.example/app.js" : "https://app-stats.example/app.js";
    private final static String doUrl = Config.debug ? "http://test-event-stats.example/do.js" : "https://event-stats.example/do.js";
    /**
     * The session id sent with every reportProbe request; until setSid is called, getSid reads it
     * as an empty string.
     */
    private static String sid;
    public static boolean enabled = true;                       //是否开启
    private static final String TAG = "ProbeUtil";

    public static void setSid(String sid) {
        ProbeUtil.sid = sid;
    }

    public static String getSid() {
        return sid == null ? "" : sid;
    }

    /**
     * 上报app信息，并记录是否上报成功
     */
    public static void probeSDK(String sver) {
        if (!enabled) {
            return;
        }
        final SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(Config.getContext());
        if (helper != null) {
            // The flag is cleared before the request, so a failed or unanswered request leaves it
            // false; only a 200 or 304 response sets it back to true.
            helper.setValue("galdeza_probe_commit_state", false);
        }
        if (Config.getContext() != null) {
            String url = new StringBuilder(doUrl)
                    .append("?sver=1.0&appid=").append(Config.getAppId())
                    .append("&version=2006_1.0&eventid=").append(sver)
                    .append("&uri=&plat=a_").append(Config.getAppVersion())
                    .append("&from=").append(Config.getFromId())
                    .append("&phone=").append(Build.MODEL)
                    .append("&device=")
                    .toString();
            HttpUtils.doGetAsyn(url, new Callback() {
                public void saveCommitState(Boolean bo, Exception e) {
                    if (bo && helper != null) {
                        helper.setValue("galdeza_probe_commit_state", true);
                    }

                }

                @Override
                public void onResponse(Object o, Exception e) {
                    // Casts o to Boolean, the type that isSuccessResponse returns from
                    // parseNetworkResponse.
                    saveCommitState((Boolean) o, e);
                }

                @Override
                public Object parseNetworkResponse(Response response, Exception e) throws Exception {
                    return isSuccessResponse(response, e);
                }

                @Override
                public void onError(Call call, Exception e) {

                }

                public Boolean isSuccessResponse(Response response, Exception e) throws Exception {
                    // 304 (not modified) counts as success as well as 200.
                    return response.code() == 200 || response.code() == 304;
                }
            });
        }
    }

    private static void reportProbe(final ProbeParameter parameter) {
        if (!enabled || Config.getContext() == null) {
            return;
        }
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(Config.getContext());
        // An empty string here means no id is stored yet, which triggers the generation step
        // below.
        String uid = helper.getValue("probe_uuid");
        String tm = System.currentTimeMillis() + "";
        StringBuilder sb = new StringBuilder();
        sb.append(parameter.getSdkId());
        // Builds the version as sdkId_sdkVersion, e.g. "2005" and "1.1" give "2005_1.1"; the
        // underscore is added only when sdkId appended non-empty text.
        if (!TextUtils.isEmpty(sb))
            sb.append("_");
        sb.append(parameter.getSdkVersion());
        String version = sb.toString();
        String eventid = parameter.getEventId();
        String sid = ProbeUtil.getSid();
        // Joins id and type with an underscore, e.g. "123" and "vid" give "123_vid".
        String objid = parameter.getObjId() + "_" + parameter.getObjIdType();
        String uri = parameter.getUri();
        String channelName = parameter.getChannelName();
        String sp = parameter.getSp();
        // On the first report, takes the device id from UUIDUtils, whose form is random_millis.
        // Its millisecond part is sent as tm, e.g. "427_1000" gives tm "1000". The id is then
        // stored under probe_uuid, so later reports reuse it and send the current time instead.
        if (TextUtils.isEmpty(uid)) {
            uid = UUIDUtils.getUUID(Config.getContext());
            tm = uid.split("_")[1];
            helper.setValue("probe_uuid", uid);
        }
        // LinkedHashMap keeps insertion order, so the query string lists the parameters in the
        // order they are put.
        Map<String, String> probeParams = new LinkedHashMap<>();
        probeParams.put("sver", "4.0");
        probeParams.put("uid", uid);
        probeParams.put("tm", tm);
        probeParams.put("from", Config.getFromId());
        probeParams.put("spid", sp);
        probeParams.put("appid", Config.getAppId());
        probeParams.put("version", version);
        probeParams.put("eventid", eventid);
        probeParams.put("uri", uri);
        probeParams.put("sid", sid);
        probeParams.put("plat", "a_" + Config.getAppVersion());
        probeParams.put("objid", objid);

        String url = appUrl.concat("?").concat(HttpUtils.buildQueryString(probeParams));
        // No callback is given, so the response is never inspected.
        HttpUtils.doGetAsyn(url, null);
    }


    /**
     * 上报探针事件
     */
    public static void probeApp(String versionName, String sdkVersion, String eventid, String objid, String objidtype, String uri) {
        ProbeParameter parameter = new ProbeParameter(versionName, sdkVersion, eventid);
        parameter.objId = objid;
        parameter.objIdType = objidtype;
        parameter.uri = uri;
        reportProbe(parameter);
    }

    /**
     * 根据片源的类型，来取相应的字符串
     */
    public static String getVideoIdType(String streamType) {
        // Maps "live" to "cid" and "vod" to "vid"; any other stream type gives an empty string.
        String ret;
        switch (streamType) {
            case "live":
                ret = "cid";
                break;
            case "vod":
                ret = "vid";
                break;
            default:
                ret = "";
                break;
        }
        return ret;
    }

    public static String getErrorMessage(String error, String errMsg, Exception e) {
        // With an exception, the result is error_errMsg followed by the full stack trace, and a
        // null errMsg becomes empty. With only a message, it is error_errMsg. Otherwise the suffix
        // is network-failure text when NetUtil.checkNetwork is false, and other-error text when it
        // is true.
        if (e != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw, true);
            e.printStackTrace(pw);
            return new StringBuilder().append(error).append("_").append(errMsg == null ? "" : errMsg).append(sw.toString()).toString();
        }
        if (!TextUtils.isEmpty(errMsg)) {
            return new StringBuilder().append(error).append("_").append(errMsg).toString();
        }
        String message = NetUtil.checkNetwork(Config.getContext()) ? "其他错误" : "网络连接失败";
        return new StringBuilder().append(error).append("_").append(message).toString();
    }

    /**
     * Class.forName either returns a class or throws, so reaching the return means true. It
     * catches only ClassNotFoundException and logs the missing name.
     */
    static boolean isClassPresent(final String clsName) {
        Class cls = null;

        try {
            cls = Class.forName(clsName);
        } catch (final ClassNotFoundException e) {
            Log.i(TAG, "class not found" + clsName);
            return false;
        }

        return cls != null;
    }
}
