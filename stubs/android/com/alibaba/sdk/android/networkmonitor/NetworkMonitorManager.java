/*
 * Stand-in for Alibaba's network-monitor SDK (com.alibaba.sdk.android.networkmonitor), which no
 * registry serves. network/trace only reaches the manager through getInstance(), cast to a_2.
 */
package com.alibaba.sdk.android.networkmonitor;

public class NetworkMonitorManager {
    private static final a_2 instance = new a_2();

    public static Object getInstance() {
        return instance;
    }
}
