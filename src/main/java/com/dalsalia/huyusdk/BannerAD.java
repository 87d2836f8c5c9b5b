/*
 * Banner facade over BaseADLoader. loadBannerAD starts the shared request, and each source's
 * loader is built by reflection from its class name. Once a source delivers, its banner gets a
 * listener that forwards to the caller and records stats, and it is shown in the request's
 * container.
 */
package com.dalsalia.huyusdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.IADListener;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.banner.BannerListener;
import com.dalsalia.huyusdk.base.banner.BannerListenerWithAD;
import com.dalsalia.huyusdk.base.banner.IBannerAD;
import com.dalsalia.huyusdk.base.banner.IBannerADLoader;

/**
 * Loads the mid's banner and shows it in the container.
 */
public class BannerAD extends BaseADLoader {

    public void loadBannerAD(Activity activity, ViewGroup container, ADSlot adSlot, BannerListener bannerListener) {
        loadAD(activity, container, adSlot, bannerListener);
    }

    /**
     * newInstance needs a public no-argument constructor; a missing class, a failing constructor
     * or a ClassCastException from a non-banner loader is caught in Chain.next and counts as that
     * source failing.
     */
    @Override
    protected void loadThirdADInternal(String className, Activity activity, ViewGroup container, ADSlot adSlot, IADLoaderCallback iadLoaderCallback, IADListener realListener) throws Exception {
        ((IBannerADLoader) Class.forName(className).newInstance()).loadBannerAD(activity, container, adSlot, iadLoaderCallback);
    }

    @Override
    void onSourceLoaded(Source source, IAD iad, boolean isCached) {
        // The chain's listener is the BannerListener given to loadBannerAD, so this cast holds for
        // requests started here.
        final BannerListener listener = (BannerListener) source.chain.listener;
        IBannerAD bannerAD = (IBannerAD) iad;
        // Each event goes to the caller first, then onShow or onClick update the stats and the
        // daily counters that shouldLoadThirdAD checks; a dismissal records nothing.
        bannerAD.setBannerListener(new BannerListenerWithAD() {
            @Override
            public void onADPresent(IBannerAD ad) {
                listener.onADPresent();
                onShow(ad);
            }

            @Override
            public void onADClicked(IBannerAD ad) {
                listener.onADClicked();
                onClick(ad);
            }

            @Override
            public void onADDismissed() {
                listener.onADDismissed();
            }
        });
        // The banner is shown as soon as it loads; the caller takes no separate show step.
        bannerAD.show(source.chain.container);
    }
}
