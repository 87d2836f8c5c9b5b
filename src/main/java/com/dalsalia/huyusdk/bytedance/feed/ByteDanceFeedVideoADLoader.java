/*
 * Requests one feed video ad for a slot and hands it to the loader callback, wrapped as a banner
 * ad. loadBannerAD builds the SDK slot and gets the ad manager for the slot's app id and the
 * activity's package name. It then loads asynchronously: errors and empty results go to
 * loadFailed, and a result goes to loadFinish.
 */
package com.dalsalia.huyusdk.bytedance.feed;

import android.app.Activity;
import android.view.ViewGroup;

import com.ttshell.sdk.api.TTFeedOb;
import com.ttshell.sdk.api.TTObNative;
import com.ttshell.sdk.api.config.TTObManager;
import com.ttshell.sdk.api.model.TTObSlot;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.banner.IBannerADLoader;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.bytedance.ByteDanceADManager;
import com.dalsalia.huyusdk.bytedance.ByteDanceGetPkgUtil;

import java.util.List;

/**
 * 穿山甲的Banner广告加载器
 */
public class ByteDanceFeedVideoADLoader implements IBannerADLoader {
    private TTObNative mTtObNative;
    private ByteDanceFeedVideoADImpl mByteDanceFeedVideoAD;

    @Override
    public void loadBannerAD(final Activity activity, ViewGroup container, ADSlot adSlot, final IADLoaderCallback callback) {
        // Asks for a single ad with deep links allowed and images sized 640 by 360, a 16:9 shape;
        // only the first ad of the result is used in any case.
        TTObSlot obSlot = new TTObSlot.Builder().setCodeId(adSlot.getCodeId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 360)
                .setObCount(1)
                .build();
        TTObManager ttAdManager = ByteDanceADManager.getTTAdManager(activity, adSlot.getAppId(), activity.getPackageName());
        mTtObNative = ttAdManager.createObNative(activity);
        mTtObNative.loadFeedOb(obSlot, new TTObNative.FeedObListener() {

            @Override
            public void onError(int i, String s) {
                // The SDK code and message are appended to the fixed prefix with no separator
                // between them.
                String error = "没有广告" + i + s;
                if (LogUtil.isLogOn()) {
                    LogUtil.d(ByteDanceFeedVideoADLoader.this, error);
                }
                callback.loadFailed(error);
            }

            @Override
            public void onFeedObLoad(List<TTFeedOb> ads) {
                if (ads == null || ads.size() == 0) {
                    if (LogUtil.isLogOn()) {
                        LogUtil.d(ByteDanceFeedVideoADLoader.this, "没有加载到广告");
                    }
                    callback.loadFailed("没有加载到广告");
                    return;
                }

                TTFeedOb ttFeedOb = ads.get(0);
                // A null first element ends the call with neither loadFinish nor loadFailed being
                // called.
                if (ttFeedOb == null) {
                    return;
                }
                mByteDanceFeedVideoAD = new ByteDanceFeedVideoADImpl(ttFeedOb);
                // Always passes false as the second argument, where the interstitial loaders pass
                // the slot's preload flag; the package lookup below runs only after the ad has
                // been handed over.
                callback.loadFinish(mByteDanceFeedVideoAD, false);
                // 4: download-type interaction
                if (ttFeedOb.getInteractionType() == 4) {
                    ByteDanceGetPkgUtil.getPackageName(activity, ttFeedOb, mByteDanceFeedVideoAD);
                }
            }
        });
    }
}
