/*
 * Loads a Sigmob rewarded video for an ad slot and relays its events to the caller's loader
 * callback and video listener. loadVideoAD initialises Sigmob through SigmobManager, arms a
 * main-thread timeout for preload slots, registers a listener on the shared WindRewardedVideoAd
 * instance and then requests the placement. Preload slots finish on the load-success event, and
 * online slots finish on the preload-success event. Both paths create a SigmobVideoADImpl that
 * later play, click and close events forward. The timeout runnable and the listener share
 * isTimeOut, so load results that arrive after the timeout has fired are dropped.
 */
package com.dalsalia.huyusdk.sigmob.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.IVideoADLoaderCallback;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;
import com.dalsalia.huyusdk.base.video.IVideoADLoader;
import com.dalsalia.huyusdk.sigmob.SigmobManager;

public class SigmobVideoADLoader implements IVideoADLoader {

    /**
     * Set on each load and shared by the request and the wrapper, so the wrapper checks readiness
     * for the same placement that was loaded.
     */
    private String mCodeId = "";
    private SigmobVideoADImpl mSigmobVideoAD;
    private WindAdRequest mWindAdRequest;
    private WindRewardedVideoAd mWindRewardedVideoAd;
    /**
     * Bound to the main looper, so the timeout runnable runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only by the timeout runnable and never cleared here, so once it fires it stays true for
     * this loader.
     */
    private boolean isTimeOut = false;

    @Override
    public void loadVideoAD(Activity activity, ADSlot adSlot, IADLoaderCallback callback, IVideoADListenerWithAD videoADListener) {
        String appId = adSlot.getAppId();
        mCodeId = adSlot.getCodeId();
        String appKey = adSlot.getThirdAppKey();
        //初始化sigmob
        SigmobManager.isSigmobInit(activity, appId, appKey);
        // Passed to postDelayed, so it is in milliseconds; online slots never arm it.
        long preloadTimeOut = adSlot.getPreloadVideoTimeout();
        // Armed only for preload slots. It sets isTimeOut so that a later load or load error is
        // not reported after it.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                isTimeOut = true;
                videoADListener.onNoAD(new ADError("超时"));
                callback.loadFailed("超时");
            }
        };
        if (!adSlot.isOnlineVideo()) {
            mHandler.postDelayed(runnable, preloadTimeOut);
        }

        // Every call fetches the same shared instance and registers a new listener on it.
        mWindRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        mWindRewardedVideoAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                // Preload slots finish here with true, after cancelling the timeout, unless it
                // already fired. Online slots finish on the preload-success event instead.
                if (!adSlot.isOnlineVideo() && !isTimeOut) {
                    mHandler.removeCallbacks(runnable);
                    loadFinish(callback);
                }
            }

            @Override
            public void onVideoAdPreLoadSuccess(String s) {
                // Every slot type gets the early onADLoaded notice here; only online slots also
                // receive the ad, with false.
                if (callback instanceof IVideoADLoaderCallback) {
                    ((IVideoADLoaderCallback) callback).onADLoaded();
                }
                if (adSlot.isOnlineVideo()) {
                    if (videoADListener != null && mWindRewardedVideoAd != null) {
                        mSigmobVideoAD = new SigmobVideoADImpl(mWindRewardedVideoAd, mCodeId);
                        callback.loadFinish(mSigmobVideoAD, false);
                        videoADListener.onADLoaded(mSigmobVideoAD);
                    }
                }
            }

            // Preload failures are not reported, so the caller hears of a failure only through the
            // load-error event or the timeout.
            @Override
            public void onVideoAdPreLoadFail(String s) {

            }

            @Override
            public void onVideoAdPlayStart(String s) {
                // The show event is skipped while no wrapper exists yet.
                if (videoADListener != null && mSigmobVideoAD != null) {
                    videoADListener.onAdShow(mSigmobVideoAD);
                }
            }

            @Override
            public void onVideoAdPlayEnd(String s) {

            }

            @Override
            public void onVideoAdClicked(String s) {
                if (videoADListener != null) {
                    videoADListener.onAdVideoBarClick(mSigmobVideoAD);
                }
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo windRewardInfo, String s) {

                // A reward is reported only for a complete view, always with amount 4 and name
                // "sigmob reward"; close follows in both branches.
                if (windRewardInfo.isComplete()) {
                    if (videoADListener != null) {
                        videoADListener.onVideoComplete(mSigmobVideoAD);
                        videoADListener.onRewardVerify(mSigmobVideoAD, true, 4, "sigmob reward");
                        videoADListener.onAdClose();
                    }
                } else {
                    if (videoADListener != null) {
                        videoADListener.onAdClose();
                    }
                }
            }

            @Override
            public void onVideoAdPlayError(WindAdError windAdError, String s) {

            }

            @Override
            public void onVideoAdLoadError(WindAdError windAdError, String s) {
                // The message is built only when logging is on.
                if (LogUtil.isLogOn()) {
                    String msg = "sigmob videoAd load onError " + windAdError.getErrorCode() + s;
                    LogUtil.d(SigmobVideoADLoader.this, msg);
                }
                if (!isTimeOut) {
                    mHandler.removeCallbacks(runnable);
                    // The reported text is the error code followed directly by the second
                    // argument, for example code 500 with "abc" gives "500abc".
                    videoADListener.onNoAD(new ADError(windAdError.getErrorCode() + s));
                    callback.loadFailed(windAdError.getErrorCode() + s);
                }
            }
        });
        mWindAdRequest = new WindAdRequest(mCodeId, "", null);
        // Called last, so the listener is in place before any load event can arrive.
        mWindRewardedVideoAd.loadAd(mWindAdRequest);
    }

    /**
     * Preload path: hands over the wrapper with true, while the online path passes false.
     */
    private void loadFinish(IADLoaderCallback callback) {
        if (callback != null && mWindRewardedVideoAd != null) {
            mSigmobVideoAD = new SigmobVideoADImpl(mWindRewardedVideoAd, mCodeId);
            callback.loadFinish(mSigmobVideoAD, true);
        }
    }

}
