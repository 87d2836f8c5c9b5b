/*
 * A loaded interstitial ad shown over an activity, with events going to the listener set by
 * setInterstitialListener.
 */
package com.dalsalia.huyusdk.base.interstitial;

import android.app.Activity;

import com.dalsalia.huyusdk.base.IAD;

public interface IInterstitialAD extends IAD {
    void showAD(Activity activity);

    void setInterstitialListener(InterstitialListenerWithAD listener);

    void destroy();
}
