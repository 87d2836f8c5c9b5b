// Stand-in for the Unity Ads SDK: nothing in the app initialises Unity Ads, so no placement is ever ready.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {

    public static boolean isReady(String placementId) {
        return false;
    }

    /**
     * Never reached: no placement is ready.
     */
    public static void show(Activity activity, String placementId) {
    }

    public enum FinishState {
        COMPLETED, SKIPPED
    }

    public enum UnityAdsError {
        INTERNAL_ERROR
    }
}
