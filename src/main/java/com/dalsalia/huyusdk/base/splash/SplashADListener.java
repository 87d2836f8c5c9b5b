package com.dalsalia.huyusdk.base.splash;

import com.dalsalia.huyusdk.base.IADListener;

/**
 * The caller's splash listener; onADTick gives the time left while a ticking slot shows.
 */
public interface SplashADListener extends IADListener {
    void onADDismissed();

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);
}
