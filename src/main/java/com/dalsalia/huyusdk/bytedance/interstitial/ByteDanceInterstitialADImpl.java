/*
 * Adapts a plain interaction ad to the interstitial interface. The constructor makes this object
 * the ad's listener, and showAD shows the ad over the given activity. The SDK's click, show and
 * dismiss events are forwarded to the interstitial listener and skipped while none is set.
 */
package com.dalsalia.huyusdk.bytedance.interstitial;

import android.app.Activity;

import com.ttshell.sdk.api.TTInteractionOb;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.interstitial.IInterstitialAD;
import com.dalsalia.huyusdk.base.interstitial.InterstitialListenerWithAD;

/**
 * 穿山甲中插屏广告封装类
 */
public class ByteDanceInterstitialADImpl extends BaseAD implements IInterstitialAD, TTInteractionOb.ObInteractionListener {


    private TTInteractionOb mInterstitialAD;
    private InterstitialListenerWithAD mInterstitialListener;


    public ByteDanceInterstitialADImpl(TTInteractionOb interstitialAD) {
        this.mInterstitialAD = interstitialAD;
        mInterstitialAD.setObInteractionListener(this);
    }

    @Override
    public void destroy() {

    }

    /**
     * Does nothing when the wrapped ad is null.
     */
    @Override
    public void showAD(Activity activity) {
        if (mInterstitialAD != null) {

            mInterstitialAD.showInteractionOb(activity);
        }
    }

    @Override
    public void setInterstitialListener(InterstitialListenerWithAD interstitialListener) {
        this.mInterstitialListener = interstitialListener;
    }

    @Override
    public void onObClicked() {
        if (mInterstitialListener != null) {
            mInterstitialListener.onADClicked(this);
        }
    }

    @Override
    public void onObShow() {
        if (mInterstitialListener != null) {
            mInterstitialListener.onADPresent(this);
        }
    }

    /**
     * Dismissal is forwarded without the ad, unlike clicks and shows, which pass this wrapper.
     */
    @Override
    public void onObDismiss() {
        if (mInterstitialListener != null) {
            mInterstitialListener.onADDismissed();
        }
    }
}
