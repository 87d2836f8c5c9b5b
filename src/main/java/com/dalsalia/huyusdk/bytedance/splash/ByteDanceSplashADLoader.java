/*
 * Requests feed ads from the ttshell SDK, using a slot built by AdSlotConvert, and reports at most
 * one of them as a splash ad through IADLoaderCallback. The first ad that passes
 * ByteDanceFeedADImpl.isValid is wrapped and delivered with loadFinish, and the rest are ignored.
 * loadFailed is called on an SDK error, on a null or empty list, or when no ad in the list is
 * valid.
 */
package com.dalsalia.huyusdk.bytedance.splash;

import android.app.Activity;

import com.ttshell.sdk.api.TTFeedOb;
import com.ttshell.sdk.api.TTObNative;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.splash.ISplashADLoader;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.bytedance.ByteDanceADManager;
import com.dalsalia.huyusdk.bytedance.ByteDanceGetPkgUtil;
import com.dalsalia.huyusdk.bytedance.nativ.ByteDanceFeedADImpl;
import com.dalsalia.huyusdk.bytedance.util.AdSlotConvert;

import java.util.List;

public class ByteDanceSplashADLoader implements ISplashADLoader {

    @Override
    public void loadSplashAD(final Activity activity, ADSlot adSlot, final IADLoaderCallback callback) {
        if (LogUtil.isLogOn()) {
            LogUtil.d(this, "加载Feed头条开屏广告");
        }
        // The slot's app ID is passed as both the second and the third argument.
        final TTObNative ttObNative = ByteDanceADManager.getTTAdManager(activity, adSlot.getAppId(), adSlot.getAppId())
                .createObNative(activity);

        ttObNative.loadFeedOb(AdSlotConvert.convert(adSlot), new TTObNative.FeedObListener() {
            @Override
            public void onError(int code, String message) {
                if (LogUtil.isLogOn()) {
                    LogUtil.e("头条开屏广告 onError " + code + " " + message);
                }
                // Only the message reaches the callback; the error code is logged only when
                // logging is on.
                callback.loadFailed(message);
            }

            @Override
            public void onFeedObLoad(List<TTFeedOb> ads) {
                if (LogUtil.isLogOn()) {
                    LogUtil.d(this, "头条开屏广告 onFeedObLoad ");
                }
                // A null or empty list is reported as a failure.
                if (ads == null || ads.size() == 0) {
                    callback.loadFailed("没有加载到广告");
                    return;
                }

                if (LogUtil.isLogOn()) {
                    LogUtil.d(ByteDanceSplashADLoader.this, "头条开屏广告 onFeedObLoad " + ads.size());
                }

                // Tells "items came back but none were valid" apart from success. Example: three
                // ads that all fail isValid end the loop with this still false, which leads to
                // loadFailed.
                boolean hasSentSuccess = false;
                for (TTFeedOb ad : ads) {
                    if (!ByteDanceFeedADImpl.isValid(ad)) {
                        continue;
                    }
                    hasSentSuccess = true;

                    LogUtil.d(ByteDanceSplashADLoader.this, "头条开屏广告 onFeedObLoad isValid");

                    ByteDanceFeedADImpl feedADImpl = new ByteDanceFeedADImpl(ad);
                    // The wrapper is delivered before any package-name lookup starts, and that
                    // lookup then receives this same wrapper instance.
                    callback.loadFinish(feedADImpl, true);

                    // 下载类广告（交互类型4）获取应用包名信息
                    if (ad.getInteractionType() == 4) {
                        ByteDanceGetPkgUtil.getPackageName(activity, ad, feedADImpl);
                    }
                    // Stops after the first valid ad, so loadFinish is called at most once per
                    // load even when several ads are valid.
                    break;
                }

                if (!hasSentSuccess) {
                    callback.loadFailed("头条开屏广告 没有符合的数据");
                }
            }
        });
    }
}
