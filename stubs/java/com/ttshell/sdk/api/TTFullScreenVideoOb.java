// Stand-in for the ByteDance ad SDK: a full-screen video.
package com.ttshell.sdk.api;

import android.app.Activity;

import com.alririo.xlxq.stub.sdk.StandInAd;

public class TTFullScreenVideoOb {
    private final StandInAd ad;
    private FullScreenVideoObInteractionListener listener;

    TTFullScreenVideoOb(StandInAd ad) {
        this.ad = ad;
    }

    public void setFullScreenVideoObInteractionListener(FullScreenVideoObInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoOb(Activity activity) {
        // Needs the listener set first, as its method references fail on null; onSkippedVideo is
        // never called.
        ad.play(activity, listener::onObShow, listener::onObVideoBarClick, listener::onVideoComplete, listener::onObClose);
    }

    public int getInteractionType() {
        return TTObNative.BROWSER;
    }

    public void setDownloadListener(TTObAppDownloadListener listener) {
    }

    public interface FullScreenVideoObInteractionListener {
        void onObShow();

        void onObVideoBarClick();

        void onObClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
