/*
 * Each level method builds the message in join and hands it to android.util.Log under the caller's
 * tag.
 */
package com.dalsalia.protostar.util;

import android.util.Log;

/**
 * Logcat with a tag and any number of message parts, joined without separators.
 */
public class L {

    private static String join(Object... msg) {
        StringBuilder sb = new StringBuilder();
        for (Object o : msg) {
            // A Throwable part adds its full stack trace; other parts use String.valueOf, so a
            // null part prints "null".
            sb.append(o instanceof Throwable ? Log.getStackTraceString((Throwable) o) : String.valueOf(o));
        }
        return sb.toString();
    }

    public static void v(String tag, Object... msg) {
        Log.v(tag, join(msg));
    }

    public static void d(String tag, Object... msg) {
        Log.d(tag, join(msg));
    }

    public static void i(String tag, Object... msg) {
        Log.i(tag, join(msg));
    }

    public static void e(String tag, Object... msg) {
        Log.e(tag, join(msg));
    }
}
