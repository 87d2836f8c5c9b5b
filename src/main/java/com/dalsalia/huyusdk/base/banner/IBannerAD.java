/*
 * A loaded banner ad, shown into a container, reporting to its listener.
 */
package com.dalsalia.huyusdk.base.banner;

import android.view.ViewGroup;

import com.dalsalia.huyusdk.base.IAD;

public interface IBannerAD extends IAD {
    void show(ViewGroup container);

    void setBannerListener(BannerListenerWithAD listener);
}
