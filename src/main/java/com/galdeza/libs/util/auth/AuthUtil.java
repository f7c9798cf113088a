/*
 * auth only forwards to ProbeUtil.probeSDK with Config.EVENT_START, so any timing or result
 * handling lives in ProbeUtil.
 */
package com.galdeza.libs.util.auth;

import com.galdeza.libs.util.Config;
import com.galdeza.libs.util.ProbeUtil;

/**
 * Registers the app (appid, version, device) with the platform once the optional modules start;
 * ProbeUtil records whether the server accepted it.
 */
public class AuthUtil {

    public static void auth() {
        ProbeUtil.probeSDK(Config.EVENT_START);
    }
}
