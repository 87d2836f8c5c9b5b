package com.dalsalia.huyusdk.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalsalia.huyusdk.utils.AndroidUtils;

/**
 * Keeps each mid's ad config (the ad server's ADGroup list as JSON) with the time it expires.
 * An expired config is still read until a fetch replaces it.
 */
public class AdConfigPreferenceHelper {

    private static SharedPreferences sp() {
        return AndroidUtils.getApplicationContext().getSharedPreferences("hys_ad_config", Context.MODE_PRIVATE);
    }

    public static String getAdConfig(String mid) {
        return sp().getString(mid, null);
    }

    public static void setAdConfig(String mid, String config, int expiredSeconds) {
        sp().edit().putString(mid, config).putLong("expire_" + mid, System.currentTimeMillis() + expiredSeconds * 1000L).apply();
    }

    public static boolean isExpired(String mid) {
        return System.currentTimeMillis() >= sp().getLong("expire_" + mid, 0);
    }
}
