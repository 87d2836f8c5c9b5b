/*
 * Loads a plain interaction interstitial and reports it as soon as the SDK delivers it. It gets
 * the ad manager for the slot's app id, converts the slot into an SDK request and waits for one
 * callback. An error passes the SDK message to loadFailed, and a loaded ad is wrapped in
 * ByteDanceInterstitialADImpl and handed to loadFinish.
 */
package com.dalsalia.huyusdk.bytedance.interstitial;

import android.app.Activity;

import com.ttshell.sdk.api.TTInteractionOb;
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
 * 穿山甲中用于加载插屏广告
 */
public class ByteDanceInterstitialADLoader implements IInterstitialADLoader {

    @Override
    public void loadInterstitialAD(final Activity activity, final ADSlot adSlot, final IADLoaderCallback loaderCallback) {

        TTObManager ttAdManager = ByteDanceADManager.getTTAdManager(activity, adSlot.getAppId(), adSlot.getAppId());
        TTObNative obNative = ttAdManager.createObNative(activity);
        obNative.loadInteractionOb(AdSlotConvert.convert(adSlot), new TTObNative.InteractionObListener() {
            @Override
            public void onError(int i, String s) {
                loaderCallback.loadFailed(s);
            }

            @Override
            public void onInteractionObLoad(TTInteractionOb interactionOb) {
                IAD interstitialAD = new ByteDanceInterstitialADImpl(interactionOb);
                // The second argument is the slot's preload flag; the package lookup for
                // interaction type 4 runs only after loadFinish has the ad.
                loaderCallback.loadFinish(interstitialAD, adSlot.isInterstitialPreload());
                // 4: download-type interaction
                if (interactionOb.getInteractionType() == 4) {
                    ByteDanceGetPkgUtil.getPackageName(activity, interactionOb, interstitialAD);
                }
            }
        });
    }
}
