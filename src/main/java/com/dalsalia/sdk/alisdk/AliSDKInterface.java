package com.dalsalia.sdk.alisdk;

import android.app.Activity;

import com.dalsalia.protostar.util.L;

/**
 * The Ali channel SDK's calls. That SDK is not in this build, so both are logged only.
 */
public class AliSDKInterface {
    private static final String TAG = "AliSDKInterface";
    private static final AliSDKInterface instance = new AliSDKInterface();

    public static AliSDKInterface getInstance() {
        return instance;
    }

    public void registerAliSDKEventReceiver(Activity activity) {
        L.i(TAG, "registerAliSDKEventReceiver");
    }

    public void aliSDKExit(Runnable onExit, Activity activity) {
        L.i(TAG, "aliSDKExit");
    }
}
