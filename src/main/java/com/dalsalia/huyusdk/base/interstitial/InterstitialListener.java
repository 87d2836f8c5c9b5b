/*
 * The caller's interstitial listener; failures arrive through the inherited onNoAD.
 */
package com.dalsalia.huyusdk.base.interstitial;

import com.dalsalia.huyusdk.base.IADListener;

public interface InterstitialListener extends IADListener {
    void onADDismissed();

    void onADPresent();

    void onADClicked();
}
