/*
 * Stand-in for the network-monitor SDK's report channel (see NetworkMonitorManager): there is no
 * monitoring backend, so a report is written to the log under its topic.
 */
package com.alibaba.sdk.android.networkmonitor;

import android.util.Log;

import java.util.Map;

public class MonitorSender {

    public void send(long time, String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        Log.i("NetworkMonitor", eventId + " " + arg1 + " " + arg3 + " @" + time + ": " + arg2);
    }
}
