package com.dalsalia.huyusdk.base.splash;

import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.IADListener;

/**
 * What splash ads and portrait loaders report to SplashAD. loadMillis: load time as text.
 */
public interface SplashADListenerWithAD extends IADListener {
    void onADLoaded(IAD iad, String loadMillis);

    void onADPresent(IAD iad);

    void onADClicked(IAD iad);

    void onADDismissed();
}
