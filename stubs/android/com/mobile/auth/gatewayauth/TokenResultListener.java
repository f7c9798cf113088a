/*
 * Stand-in for the carrier one-tap login SDK's token listener (com.mobile.auth, not served).
 */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
