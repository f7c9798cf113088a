/*
 * Lazily creates one background looper thread and hands out its Handler, so posted work runs one
 * message at a time, in posting order.
 */
package util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The one background thread on which network trace records are built, in posting order.
 */
public class Dispatcher {
    private static volatile Dispatcher instance;
    private final Handler handler;

    private Dispatcher() {
        HandlerThread thread = new HandlerThread("network-trace");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static Dispatcher getInstance() {
        // The volatile field and the second check under the lock make concurrent first callers
        // build only one instance.
        if (instance == null) {
            synchronized (Dispatcher.class) {
                if (instance == null) {
                    instance = new Dispatcher();
                }
            }
        }
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }
}
