/*
 * One static field holds at most one non-cancelable progress dialog, so later calls can reach it
 * from anywhere.
 */
package com.pelnefen.game.base.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared loading dialog: showing another replaces it.
 */
public class DialogUtil {

    private static ProgressDialog sDialog;

    public static void showDialog(Context context, String msg) {
        // The earlier dialog is dismissed before its reference is overwritten.
        dismissDialog();
        sDialog = new ProgressDialog(context);
        sDialog.setMessage(msg);
        sDialog.setCancelable(false);
        sDialog.show();
    }

    public static void dismissDialog() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}
