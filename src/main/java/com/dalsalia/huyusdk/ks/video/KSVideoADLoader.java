/*
 * Loads one reward video ad from the KS ad SDK and reports the result to both a loader callback
 * and a video listener. For preloaded slots a main-thread timeout races the request, and success
 * is reported only once the ad says it is enabled. For online slots no timer starts and the first
 * ad is handed over at once. The loaded ad is wrapped in KSVideoAdImpl, which also receives the
 * listener so later playback events reach it.
 */
package com.dalsalia.huyusdk.ks.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.IVideoADLoaderCallback;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;
import com.dalsalia.huyusdk.base.video.IVideoADLoader;
import com.dalsalia.huyusdk.ks.KSManager;

import java.util.List;

public class KSVideoADLoader implements IVideoADLoader {
    private KSVideoAdImpl mKSVideoAd;
    private boolean mIsLoaded = false;
    private boolean mIsLoadTimeOut = false;
    private KsRewardVideoAd mKsRewardVideoAd;
    /**
     * Main-looper handler that runs the timeout runnable.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    //是否超时
    private boolean isTimeOut = false;

    @Override
    public void loadVideoAD(final Activity activity, final ADSlot adSlot, final IADLoaderCallback callback, final IVideoADListenerWithAD videoADListener) {
        String appId = adSlot.getAppId();
        String codeId = adSlot.getCodeId();
        String packageName = activity.getPackageName();
        if(!KSManager.isKuaiShouInit){
            KSManager.initSDK(activity, appId, packageName);
        }

        // Read for every slot but used only when the slot is not an online video.
        long preloadTimeOut = adSlot.getPreloadVideoTimeout();
        //任务超时
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                isTimeOut = true;
                videoADListener.onNoAD(new ADError("超时"));
                callback.loadFailed("超时");
            }
        };

        // Online slots get no timer. For them isTimeOut stays false, and the removeCallbacks calls
        // below have nothing to remove.
        if(!adSlot.isOnlineVideo()){
            mHandler.postDelayed(runnable, preloadTimeOut);
        }

        long ksPosId = 0;
        // A null or empty code id keeps position id 0. A parse failure calls loadFailed before
        // onNoAD, the reverse of the order in the SDK's failure paths.
        if (!(codeId == null || codeId.equals(""))) {
            try {
                ksPosId = Long.valueOf(codeId);
            } catch (Exception e) {
                if (!isTimeOut) {
                    mHandler.removeCallbacks(runnable);
                    callback.loadFailed(e.getMessage());
                    videoADListener.onNoAD(new ADError(e.getMessage()));
                }
                return;
            }
        }
        // Clears the ad from any earlier load on this loader before the new request.
        mKsRewardVideoAd = null;
        AdScene adScene = new AdScene(ksPosId);
        // Requests a single ad, matching the use of only the first list entry below.
        adScene.adNum = 1;

        KsAdSDK.getAdManager().loadRewardVideoAd(adScene, new IAdRequestManager.RewardVideoAdListener() {
            @Override
            public void onError(int error, String msg) {
                // Only the SDK's message is reported; the numeric error code is dropped.
                if (!isTimeOut) {
                    mHandler.removeCallbacks(runnable);
                    videoADListener.onNoAD(new ADError(msg));
                    callback.loadFailed(msg);
                    LogUtil.e("快手激励视频加载失败:" + msg);
                }
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {

                // A result that arrives after the timeout is dropped, ad included.
                if (isTimeOut) {
                    return;
                }

                // A null or empty result is reported as a failure to both the listener and the
                // callback, with the timeout cancelled.
                if (list == null || list.size() <= 0) {
                    mHandler.removeCallbacks(runnable);
                    videoADListener.onNoAD(new ADError("xl-服务无数据"));
                    callback.loadFailed("xl-服务无数据");
                    return;
                }


                mKsRewardVideoAd = list.get(0);
                // Sent as soon as an ad arrives, before the enabled check. On the preload path a
                // disabled ad can therefore get onADLoaded and later the timeout failure.
                if(callback instanceof IVideoADLoaderCallback){
                    ((IVideoADLoaderCallback) callback).onADLoaded();
                }

                // Online video finishes at once and goes to the listener too. Preloaded video
                // finishes only if the ad is enabled; otherwise the timeout reports failure later.
                if (!adSlot.isOnlineVideo()) {
                    if (mKsRewardVideoAd.isAdEnable()) {
                        mHandler.removeCallbacks(runnable);
                        // mIsLoaded is set only on this branch.
                        mIsLoaded = true;
                        mKSVideoAd = new KSVideoAdImpl(mKsRewardVideoAd);
                        mKSVideoAd.setVideoADListener(videoADListener);
                        // This branch passes true to loadFinish where the online branch passes
                        // false. It also skips the listener's onADLoaded.
                        callback.loadFinish(mKSVideoAd, true);

                    }
                } else {
                    mKSVideoAd = new KSVideoAdImpl(mKsRewardVideoAd);
                    mKSVideoAd.setVideoADListener(videoADListener);
                    callback.loadFinish(mKSVideoAd, false);
                    videoADListener.onADLoaded(mKSVideoAd);
                }
                LogUtil.e("快手激励视频加载成功");
            }
        });

    }
}
