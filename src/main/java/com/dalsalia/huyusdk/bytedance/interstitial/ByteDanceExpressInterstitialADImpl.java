/*
 * Adapts an express interstitial ad to the interstitial interface. The constructor makes this
 * object the ad's interaction listener, and showAD asks the SDK to show the ad over the given
 * activity. The SDK's click and show events are passed to the interstitial listener when one is
 * set.
 */
package com.dalsalia.huyusdk.bytedance.interstitial;

import android.app.Activity;
import android.view.View;

import com.ttshell.sdk.api.TTNativeExpressOb;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.interstitial.IInterstitialAD;
import com.dalsalia.huyusdk.base.interstitial.InterstitialListenerWithAD;

public class ByteDanceExpressInterstitialADImpl extends BaseAD implements IInterstitialAD, TTNativeExpressOb.ExpressObInteractionListener {
    private TTNativeExpressOb mExpressOb;
    private InterstitialListenerWithAD mInterstitialListener;


    public ByteDanceExpressInterstitialADImpl(TTNativeExpressOb expressInterstitialAD) {
        this.mExpressOb = expressInterstitialAD;
        mExpressOb.setExpressInteractionListener(this);
    }

    @Override
    public void showAD(Activity activity) {
        if (mExpressOb != null) {
            mExpressOb.showInteractionExpressOb(activity);
        }
    }

    @Override
    public void setInterstitialListener(InterstitialListenerWithAD interstitialListener) {
        this.mInterstitialListener = interstitialListener;
    }

    @Override
    public void onObClicked(View view, int i) {
        if (mInterstitialListener != null) {
            mInterstitialListener.onADClicked(this);
        }
    }

    @Override
    public void onObShow(View view, int i) {
        if (mInterstitialListener != null) {
            mInterstitialListener.onADPresent(this);
        }
    }

    /**
     * The loader creates this wrapper only from its own render-success callback, after rendering
     * has already been reported.
     */
    @Override
    public void onRenderFail(View view, String s, int i) {

    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {

    }

    @Override
    public void destroy() {

    }
}
