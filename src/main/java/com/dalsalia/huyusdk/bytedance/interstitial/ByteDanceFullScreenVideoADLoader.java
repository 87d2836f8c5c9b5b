/*
 * Loads a full-screen video ad and reports it either as soon as it loads or once its video is
 * cached, depending on the slot's preload flag. The anonymous SDK listener keeps the loaded ad in
 * a field so that the later cached callback can wrap it. In both paths the ad is wrapped in
 * ByteDanceFullScreenVideoADImpl and passed to loadFinish, followed by a package lookup when its
 * interaction type is 4.
 */
package com.dalsalia.huyusdk.bytedance.interstitial;

import android.app.Activity;
import android.util.Log;

import com.ttshell.sdk.api.TTFullScreenVideoOb;
import com.ttshell.sdk.api.TTObNative;
import com.ttshell.sdk.api.config.TTObManager;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.interstitial.IInterstitialADLoader;
import com.dalsalia.huyusdk.bytedance.ByteDanceADManager;
import com.dalsalia.huyusdk.bytedance.ByteDanceGetPkgUtil;
import com.dalsalia.huyusdk.bytedance.util.AdSlotConvert;

/**
 * 穿山甲加载全屏视频的加载类
 */
public class ByteDanceFullScreenVideoADLoader implements IInterstitialADLoader {

    @Override
    public void loadInterstitialAD(final Activity activity, final ADSlot adSlot, final IADLoaderCallback loaderCallback) {
        TTObManager ttAdManager = ByteDanceADManager.getTTAdManager(activity, adSlot.getAppId(), adSlot.getAppId());
        TTObNative obNative = ttAdManager.createObNative(activity);
        obNative.loadFullScreenVideoOb(AdSlotConvert.convert(adSlot), new TTObNative.FullScreenVideoObListener() {

            // Written by the load callback and read by the cached callback, so reporting in
            // preload mode depends on the load callback arriving first.
            private TTFullScreenVideoOb ttFullScreenVideoOb;

            @Override
            public void onError(int i, String s) {
                // Concatenating with an empty string turns a null message into the text "null".
                loaderCallback.loadFailed("" + s);
            }

            @Override
            public void onFullScreenVideoObLoad(TTFullScreenVideoOb ttFullScreenVideoOb) {
                this.ttFullScreenVideoOb = ttFullScreenVideoOb;

                // Without preload the ad is reported here right away with false; with preload
                // nothing happens here, and onFullScreenVideoCached reports it with true.
                if (!adSlot.isInterstitialPreload()) {
                    IAD interstitialAD = new ByteDanceFullScreenVideoADImpl(ttFullScreenVideoOb);
                    loaderCallback.loadFinish(interstitialAD, false);
                    // 4: download-type interaction
                    if (ttFullScreenVideoOb.getInteractionType() == 4) {
                        ByteDanceGetPkgUtil.getPackageName(activity, ttFullScreenVideoOb, interstitialAD);
                    }
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d("testerfull", "onCached");
                if (adSlot.isInterstitialPreload()) {
                    IAD interstitialAD = new ByteDanceFullScreenVideoADImpl(ttFullScreenVideoOb);
                    loaderCallback.loadFinish(interstitialAD, true);
                    if (ttFullScreenVideoOb.getInteractionType() == 4) {
                        ByteDanceGetPkgUtil.getPackageName(activity, ttFullScreenVideoOb, interstitialAD);
                    }
                }
            }
        });
    }
}
