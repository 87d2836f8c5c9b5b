package com.dalsalia.huyusdk.utils;

import android.content.Context;

import com.dalsalia.huyusdk.sharedpreference.AdInitPreference;

/**
 * What the SDK keeps of its caller: the application context, the current spot id for the stats,
 * the user ids for the offer wall, and the app id and key that sign ad-server requests. Every ad
 * request calls init with its slot.
 */
public class AndroidUtils {
    private static Context sContext;
    public static int spotId;
    /** The ids of the current user, which the offer wall asks its page for. */
    public static String userId, gameUserId, gameAppId;

    public static void init(String appId, String appKey, String userId, String gameUserId, String gameAppId, int spotId, Context context) {
        sContext = context.getApplicationContext();
        AndroidUtils.spotId = spotId;
        AndroidUtils.userId = userId;
        AndroidUtils.gameUserId = gameUserId;
        AndroidUtils.gameAppId = gameAppId;
        AdInitPreference.set_X_QP(appId, appKey);
    }

    public static Context getApplicationContext() {
        return sContext;
    }
}
