// Stand-in for the ByteDance ad SDK: a reward video; a video played to its end earns the slot's reward.
package com.ttshell.sdk.api;

import android.app.Activity;

import com.alririo.xlxq.stub.sdk.StandInAd;

/**
 * In this stub a finished video always reports the reward as verified, and getInteractionType is
 * fixed at BROWSER rather than taken from the ad.
 */
public class TTRewardVideoOb {
    private final StandInAd ad;
    private final int rewardAmount;
    private final String rewardName;
    private RewardObInteractionListener listener;

    TTRewardVideoOb(StandInAd ad, int rewardAmount, String rewardName) {
        this.ad = ad;
        this.rewardAmount = rewardAmount;
        this.rewardName = rewardName;
    }

    public void showRewardVideoOb(Activity activity) {
        RewardObInteractionListener l = listener;
        ad.play(activity, l::onObShow, l::onObVideoBarClick, () -> {
            l.onVideoComplete();
            l.onRewardVerify(true, rewardAmount, rewardName);
        }, l::onObClose);
    }

    public void setRewardObInteractionListener(RewardObInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTObAppDownloadListener listener) {
    }

    public void setShowDownLoadBar(boolean show) {
    }

    public int getInteractionType() {
        return TTObNative.BROWSER;
    }

    public interface RewardObInteractionListener {
        void onObShow();

        void onObVideoBarClick();

        void onObClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verify, int amount, String name);

        void onSkippedVideo();
    }
}
