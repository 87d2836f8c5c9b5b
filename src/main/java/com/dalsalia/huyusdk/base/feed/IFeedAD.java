package com.dalsalia.huyusdk.base.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.splash.SplashADListenerWithAD;

/**
 * A native ad that SplashAD shows as a splash by rendering it into the container.
 */
public interface IFeedAD extends IAD {
    String getTitle();

    String getDescription();

    String getSource();

    String getImageUrl();

    int getInteractionType();

    int getImageMode();

    void setActivityForDownloadApp(Activity activity);

    View getAdView(boolean isAutoPlay, boolean quietPlay);

    void render(ViewGroup adContainer, SplashADListenerWithAD listener);

    boolean isValid();

    Object getAdData();
}
