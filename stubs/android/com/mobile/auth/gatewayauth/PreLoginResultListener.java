/*
 * Stand-in for the carrier one-tap login SDK's number pre-fetch listener (com.mobile.auth, not served).
 */
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String code, String result);
}
