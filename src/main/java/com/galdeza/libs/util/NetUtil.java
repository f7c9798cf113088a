/*
 * Reports whether the device has an active network that the system marks available, returning
 * false for a null context.
 */
package com.galdeza.libs.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

    public static boolean checkNetwork(Context cxt){
        if (cxt == null) {
            return false;
        }
        Context context = cxt.getApplicationContext();
        boolean isConnectToNetwork = isConnectInternet(context);
        if(isConnectToNetwork){
            return true;
        }else{
            return false;
        }
    }

    public static boolean isConnectInternet(Context context) {

        boolean isConnect = false;
        ConnectivityManager connectManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // No manager, no active network, or an exception from the lookup (such as a
        // SecurityException without network-state permission) all leave the result false.
        if (connectManager != null) {
            try {
                NetworkInfo info = connectManager.getActiveNetworkInfo();
                if (info != null) {
                    isConnect = info.isAvailable();
                }
            } catch (Exception e) {

            }

        }

        return isConnect;
    }
}
