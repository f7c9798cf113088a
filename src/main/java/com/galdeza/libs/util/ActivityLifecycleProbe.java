/*
 * Counts the app's started activities to detect when it enters and leaves the foreground, and
 * reports each change through ProbeUtil.probeApp. The foreground begins when the count leaves zero
 * in onActivityStarted and ends when onActivityStopped brings it back to zero. Start and stop
 * times are kept in static fields so the stop report can carry the elapsed milliseconds. Reports
 * are sent only when the user utility class can be loaded.
 */
package com.galdeza.libs.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 统计应用前后台切换，并上报前台停留时长
 */

public class ActivityLifecycleProbe implements Application.ActivityLifecycleCallbacks {


    private static int startedActivities = 0;
    private static boolean isForeground = false;
    public static long foregroundStartTime = 0;
    public static long foregroundStopTime = 0;

    @Override
    public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities += 1;

        // Only the activity that raises the count from 0 to 1 records the start time and reports;
        // the count going from 1 to 2 does neither.
        if (!isForeground) {
            isForeground = true;
            foregroundStartTime = System.currentTimeMillis();
            probeAppStart();
        }
    }

    @Override
    public void onActivityResumed(final Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(final Activity activity) {
        startedActivities -= 1;
        // Only the stop that brings the count to zero ends the period, and the isForeground check
        // allows a single stop report for each start.
        if (startedActivities == 0 && isForeground) {
            isForeground = false;
            foregroundStopTime = System.currentTimeMillis();
            probeAppStop(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private void probeAppStart() {
        if (ProbeUtil.isClassPresent("com.galdeza.libs.user.UserUtil")) {
            ProbeUtil.probeApp("2005", "1.1", "1300", null, null, null);
        }
    }

    private void probeAppStop(final Activity activity) {
        if (ProbeUtil.isClassPresent("com.galdeza.libs.user.UserUtil")) {
            // The last argument holds the foreground time in milliseconds as text, passed in
            // probeApp's uri slot. For example, start 1000 and stop 6000 give "5000".
            ProbeUtil.probeApp("2005", "1.1", "1311", null, null,
                    (foregroundStopTime - foregroundStartTime) + "");
        }
    }
}
