/*
 * Keeps the SDK's process-wide settings in static fields: app id, signing key (spKey), app
 * version, debug and https flags, the application context and a from id. Every init overload ends
 * in the five-argument init. That init stores these values and registers an activity lifecycle
 * probe. Only when allModule is true does it run otherInit, which authenticates and starts
 * whichever chat modules are found by reflection. getContext stays null until init has run, and
 * the string getters return an empty string for unset values.
 */
package com.galdeza.libs.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.galdeza.libs.util.auth.AuthUtil;

import java.lang.reflect.Method;

public class Config {

    public static final String TYPE_LIVE = "live";
    public static final String TYPE_VOD = "vod";
    public static final String TYPE_AUDIO_LIVE = "audioLive";
    public static final String TYPE_AUDIO_VOD = "audioVod";
    public static final String TYPE_CID = "cid";
    public static final String TYPE_VID = "vid";
    public static final String TYPE_PLAY_RATE_1 = "1";
    public static final String TYPE_PLAY_RATE_2 = "2";
    public static final String TYPE_PLAY_RATE_3 = "3";
    public static final String TYPE_PLAY_RATE_4 = "4";

    public final static String PROBE_SP_COMMIT_STATE = "galdeza_probe_commit_state";
    public static final String VIDEO_STATUS_PRE = "GaldeZaAnchorStatus_";
    //异常信息
    public final static String EVENT_EXCEPTION = "1000";
    //播放时长信息
    public final static String EVENT_PLAY_TIME = "1001";
    //消费信息
    public final static String EVENT_PAY_STATE = "1002";

    //1300开头，SDK操作类
    public final static String EVENT_START = "1300";
    public final static String EVENT_EXIT = "1311";

    //微家家入口
    public final static String EVENT_WJIAJIA = "2200";
    public final static String EVENT_WJJ_START = "1320";
    public final static String EVENT_WJJ_EXIT = "1321";
    //各功能模块事件
    public final static String EVENT_PLAYER = "1400";
    public final static String EVENT_PLAYER_UI = "1500";
    public final static String EVENT_STREAM = "1600";
    public final static String EVENT_CHAT = "1700";
    public final static String EVENT_PROBE = "1800";
    public final static String EVENT_PAY = "1900";
    public static final String EVENT_SHORT_VIDEO = "2000";
    public final static String EVENT_UPLOAD = "2100";

    //2000开头，功能类名+版本号
    public final static String SDK_PLAYER = "2001";
    public final static String SDK_PLAYER_UI = "2002";
    public final static String SDK_STREAM = "2003";
    public final static String SDK_CHAT = "2004";
    public final static String SDK_USER = "2005";
    public final static String SDK_PROBE = "2006";
    public final static String SDK_PAY = "2007";
    public static final String SDK_SHORT_VIDEO = "2008";
    public final static String SDK_UPLOAD = "2009";
    public final static String SDK_WJIAJIA = "2010";
    public static final String SDK_PLAYER_VERSION="2.2";

    public static final String SDK_PLAYER_UI_VERSION="1.0";
    public static final String SDK_STREAM_VERSION = "2.0";
    public static final String SDK_CHAT_VERSION = "1.2";
    public static final String SDK_USER_VERSION = "1.1";
    public static final String SDK_PROBE_VERSION = "1.0";
    public static final String SDK_PAY_VERSION = "1.0";
    public static final String SDK_SHORT_VIDEO_VERSION = "1.0";
    public static final String SDK_UPLOAD_VERSION = "2.0";

    private static String spKey;
    private static String appId;
    private static String appVersion;
    private static ActivityLifecycleProbe lifecycle;
    private static Application context;

    //是否调试模式，true 使用测试接口地址
    public static boolean debug;

    //api请求是否使用https协议，默认是true，也可以通过initWithHttps()设置
    public static boolean isHttps = true;

    public static void init(Context context, String appId, String spKey) {
        init(context, appId, spKey, false, false);
    }

    public static void init(Context context, String appId, String spKey, boolean isTest) {
        init(context, appId, spKey, isTest, false);
    }

    //选择http或https协议
    public static void initWithHttps(Context context, String appId, String spKey, boolean isHttps) {
        // Set before delegating because init takes no https argument; the other overloads leave
        // the current value, true by default, unchanged.
        Config.isHttps = isHttps;
        init(context, appId, spKey, false, false);
    }

    public static void init(Context context, String appId, String spKey, boolean isTest, boolean allModule) {
        // HttpUtils reads debug only once, when that class is first loaded, to pick its timestamp
        // URL, so init has to run before HttpUtils is used.
        debug = isTest;
        Config.appId = appId;
        Config.spKey = spKey;
        // Calling init again creates and registers another probe alongside the earlier one.
        lifecycle = new ActivityLifecycleProbe();
        // Only the application context is stored statically; the cast requires
        // getApplicationContext to return an Application.
        Config.context = (Application) context.getApplicationContext();
        Config.context.registerActivityLifecycleCallbacks(lifecycle);
        try {
            // A failed lookup is only logged and leaves appVersion unchanged, so getAppVersion
            // then gives an empty string if it was never set.
            PackageInfo pi = getContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = pi.versionName;
        } catch (Exception e) {
            Log.e("Config", "error ", e);
        }
        // Without allModule the probe flag is cleared and auth and chat setup are skipped;
        // otherInit can switch them on later.
        if (!allModule) {
            ProbeUtil.enabled = false;
            return;
        }
        otherInit();
    }

    public static void otherInit() {
        // ProbeUtil.enabled works as a once-only guard: it is set to true before auth and chat
        // setup, so later calls return at once even if that setup failed.
        if(ProbeUtil.enabled){
            return;
        }
        ProbeUtil.enabled = true;
        AuthUtil.auth();
        initIMChat();
        initTCChat();
    }

    //通过反射初始化聊天模块（如已集成）
    private static void initTCChat(){
        // init is looked up as a public no-argument method and invoked with a null receiver, so it
        // must be static.
        if(ProbeUtil.isClassPresent("com.galdeza.libs.util.chat.ChatUtil")){
            try {
                Class cSDK = Class.forName("com.galdeza.libs.util.chat.ChatUtil");
                Method initTc = cSDK.getMethod("init");
                initTc.invoke(null);
            }catch (Exception e){
                Log.e("CNUtil", "error ", e);
            }
        }
    }

    private static Object getMChat() throws  Exception{
        Class cSDK = Class.forName("com.galdeza.libs.util.chat.IMChat");
        Method init = cSDK.getMethod("getImChatInstance");
        return init.invoke(null);
    }

    //通过反射初始化IM模块（如已集成）
    private static void initIMChat(){
        if(ProbeUtil.isClassPresent("com.galdeza.libs.util.chat.IMChat")){
            try {
                // A null instance makes getClass throw, which the catch below logs like any other
                // reflection error.
                Object sdkInstance = getMChat();
                Class cSDK = sdkInstance.getClass();
                Method init = cSDK.getMethod("init");
                init.invoke(sdkInstance);

            }catch (Exception e){
                Log.e("CNUtil", "error ", e);
            }
        }
    }

    /**
     * Replaces only the credentials; context, lifecycle probe and module state set by init stay as
     * they were.
     */
    public static void updateAppInfo(String appId, String spKey) {
        Config.appId = appId;
        Config.spKey = spKey;
    }

    public static String getAppId() {
        return appId == null ? "" : appId;
    }

    public static String getSpKey() {
        return spKey == null ? "" : spKey;
    }

    public static String getAppVersion() {
        return appVersion == null ? "" : appVersion;
    }

    public static Context getContext() {
        return context;
    }


    /**
     * Public and writable, so it can hold null if set directly; getFromId guards against that, and
     * setFromId stores an empty string instead of null.
     */
    public static String FROM_ID = "";

    public static String getFromId() {
        return FROM_ID == null ? "" : FROM_ID;
    }

    public static void setFromId(String fromId) {
        FROM_ID = fromId == null ? "" : fromId;
    }
}
