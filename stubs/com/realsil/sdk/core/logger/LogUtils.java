// Stand-in for the Realtek Bluetooth SDK (not served here): its logger, on android.util.Log.
package com.realsil.sdk.core.logger;

import android.util.Log;

public final class LogUtils {
    public static String defaultTag = "RealtekSdk";

    private LogUtils() {
    }

    /** Logs msg at an android.util.Log level (2 VERBOSE to 7 ASSERT) when enabled. */
    public static void log(String msg, String tag, int level, boolean enabled) {
        if (enabled) {
            Log.println(level, tag, msg == null ? "null" : msg);
        }
    }

    public static void verbose(String msg) {
        log(msg, defaultTag, Log.VERBOSE, true);
    }

    public static void debug(String msg) {
        log(msg, defaultTag, Log.DEBUG, true);
    }

    public static void warn(String msg) {
        log(msg, defaultTag, Log.WARN, true);
    }

    public static void debugIf(String msg, boolean enabled) {
        log(msg, defaultTag, Log.DEBUG, enabled);
    }

    public static void warnIf(String msg, boolean enabled) {
        log(msg, defaultTag, Log.WARN, enabled);
    }
}
