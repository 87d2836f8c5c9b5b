/*
 * Stores and reads the app id and secret in the "hys_init" preferences file.
 */
package com.dalsalia.huyusdk.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalsalia.huyusdk.utils.AndroidUtils;

/**
 * The app id and secret ParamsInterceptor signs every ad-server request with.
 */
public class AdInitPreference {

    private static SharedPreferences sp() {
        return AndroidUtils.getApplicationContext().getSharedPreferences("hys_init", Context.MODE_PRIVATE);
    }

    public static String get_X_QP_APPID() {
        // Both getters return null until set_X_QP has been called.
        return sp().getString("x_qp_appid", null);
    }

    public static String get_X_QP_APPSECRET() {
        return sp().getString("x_qp_appsecret", null);
    }

    public static void set_X_QP(String appId, String appSecret) {
        // Both values go into one edit, so they are written together; apply writes to disk later,
        // but the getters see the new values at once.
        sp().edit().putString("x_qp_appid", appId).putString("x_qp_appsecret", appSecret).apply();
    }
}
