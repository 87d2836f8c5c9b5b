/*
 * Adapts a full-screen video ad to the interstitial interface. The constructor makes this object
 * the ad's interaction listener, and showAD plays the video over the activity. SDK events become
 * listener calls: presenting, video-bar clicks and completion each pass this wrapper, while
 * closing and skipping both become onADDismissed. Each forward is skipped while no listener is
 * set.
 */
package com.dalsalia.huyusdk.bytedance.interstitial;

import android.app.Activity;

import com.ttshell.sdk.api.TTFullScreenVideoOb;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.interstitial.IInterstitialAD;
import com.dalsalia.huyusdk.base.interstitial.InterstitialListenerWithAD;

/**
 * 穿山甲,全屏视频广告的实现
 */
public class ByteDanceFullScreenVideoADImpl extends BaseAD implements IInterstitialAD, TTFullScreenVideoOb.FullScreenVideoObInteractionListener {
    private InterstitialListenerWithAD mInterstitialListener;
    private TTFullScreenVideoOb mFullScreenVideoOb;


    public ByteDanceFullScreenVideoADImpl(TTFullScreenVideoOb ttFullScreenVideoAd) {
        this.mFullScreenVideoOb = ttFullScreenVideoAd;
        this.mFullScreenVideoOb.setFullScreenVideoObInteractionListener(this);
    }

    @Override
    public void showAD(Activity activity) {
        // There is no null check here; the constructor already called a method on the ad, so a
        // null ad fails at construction.
        this.mFullScreenVideoOb.showFullScreenVideoOb(activity);
    }

    @Override
    public void setInterstitialListener(InterstitialListenerWithAD interstitialListener) {
        this.mInterstitialListener = interstitialListener;
    }

    @Override
    public void onObShow() {

        if (this.mInterstitialListener != null) {
            this.mInterstitialListener.onADPresent(ByteDanceFullScreenVideoADImpl.this);
        }
    }

    @Override
    public void onObVideoBarClick() {
        if (this.mInterstitialListener != null) {
            this.mInterstitialListener.onADClicked(ByteDanceFullScreenVideoADImpl.this);
        }
    }

    @Override
    public void onObClose() {
        if (this.mInterstitialListener != null) {
            this.mInterstitialListener.onADDismissed();
        }

    }

    @Override
    public void onVideoComplete() {
        if (this.mInterstitialListener != null) {
            this.mInterstitialListener.onVideoComplete(ByteDanceFullScreenVideoADImpl.this);
        }
    }

    /**
     * Skipping is reported as a dismissal, the same call as closing, so the listener cannot tell
     * the two apart.
     */
    @Override
    public void onSkippedVideo() {
        if (this.mInterstitialListener != null) {
            this.mInterstitialListener.onADDismissed();
        }
    }

    @Override
    public boolean isExpired() {
        // Uses BaseAD's expiry rule unchanged.
        return super.isExpired();
    }

    @Override
    public void destroy() {

    }
}
