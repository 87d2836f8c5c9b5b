/*
 * Loads a YouDao rewarded video for an ad slot and reports to two parties: the loader callback,
 * through loadFinish or loadFailed, and the video listener, through load, show, click, reward and
 * close events. loadVideoAD builds a YouDaoVideo with a load listener, attaches a second listener
 * for readiness and playback, then starts loadAd. For preload slots a main-thread timeout races
 * the SDK callbacks, and isTimeOut decides which side reports. The wrapper handed to callers is
 * created in onReady, and the playback handlers forward events only once that wrapper exists.
 */
package com.dalsalia.huyusdk.youdao.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.IVideoADLoaderCallback;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;
import com.dalsalia.huyusdk.base.video.IVideoADLoader;
import com.dalsalia.huyusdk.youdao.util.YouDaoUtils;
import com.youdao.sdk.natives.NativeErrorCode;
import com.youdao.sdk.natives.RequestParameters;
import com.youdao.sdk.video.VideoAd;
import com.youdao.sdk.video.YouDaoVideo;

public class YouDaoVideoADLoader implements IVideoADLoader {

    /**
     * Static, so shared by every loader instance. While true, new instances build a YouDaoVideo
     * but never call loadAd. It is cleared in onFail, in onSuccess and when a preload times out.
     */
    private static boolean isLoading = false;
    private YouDaoVideo rewardVideoAd = null;
    /**
     * Stays null until onReady builds it. The impression, click and play-end handlers skip their
     * listener calls while it is null.
     */
    private YouDaoVideoADImpl youDaoVideoAD = null;
    /**
     * Set by onImpression and never cleared on this instance; onPlayEnd grants the reward only
     * after it is true.
     */
    private boolean isShown = false;
    /**
     * Set by onSuccess and cleared by onFail. It is copied into each wrapper when the wrapper is
     * built, so if onReady arrives before onSuccess, the wrapper will not play.
     */
    private boolean isLoaded = false;
    /**
     * Bound to the main looper, so the timeout runnable runs on the UI thread whatever thread
     * called loadVideoAD.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean isTimeOut = false;

    @Override
    public void loadVideoAD(final Activity activity, final ADSlot adSlot, final IADLoaderCallback callback, final IVideoADListenerWithAD videoADListener) {

        final String codeId = adSlot.getCodeId();
        YouDaoUtils.isYoudaoSDKInit(activity);


        long preloadTimeOut = adSlot.getPreloadVideoTimeout();
        // Reset on every call, so a timeout from an earlier load on this instance does not mute
        // the new one.
        isTimeOut = false;

        // Fires after preloadTimeOut milliseconds. isTimeOut then suppresses later onFail, onError
        // and onReady reports, so the load is not reported twice.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                isTimeOut = true;
                isLoading = false;
                videoADListener.onNoAD(new ADError("超时"));
                callback.loadFailed("超时");

            }
        };

        // Only preload slots arm the timeout; online slots depend entirely on the SDK callbacks.
        // With a timeout of 5000, a preload whose onReady has not arrived after five seconds is
        // reported as failed, and its later onReady is ignored.
        if (!adSlot.isOnlineVideo())
            mHandler.postDelayed(runnable, preloadTimeOut);


        rewardVideoAd = new YouDaoVideo(codeId, adSlot.getGameUserId(), activity, new YouDaoVideo.YouDaoVideoListener() {
            @Override
            public void onFail(NativeErrorCode nativeErrorCode) {
                if (!isTimeOut) {
                    mHandler.removeCallbacks(runnable);
                    if (videoADListener != null) {
                        videoADListener.onNoAD(new ADError("" + nativeErrorCode.getCode()));
                    }
                    isLoaded = false;
                    isLoading = false;
                    if (rewardVideoAd != null) {
                        rewardVideoAd.destroy();

                    }
                    if (callback != null)
                        callback.loadFailed(nativeErrorCode.getCode() + "");
                }
            }

            @Override
            public void onSuccess(VideoAd videoAd) {
                // Only records the state. It cancels no timeout and notifies no one, so success
                // reaches callers only through onReady.
                isLoaded = true;
                isLoading = false;
                Log.e("youdao_video", "onSuccess");
            }
        });
        YouDaoVideo.YouDaoVideoEventListener youDaoVideoEventListener = new YouDaoVideo.YouDaoVideoEventListener() {
            @Override
            public void onReady(VideoAd videoAd) {
                // video loaded.
                if (callback instanceof IVideoADLoaderCallback)
                    ((IVideoADLoaderCallback) callback).onADLoaded();
                // Online video is delivered at once with false as the second loadFinish argument,
                // with no timeout to cancel. The preload path, unless the timeout already reported
                // failure, cancels the timeout, then reports with true.
                if (adSlot.isOnlineVideo()) {

                    // The online path builds the wrapper here rather than through loadFinish. It
                    // needs both the listener and the video, so when the listener is null the
                    // callback hears no result either.
                    if (videoADListener != null && rewardVideoAd != null) {
                        youDaoVideoAD = new YouDaoVideoADImpl(rewardVideoAd, isLoaded);
                        callback.loadFinish(youDaoVideoAD, false);
                        videoADListener.onADLoaded(youDaoVideoAD);
                    }
                } else if (!isTimeOut) {
                    mHandler.removeCallbacks(runnable);
                    loadFinish(callback);
                }
                Log.e("youdao_video", "onReady");
            }

            @Override
            public void onError(VideoAd videoAd, NativeErrorCode nativeErrorCode) {
                // Unless the timeout has already reported, cancels the timeout, reports the error
                // code, and destroys the video. Unlike onFail, it leaves isLoaded unchanged.
                if (!isTimeOut) {
                    mHandler.removeCallbacks(runnable);
                    if (videoADListener != null) {
                        videoADListener.onNoAD(new ADError("" + nativeErrorCode.getCode()));
                        callback.loadFailed(nativeErrorCode.toString());

                    }
                    if (rewardVideoAd != null) {
                        rewardVideoAd.destroy();

                    }
                }
            }

            @Override
            public void onPlayStart(VideoAd videoAd) {
                Log.e("youdao_video", "playStart");

            }

            @Override
            public void onPlayStop(VideoAd videoAd) {
                Log.e("youdao_video", "playStop");

            }

            @Override
            public void onPlayEnd(VideoAd videoAd, String s) {
                // playback finished; reward only if the ad was shown.
                if (isShown) {
                    if (videoADListener != null && youDaoVideoAD != null) {
                        videoADListener.onRewardVerify(youDaoVideoAD, true, 3, "youdao");
                        videoADListener.onVideoComplete(youDaoVideoAD);
                    }
                    Log.e("youdao_video", "playEnd");
                }

            }

            @Override
            public void onImpression(VideoAd videoAd) {
                // Recorded before the listener check, so the reward can be granted even if the
                // wrapper did not yet exist when the impression arrived.
                isShown = true;

                if (videoADListener != null && youDaoVideoAD != null)
                    videoADListener.onAdShow(youDaoVideoAD);
                Log.e("youdao_video", "impression");

            }

            @Override
            public void onClick(VideoAd videoAd) {
                if (videoADListener != null && youDaoVideoAD != null)
                    videoADListener.onAdVideoBarClick(youDaoVideoAD);
                Log.e("youdao_video", "click");

            }

            @Override
            public void onClosed(VideoAd videoAd) {
                if (videoADListener != null)
                    videoADListener.onAdClose();

                // Destroys the video only after the listener has been told of the close.
                if (rewardVideoAd != null) {
                    rewardVideoAd.destroy();
                }
                Log.e("youdao_video", "close");

            }
        };
        rewardVideoAd.setmYouDaoVideoEventListener(youDaoVideoEventListener);

        // Builds the request with no location.
        RequestParameters requestParameters = new RequestParameters.Builder().location(null).build();
        // If another load is in flight, loadAd is skipped. For a preload slot, only the timeout
        // then reports back; an online slot, which has no timeout, fails at once.
        if (!isLoading) {
            rewardVideoAd.loadAd(requestParameters);
            isLoading = true;
        } else if (adSlot.isOnlineVideo()) {
            if (videoADListener != null) {
                videoADListener.onNoAD(new ADError("有道视频正在加载"));
            }
            if (callback != null)
                callback.loadFailed("有道视频正在加载");
        }

    }

    /**
     * Used only on the preload path; it passes true as the second argument and, unlike the online
     * path, does not call the listener's onADLoaded. It does nothing when the callback or the
     * video is null.
     */
    private void loadFinish(IADLoaderCallback callback) {
        if (callback != null && rewardVideoAd != null) {
            youDaoVideoAD = new YouDaoVideoADImpl(rewardVideoAd, isLoaded);
            callback.loadFinish(youDaoVideoAD, true);
        }

    }

}
