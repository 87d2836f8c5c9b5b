package com.dalsalia.huyusdk.base.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IAD;

/**
 * A splash loader whose SDK renders into the container itself and reports to the listener;
 * iad is SplashAD's record of the request, handed back in every event.
 */
public interface IPortraitSplashADLoader {
    void loadSplashAD(Activity activity, ViewGroup container, View skipView, ADSlot adSlot, SplashADListenerWithAD listener, IAD iad);
}
