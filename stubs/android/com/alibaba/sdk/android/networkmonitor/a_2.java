/*
 * Stand-in for the network-monitor SDK's manager class a_2 (see NetworkMonitorManager): registers
 * foreground listeners on the app's process lifecycle, gives the app context and the sender of
 * finished call records.
 */
package com.alibaba.sdk.android.networkmonitor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import util.ForegroundListener;

public class a_2 {
    private final MonitorSender sender = new MonitorSender();

    /** Registers a listener for the app's foreground / background changes. */
    public void a(final ForegroundListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
                    @Override
                    public void onStart(@NonNull LifecycleOwner owner) {
                        listener.onForeground(SystemClock.elapsedRealtime());
                    }

                    @Override
                    public void onStop(@NonNull LifecycleOwner owner) {
                        listener.onBackground(SystemClock.elapsedRealtime());
                    }
                });
            }
        });
    }

    /** The application context (null before an application exists). */
    public Context a_6() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public MonitorSender a_8() {
        return sender;
    }
}
