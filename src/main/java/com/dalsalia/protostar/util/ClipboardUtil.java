/*
 * Puts plain text on the system clipboard through the application context, so callers need no
 * Context; the clip's label is null.
 */
package com.dalsalia.protostar.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.dalsalia.protostar.app.MyApp;

public class ClipboardUtil {

    public static void copyStr(String text) {
        ClipboardManager cm = (ClipboardManager) MyApp.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
