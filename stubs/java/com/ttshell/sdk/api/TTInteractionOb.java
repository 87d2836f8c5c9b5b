// Stand-in for the ByteDance ad SDK: an interstitial shown over the activity.
package com.ttshell.sdk.api;

import android.app.Activity;

import com.alririo.xlxq.stub.sdk.StandInAd;

public class TTInteractionOb {
    private final StandInAd ad;
    private ObInteractionListener listener;

    TTInteractionOb(StandInAd ad) {
        this.ad = ad;
    }

    public void setObInteractionListener(ObInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Set the listener first; these method references throw NullPointerException while it is null.
     */
    public void showInteractionOb(Activity activity) {
        ad.play(activity, listener::onObShow, listener::onObClicked, () -> {
        }, listener::onObDismiss);
    }

    public int getInteractionType() {
        return TTObNative.BROWSER;
    }

    public interface ObInteractionListener {
        void onObClicked();

        void onObShow();

        void onObDismiss();
    }
}
