package com.dalsalia.huyusdk.base.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;

/**
 * A network's banner loader, made by class name; it hands an IBannerAD to loadFinish.
 */
public interface IBannerADLoader {
    void loadBannerAD(Activity activity, ViewGroup container, ADSlot adSlot, IADLoaderCallback callback);
}
