/*
 * Stand-in for the carrier one-tap login SDK (com.mobile.auth PhoneNumberAuthHelper, not served by
 * any registry). No carrier sign-in service is reachable, so every environment check, number
 * pre-fetch and token request answers that the service is unavailable; the app then offers SMS
 * login only.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {
    static final String UNAVAILABLE_CODE = "unavailable";
    static final String UNAVAILABLE_MSG = "本机号码认证服务不可用";

    private final TokenResultListener checkListener;
    private TokenResultListener authListener;
    private AuthUIControlClickListener uiClickListener;
    private AuthUIConfig uiConfig;
    private String sdkInfo;

    private PhoneNumberAuthHelper(TokenResultListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Each call builds a new helper and ignores the context, whereas the SDK hands out a single
     * shared helper.
     */
    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    private static String unavailable() {
        try {
            return new JSONObject().put("code", UNAVAILABLE_CODE).put("msg", UNAVAILABLE_MSG).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    public void setAuthListener(TokenResultListener listener) {
        authListener = listener;
    }

    /** The environment check always fails: no carrier service answers. */
    public void checkEnvAvailable(int type) {
        if (checkListener != null) checkListener.onTokenFailed(unavailable());
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener listener) {
        if (listener != null) listener.onTokenFailed(UNAVAILABLE_CODE, UNAVAILABLE_MSG);
    }

    public void getLoginToken(Context context, int timeout) {
        if (authListener != null) authListener.onTokenFailed(unavailable());
    }

    /** No login page is ever shown, so there is none to hide or close. */
    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }
}
