/*
 * Loads one banner through the ad SDK and reports the outcome to IADLoaderCallback. It takes the
 * cached manager from ByteDanceADManager, converts the ADSlot with AdSlotConvert and requests the
 * banner. On success it wraps the banner in ByteDanceBannerADImpl and calls loadFinish; on error
 * it calls loadFailed with the SDK message.
 */
package com.dalsalia.huyusdk.bytedance.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.ttshell.sdk.api.TTBannerOb;
import com.ttshell.sdk.api.TTObNative;
import com.ttshell.sdk.api.config.TTObManager;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.banner.IBannerADLoader;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.bytedance.ByteDanceADManager;
import com.dalsalia.huyusdk.bytedance.ByteDanceGetPkgUtil;
import com.dalsalia.huyusdk.bytedance.util.AdSlotConvert;

public class ByteDanceBannerADLoader implements IBannerADLoader {

    @Override
    public void loadBannerAD(final Activity activity, final ViewGroup container, final ADSlot slot, final IADLoaderCallback callback) {
        if (LogUtil.isLogOn()) {
            LogUtil.d(this, "加载头条Banner广告");
        }
        String appId = slot.getAppId();
        // appName is read from getAppId too, so the manager cache key is the app id written twice,
        // e.g. "123123" for app id "123".
        String appName = slot.getAppId();
        TTObManager ttAdManager = ByteDanceADManager.getTTAdManager(activity,appId,appName);
        // A new native loader is created on every call, bound to this activity.
        TTObNative ttObNative = ttAdManager.createObNative(activity);


        ttObNative.loadBannerOb(AdSlotConvert.convert(slot), new TTObNative.BannerObListener() {
            @Override
            public void onError(int code, String message) {

                if (LogUtil.isLogOn()) {
                    String logMessage = "头条Banner广告 onError "+code+" "+message;
                    LogUtil.e(logMessage);
                }

                // Only the message reaches the callback; the numeric code appears only in the log,
                // and only when logging is on.
                callback.loadFailed(message);
            }

            @Override
            public void onBannerObLoad(TTBannerOb ad) {
                if (LogUtil.isLogOn()) {
                    String logMessage = "头条Banner广告 加载到了";
                    LogUtil.e(logMessage);
                }

                IAD iad = new ByteDanceBannerADImpl(ad);
                // loadFinish runs before the package lookup, so the callback already holds the ad
                // when getPackageName is called for download-type ads.
                callback.loadFinish(iad,true);
                // 4: 下载类广告
                if (ad.getInteractionType() == 4) {
                    ByteDanceGetPkgUtil.getPackageName(activity, ad,iad);
                }

            }
        });



    }
}
