package com.dalsalia.huyusdk.ks;

import android.app.Activity;

import com.kwad.sdk.KsAdSDK;
import com.dalsalia.huyusdk.base.util.LogUtil;

/**
 * Initialises the KS SDK once, with the app id of the first KS source loaded.
 */
public class KSManager {

    public static boolean isKuaiShouInit = false;

    public static void initSDK(Activity activity, String appId, String packageName) {
        KsAdSDK.init(activity.getApplicationContext(), appId);
        LogUtil.e("快手初始化 " + appId + " " + packageName);
        isKuaiShouInit = true;
    }
}
