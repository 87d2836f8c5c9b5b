/*
 * Shows short Android toasts from a text or a string resource; debugToast uses the app-wide
 * MyApp.mContext, so it needs no caller context, and shows nothing unless GameConfig.isDebug is
 * set.
 */
package com.dalsalia.protostar.util;

import android.content.Context;
import android.widget.Toast;

import com.dalsalia.protostar.app.MyApp;

public class ToastUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /** Shown only in debug builds (GameConfig.isDebug). */
    public static void debugToast(String msg) {
        if (GameConfig.isDebug) {
            showToast(MyApp.mContext, msg);
        }
    }
}
