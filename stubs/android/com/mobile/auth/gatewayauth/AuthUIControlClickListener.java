/*
 * Stand-in for the carrier one-tap login SDK's click listener on its own login page
 * (com.mobile.auth, not served).
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
