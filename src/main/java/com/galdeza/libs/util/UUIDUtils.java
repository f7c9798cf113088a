/*
 * Returns a device id stored in shared preferences. On the first call it creates one from a random
 * number 0–999, an underscore and the current milliseconds, e.g. "427_1000"; with no usable
 * context it returns "".
 */
package com.galdeza.libs.util;

import android.content.Context;
import android.text.TextUtils;

public class UUIDUtils {
    public static String getUUID(Context context) {
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(context);
        if (helper == null) {
            return "";
        }
        String uuid = helper.getValue("galdeza_uuid");
        if (TextUtils.isEmpty(uuid)) {
            uuid = (int) (Math.random() * 1000) + "_" + System.currentTimeMillis();
            helper.setValue("galdeza_uuid", uuid);
        }
        return uuid;
    }

}
