package com.dalsalia.protostar.util;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main thread, for delayed work of screens and dialogs.
 */
public class HandlerUtil {
    private static Handler sHandler;

    public static synchronized Handler getHandler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }
}
