/*
 * Loads a splash ad (not a feed ad) through the two-argument loadSplashOb, using a slot built by
 * AdSlotConvert, so no timeout value from the slot is passed to the SDK. Success is delivered as a
 * ByteDanceSplashADImpl through loadFinish, and errors and timeouts go to loadFailed. No view is
 * attached here; the caller receives only the IAD.
 */
package com.dalsalia.huyusdk.bytedance.splash;

import android.app.Activity;

import com.ttshell.sdk.api.TTObNative;
import com.ttshell.sdk.api.TTSplashOb;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.splash.ISplashADLoader;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.bytedance.ByteDanceADManager;
import com.dalsalia.huyusdk.bytedance.ByteDanceGetPkgUtil;
import com.dalsalia.huyusdk.bytedance.nativ.ByteDanceSplashADImpl;
import com.dalsalia.huyusdk.bytedance.util.AdSlotConvert;

public class RealSplashADLoader implements ISplashADLoader {

    @Override
    public void loadSplashAD(final Activity activity, ADSlot adSlot, final IADLoaderCallback callback) {
        if (LogUtil.isLogOn()) {
            LogUtil.d(this, "加载真的头条开屏广告");
        }
        final TTObNative ttObNative = ByteDanceADManager.getTTAdManager(activity, adSlot.getAppId(), adSlot.getAppId())
                .createObNative(activity);

        ttObNative.loadSplashOb(AdSlotConvert.convert(adSlot), new TTObNative.SplashObListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.e("RealSplashADLoader onError " + code + message);
                // The SDK message is forwarded unchanged; the code appears only in the log.
                callback.loadFailed(message);
            }

            @Override
            public void onTimeout() {
                LogUtil.e("RealSplashADLoader onTimeout ");
                // A timeout is reported to the callback with the fixed text "onTimeout".
                callback.loadFailed("onTimeout");
            }

            @Override
            public void onSplashObLoad(final TTSplashOb ad) {
                LogUtil.e("RealSplashADLoader onSplashObLoad " + ad);
                IAD splashADImpl = new ByteDanceSplashADImpl(ad);
                // Delivered before the package-name lookup, which then receives the same wrapper
                // instance that the callback already holds.
                callback.loadFinish(splashADImpl, true);
                if(ad.getInteractionType() == 4){
                    ByteDanceGetPkgUtil.getPackageName(activity, ad, splashADImpl);
                }
            }
        });
    }
}
