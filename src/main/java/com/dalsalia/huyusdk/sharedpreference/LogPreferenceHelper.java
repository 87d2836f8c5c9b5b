package com.dalsalia.huyusdk.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which ad server HttpUrlManager picks: "uat_server" (set by a developer, no setter in the app)
 * wins over "debug_server" (SplashADInterface.setDebugServerEnabled).
 */
public class LogPreferenceHelper {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("hys_log", Context.MODE_PRIVATE);
    }

    public static boolean isUatServer(Context context) {
        return sp(context).getBoolean("uat_server", false);
    }

    public static boolean isDebugServer(Context context) {
        return sp(context).getBoolean("debug_server", false);
    }

    public static void setDebugServer(boolean debugServer, Context context) {
        sp(context).edit().putBoolean("debug_server", debugServer).apply();
    }
}
