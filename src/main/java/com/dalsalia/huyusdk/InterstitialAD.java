/*
 * Interstitial facade over BaseADLoader. loadInterstitialAD starts the shared request without a
 * container, and the named loader class is built by reflection. The first delivered interstitial
 * gets a listener that forwards to the caller and records stats, and it is shown over the
 * request's activity at once.
 */
package com.dalsalia.huyusdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.IADListener;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.interstitial.IInterstitialAD;
import com.dalsalia.huyusdk.base.interstitial.IInterstitialADLoader;
import com.dalsalia.huyusdk.base.interstitial.InterstitialListener;
import com.dalsalia.huyusdk.base.interstitial.InterstitialListenerWithAD;
import com.dalsalia.huyusdk.core.stat.StatController;

/**
 * Loads the mid's interstitial and shows it over the activity.
 */
public class InterstitialAD extends BaseADLoader {

    public void loadInterstitialAD(Activity activity, ADSlot adSlot, InterstitialListener interstitialListener) {
        // Interstitials cover the activity, so no container is passed; the chain keeps null.
        loadAD(activity, null, adSlot, interstitialListener);
    }

    /**
     * A missing class, a failing constructor or a class that is not an interstitial loader throws
     * here; Chain.next counts that as this source failing.
     */
    @Override
    protected void loadThirdADInternal(String className, Activity activity, ViewGroup container, ADSlot adSlot, IADLoaderCallback iadLoaderCallback, IADListener realListener) throws Exception {
        ((IInterstitialADLoader) Class.forName(className).newInstance()).loadInterstitialAD(activity, adSlot, iadLoaderCallback);
    }

    @Override
    void onSourceLoaded(Source source, IAD iad, boolean isCached) {
        // The chain's listener is the InterstitialListener given to loadInterstitialAD.
        final InterstitialListener listener = (InterstitialListener) source.chain.listener;
        IInterstitialAD interstitialAD = (IInterstitialAD) iad;
        interstitialAD.setInterstitialListener(new InterstitialListenerWithAD() {
            @Override
            public void onADPresent(IInterstitialAD ad) {
                listener.onADPresent();
                // Showing updates the daily show count and last show time checked by
                // shouldLoadThirdAD.
                onShow(ad);
            }

            @Override
            public void onADClicked(IInterstitialAD ad) {
                listener.onADClicked();
                // Clicks count toward the daily click limit.
                onClick(ad);
            }

            @Override
            public void onADDismissed() {
                listener.onADDismissed();
            }

            @Override
            public void onVideoComplete(IInterstitialAD ad) {
                // The finished video is only recorded as a stat; the caller's listener is not
                // told.
                StatController.uploadPlayEnd(ad);
            }
        });
        // Shown on the activity kept in the chain as soon as the ad is delivered.
        interstitialAD.showAD(source.chain.activity);
    }
}
