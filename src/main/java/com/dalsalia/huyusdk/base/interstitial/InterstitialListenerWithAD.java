/*
 * What an interstitial ad reports, naming itself in every event except dismissal.
 */
package com.dalsalia.huyusdk.base.interstitial;

public interface InterstitialListenerWithAD {
    void onADPresent(IInterstitialAD interstitialAD);

    void onADClicked(IInterstitialAD interstitialAD);

    void onADDismissed();

    void onVideoComplete(IInterstitialAD interstitialAD);
}
