// Stand-in for the AdHub ad SDK: events of a splash, each ignored unless overridden.
package com.hubcloud.adhubsdk;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdShown() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }
}
