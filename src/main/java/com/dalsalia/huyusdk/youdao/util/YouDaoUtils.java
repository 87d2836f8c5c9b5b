package com.dalsalia.huyusdk.youdao.util;

import android.app.Activity;

import com.youdao.sdk.common.YouDaoAd;
import com.dalsalia.huyusdk.base.util.LogUtil;

public class YouDaoUtils {

    private static boolean isInit = false;

    /**
     * Initialises the YouDao SDK only while it is not yet initialised.
     */
    public static boolean isYoudaoSDKInit(Activity activity) {
        if (!isInit) {
            YouDaoAd.init(activity.getApplicationContext());
            LogUtil.e("youdao初始化");
            isInit = true;
        }
        return isInit;
    }
}
