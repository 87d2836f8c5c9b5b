// Stand-in for the AdHub ad SDK: its entry, holding the one reward video of the app.
package com.hubcloud.adhubsdk;

import android.content.Context;

public class AdHub {
    private static RewardedVideoAd sRewardedVideoAd;

    public static void init(Context context, String appId) {
    }

    /**
     * The one reward video, shown over context, the activity of the latest caller.
     */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (sRewardedVideoAd == null) {
            sRewardedVideoAd = new RewardedVideoAd();
        }
        sRewardedVideoAd.context = context;
        return sRewardedVideoAd;
    }
}
