// Stand-in for the Kuaishou (KS) ad SDK: a reward video; it can be shown once, and a video played to its end is rewarded.
package com.kwad.sdk.export.i;

import android.app.Activity;

import com.alririo.xlxq.stub.sdk.StandInAd;

public class KsRewardVideoAd {
    private final StandInAd ad;
    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideoAd(StandInAd ad) {
        this.ad = ad;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    /**
     * config: play options; the stand-in takes none.
     */
    public void showRewardVideoAd(Activity activity, Object config) {
        shown = true;
        RewardAdInteractionListener l = listener;
        ad.play(activity, l::onVideoPlayStart, l::onAdClicked, () -> {
            l.onVideoPlayEnd();
            l.onRewardVerify();
        }, l::onPageDismiss);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public interface RewardAdInteractionListener {
        void onPageDismiss();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError(int what, int extra);

        void onRewardVerify();

        void onAdClicked();
    }
}
