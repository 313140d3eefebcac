/*
 * Filters messages against one process-wide level and forwards the rest to android.util.Log.
 */
package com.ixdetro.util;

import android.util.Log;

/**
 * Logs to android.util.Log at or above the level set by setLogLevel. A tag may be a String or any
 * object, whose simple class name is then used.
 */
public class LogUtil {

    /**
     * Starts at VERBOSE, so everything is logged until setLogLevel raises it; with WARN, for
     * example, i() is dropped while w() and e() still print.
     */
    private static int sLogLevel = Log.VERBOSE;

    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    public static void i(Object tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void w(Object tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void e(Object tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    private static void log(int priority, Object tag, String msg) {
        if (priority >= sLogLevel) {
            String tagName = tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
            // Concatenating with an empty string turns a null message into the text null, so
            // Log.println is never passed null.
            Log.println(priority, tagName, "" + msg);
        }
    }
}
