// Stand-in for the Yomob (TGSDK) ad SDK: preload events.
package com.soulgame.sgsdk.tgsdklib.ad;

public interface ITGPreloadListener {
    void onPreloadSuccess(String result);

    void onPreloadFailed(String scene, String error);

    void onInterstitialLoaded(String result);

    void onInterstitialVideoLoaded(String result);

    void onAwardVideoLoaded(String result);
}
