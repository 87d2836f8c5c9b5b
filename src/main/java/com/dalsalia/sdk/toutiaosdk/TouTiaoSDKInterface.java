package com.dalsalia.sdk.toutiaosdk;

import android.app.Activity;

import com.dalsalia.protostar.util.L;

/**
 * The TouTiao conversion SDK's start. That SDK is not in this build, so it is logged only.
 */
public class TouTiaoSDKInterface {
    private static final String TAG = "TouTiaoSDKInterface";

    public static void TouTiaoSDKInit(Activity activity) {
        L.i(TAG, "TouTiaoSDKInit");
    }
}
