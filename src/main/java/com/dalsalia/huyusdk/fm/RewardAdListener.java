package com.dalsalia.huyusdk.fm;

/**
 * What the YouDao player screen tells of the reward video it shows.
 */
public interface RewardAdListener {
    void onSkippedVideo();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onVideoError();

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

    void onAdShow();
}
