package com.dalsalia.huyusdk.sigmob;

import android.app.Activity;

import com.sigmob.windad.WindAds;
import com.dalsalia.huyusdk.base.util.LogUtil;

public class SigmobManager {

    public static boolean isSigmobInit = false;

    /**
     * Initialises Sigmob only while the flag is false; later calls ignore appId and appKey.
     */
    public static boolean isSigmobInit(Activity activity, String appId, String appKey) {
        if (!isSigmobInit) {
            WindAds.init(activity.getApplicationContext(), appId, appKey);
            LogUtil.e("sigmob初始化");
            isSigmobInit = true;
        }
        return isSigmobInit;
    }
}
