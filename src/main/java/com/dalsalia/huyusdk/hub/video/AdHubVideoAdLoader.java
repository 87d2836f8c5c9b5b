/*
 * Loads an AdHub rewarded video and reports the result to both a loader callback and a video
 * listener. For preloaded videos, a timeout is posted on the main thread, and it is cancelled by a
 * load or a failure. Online videos have no timeout. The isTimeOut and mIsShown flags are shared
 * between the timeout runnable and the AdHub listener, and they keep late events from being
 * reported.
 */
package com.dalsalia.huyusdk.hub.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.hubcloud.adhubsdk.AdHub;
import com.hubcloud.adhubsdk.AdRequest;
import com.hubcloud.adhubsdk.RewardItem;
import com.hubcloud.adhubsdk.RewardedVideoAd;
import com.hubcloud.adhubsdk.RewardedVideoAdListener;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.IVideoADLoaderCallback;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;
import com.dalsalia.huyusdk.base.video.IVideoADLoader;
import com.dalsalia.huyusdk.hub.AdHubManager;

public class AdHubVideoAdLoader implements IVideoADLoader {

  private AdHubVideoAdImpl mAdHubVideoAd;

  /**
   * Ensures onAdShow is delivered at most once per loader instance, and it is never reset.
   */
  private boolean mIsShown = false;

  private RewardedVideoAd mRewardedVideoAd;
  /**
   * The main-looper handler makes the timeout runnable run on the UI thread.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper());
  /**
   * Set by the timeout runnable so that a later load error or load is not reported after it.
   */
  private boolean isTimeOut = false;

  @Override
  public void loadVideoAD(final Activity activity, final ADSlot adSlot,
      final IADLoaderCallback callback, final IVideoADListenerWithAD videoADListener) {
    final String codeId = adSlot.getCodeId();
    final String appid = adSlot.getAppId();

    AdHubManager.isAdHubInit(activity,appid);

    final long preloadTimeOut =  adSlot.getPreloadVideoTimeout();
    Runnable r = new Runnable() {

      @Override
      public void run() {
        isTimeOut = true;
        videoADListener.onNoAD(new ADError("超时"));
        callback.loadFailed("超时");
      }
    };

    // Only preload requests get a timeout. For example, a preload timeout of 5000 reports "超时"
    // after 5 s unless a load or failure removes the runnable first.
    if (!adSlot.isOnlineVideo()){
      mHandler.postDelayed(r, preloadTimeOut);
    }

    mRewardedVideoAd = AdHub.getRewardedVideoAdInstance(activity);
    RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
      @Override
      public void onRewarded(RewardItem rewardItem) {
        if (videoADListener != null) {
          // Completion and reward verification are sent together with fixed values, and the
          // RewardItem contents are ignored.
          videoADListener.onVideoComplete(mAdHubVideoAd);
          videoADListener
              .onRewardVerify(mAdHubVideoAd, true, 4, "adhub reward");
        }
      }

      @Override
      public void onRewardedVideoAdClosed() {
        if (videoADListener != null) {
          videoADListener.onAdClose();
        }
      }

      @Override
      public void onRewardedVideoAdShown() {
        // If the wrapper is still null, the show is not reported, but mIsShown is set anyway, so
        // no later show is reported either.
        if (!mIsShown) {
          if (videoADListener != null && mAdHubVideoAd != null) {
            videoADListener.onAdShow(mAdHubVideoAd);
          }
          mIsShown = true;
        }
      }

      @Override
      public void onRewardedVideoAdFailedToLoad(int i) {
        if (!isTimeOut) {
          if (LogUtil.isLogOn()) {
            LogUtil.d(AdHubVideoAdLoader.this, i + "");
          }
          videoADListener.onNoAD(new ADError(i + ""));
          callback.loadFailed(i + "");
          // For online videos nothing was posted, so this removal has no effect.
          mHandler.removeCallbacks(r);
        }
      }

      @Override
      public void onRewardedVideoAdLeftApplication() {

      }

      @Override
      public void onRewardedVideoAdLoaded() {
        // Runs for both online and preload videos; a preload that the timeout already failed is
        // dropped.
        if (isTimeOut) {
          return;
        }
        // The loaded notification reaches the callback before loadFinish is called.
        if (callback instanceof IVideoADLoaderCallback) {
          ((IVideoADLoaderCallback) callback).onADLoaded();
        }
        if (!adSlot.isOnlineVideo()) {
          mHandler.removeCallbacks(r);
          // The preload path reports loadFinish with true, while the online path below reports
          // false and also tells the video listener.
          loadFinish(callback, activity);
        } else {
          mAdHubVideoAd = new AdHubVideoAdImpl(mRewardedVideoAd, activity);
          callback.loadFinish(mAdHubVideoAd, false);
          videoADListener.onADLoaded(mAdHubVideoAd);
        }
      }

      @Override
      public void onRewardedVideoAdOpened() {

      }

      @Override
      public void onRewardedVideoStarted() {

      }
    };
    mRewardedVideoAd.setRewardedVideoAdListener(rewardedVideoAdListener);
    // An ad that is already loaded skips the request, and the loaded handler runs synchronously
    // within this call.
    if (!mRewardedVideoAd.isLoaded()) {
      mRewardedVideoAd.loadAd(codeId, new AdRequest.Builder().build());
    } else {
      rewardedVideoAdListener.onRewardedVideoAdLoaded();
    }
  }

  /**
   * Builds the wrapper and reports it as preloaded, and it does nothing when the callback or the
   * ad is null.
   */
  private void loadFinish(IADLoaderCallback callback, Activity activity) {
    if (callback != null && mRewardedVideoAd != null) {
      mAdHubVideoAd = new AdHubVideoAdImpl(mRewardedVideoAd,activity);
      callback.loadFinish(mAdHubVideoAd, true);
    }
  }
}
