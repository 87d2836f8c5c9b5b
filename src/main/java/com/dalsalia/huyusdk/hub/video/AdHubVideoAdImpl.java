/*
 * Wraps a loaded AdHub rewarded video as this SDK's video ad. The activity given at construction
 * is the one passed to the pause, resume and destroy calls, and the activity given to showVideoAD
 * is not used. The listener, download bar, start and stop hooks do nothing, and back presses are
 * never consumed.
 */
package com.dalsalia.huyusdk.hub.video;

import android.app.Activity;

import com.hubcloud.adhubsdk.RewardedVideoAd;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;

public class AdHubVideoAdImpl extends BaseAD implements IVideoAD {

  private RewardedVideoAd mRewardedVideoAd;
  private Activity mActivity;

  public AdHubVideoAdImpl(RewardedVideoAd rewardedVideoAd,Activity activity) {
    mRewardedVideoAd = rewardedVideoAd;
    mActivity = activity;
  }

  @Override
  public void showVideoAD(Activity activity) {
    // Showing does nothing when the ad no longer reports itself as loaded, and the caller receives
    // no signal in that case.
    if (mRewardedVideoAd.isLoaded()) {
      mRewardedVideoAd.show();
    }

  }

  @Override
  public void setVideoADListener(IVideoADListenerWithAD listener) {

  }

  @Override
  public void setShowDownLoadBar(boolean showDownLoadBar) {

  }

  @Override
  public boolean onBackPressed() {
    return false;
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onPause() {
    if (mRewardedVideoAd != null) {
      mRewardedVideoAd.pause(mActivity);
    }
  }

  @Override
  public void onResume() {
    if (mRewardedVideoAd != null) {
      mRewardedVideoAd.resume(mActivity);
    }
  }

  @Override
  public void onDestroy() {
    if (mRewardedVideoAd != null) {
      mRewardedVideoAd.destroy(mActivity);
    }
  }

  @Override
  public void onStop() {

  }

  @Override
  public boolean isExpired() {
    // Expiry is simply the negation of the loaded state of the underlying ad.
    return !mRewardedVideoAd.isLoaded();
  }
}
