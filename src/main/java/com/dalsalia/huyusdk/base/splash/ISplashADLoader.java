package com.dalsalia.huyusdk.base.splash;

import android.app.Activity;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;

/**
 * A splash loader that hands an IFeedAD to loadFinish(ad, true); SplashAD then renders it.
 */
public interface ISplashADLoader {
    void loadSplashAD(Activity activity, ADSlot adSlot, IADLoaderCallback callback);
}
