/*
 * What a banner ad reports, naming itself on present and click.
 */
package com.dalsalia.huyusdk.base.banner;

public interface BannerListenerWithAD {
    void onADPresent(IBannerAD bannerAD);

    void onADClicked(IBannerAD bannerAD);

    void onADDismissed();
}
