/*
 * Loads an express interstitial, renders it, and reports it only after rendering. The SDK load
 * callback takes the first ad, attaches a listener that turns the render result into loadFinish or
 * loadFailed, and starts rendering. On success the ad is wrapped in
 * ByteDanceExpressInterstitialADImpl, whose constructor registers that wrapper as the ad's
 * listener for clicks and shows. A loaded ad that fails to render is therefore reported as a
 * failure.
 */
package com.dalsalia.huyusdk.bytedance.interstitial;

import android.app.Activity;
import android.view.View;

import com.ttshell.sdk.api.TTNativeExpressOb;
import com.ttshell.sdk.api.TTObNative;
import com.ttshell.sdk.api.config.TTObManager;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.interstitial.IInterstitialADLoader;
import com.dalsalia.huyusdk.bytedance.ByteDanceADManager;
import com.dalsalia.huyusdk.bytedance.ByteDanceGetPkgUtil;
import com.dalsalia.huyusdk.bytedance.util.AdSlotConvert;

import java.util.List;

/**
 * 穿山甲中用于加载插屏广告
 */
public class ByteDanceExpressInterstitialADLoader implements IInterstitialADLoader {

    @Override
    public void loadInterstitialAD(final Activity activity, final ADSlot adSlot, final IADLoaderCallback loaderCallback) {
        TTObManager ttAdManager = ByteDanceADManager.getTTAdManager(activity, adSlot.getAppId(), adSlot.getAppId());
        final TTObNative obNative = ttAdManager.createObNative(activity);

        obNative.loadInteractionExpressOb(AdSlotConvert.convert(adSlot), new TTObNative.NativeExpressObListener() {
            @Override
            public void onError(int i, String s) {
                loaderCallback.loadFailed(s);
            }

            @Override
            public void onNativeExpressObLoad(List<TTNativeExpressOb> ads) {
                if (ads == null || ads.size() == 0) {
                    loaderCallback.loadFailed("noadloaded");
                    return;
                }
                final TTNativeExpressOb ad = ads.get(0);
                // Set before render so the render outcome is caught; the click and show methods
                // stay empty, and the wrapper built on success registers its own listener for
                // those events.
                ad.setExpressInteractionListener(new TTNativeExpressOb.ExpressObInteractionListener() {
                    @Override
                    public void onObClicked(View view, int i) {

                    }

                    @Override
                    public void onObShow(View view, int i) {

                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        loaderCallback.loadFailed(s);
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        IAD interstitialAD = new ByteDanceExpressInterstitialADImpl(ad);
                        // The preload flag comes straight from the slot; the package lookup runs
                        // after the ad has been handed over.
                        loaderCallback.loadFinish(interstitialAD, adSlot.isInterstitialPreload());
                        // 4: download-type interaction
                        if (ad.getInteractionType() == 4) {
                            ByteDanceGetPkgUtil.getPackageName(activity, ad, interstitialAD);
                        }
                    }
                });
                // Starts rendering; the loader callback hears nothing more until onRenderSuccess
                // or onRenderFail fires.
                ad.render();
            }
        });
    }
}
