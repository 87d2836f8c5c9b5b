package com.dalsalia.huyusdk.base.video;

import android.app.Activity;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;

/**
 * A network's reward-video loader, made by class name; it needs a public no-arg constructor.
 */
public interface IVideoADLoader {
    void loadVideoAD(Activity activity, ADSlot adSlot, IADLoaderCallback callback, IVideoADListenerWithAD videoADListener);
}
