package com.dalsalia.protostar.util;

import android.util.Log;

/**
 * Logcat with a fixed prefix; an exception is logged with its stack trace.
 */
public class Logger {
    private static final String PREFIX = "dalsalia-";

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void e(String tag, Object msg) {
        Log.e(PREFIX + tag, msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg));
    }
}
