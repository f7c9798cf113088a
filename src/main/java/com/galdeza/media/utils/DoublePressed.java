/*
 * Detects repeated taps with one shared timestamp. Any two calls, from anywhere, within 500 ms
 * count as a repeat. The first call after start returns false unless it comes in the first 500 ms
 * after boot. Elapsed real time ignores wall clock changes.
 */
package com.galdeza.media.utils;

import android.os.SystemClock;

public class DoublePressed {
    private static final long INTERVAL = 500;
    private static long lastPressed = 0;

    /** True when this press comes within 500 ms of the previous one, i.e. a repeated tap. */
    public static boolean onDoublePressed() {
        long now = SystemClock.elapsedRealtime();
        boolean repeated = now - lastPressed < INTERVAL;
        lastPressed = now;
        return repeated;
    }
}
