/*
 * Stand-in for the UT device-id SDK (com.ut.device.UTDevice), which no registry serves: a random
 * id made once per install and kept in the app's preferences (once per process without a context).
 */
package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UTDevice {
    private static String processId;

    public static synchronized String getUtdid(Context context) {
        if (context == null) {
            if (processId == null) processId = UUID.randomUUID().toString();
            return processId;
        }
        SharedPreferences preferences = context.getSharedPreferences("ut_device", Context.MODE_PRIVATE);
        String utdid = preferences.getString("utdid", null);
        if (utdid == null) {
            utdid = UUID.randomUUID().toString();
            preferences.edit().putString("utdid", utdid).apply();
        }
        return utdid;
    }
}
