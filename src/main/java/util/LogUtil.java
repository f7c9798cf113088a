/*
 * Static wrappers over android.util.Log; String.valueOf turns a null message into the text null
 * instead of passing null on.
 */
package util;

import android.util.Log;

/**
 * Logging of the network trace: steps at debug level, finished call records at error level.
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
