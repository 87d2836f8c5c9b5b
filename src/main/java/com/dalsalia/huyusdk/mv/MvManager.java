/*
 * Starts the Mintegral SDK at most once per process and keeps a flag of whether it has already
 * been started.
 */
package com.dalsalia.huyusdk.mv;

import android.app.Application;

import com.mintegral.msdk.MIntegralSDK;

public class MvManager {

    private static boolean isInit = false;

    /**
     * Initialises Mintegral once; later calls ignore appId.
     */
    public static void init(String appId, Application application) {
        // The flag is set only after init returns, so an init that throws leaves it false.
        if (!isInit) {
            MIntegralSDK.init(appId, application);
            isInit = true;
        }
    }
}
