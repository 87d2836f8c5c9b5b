package com.dalsalia.huyusdk.base.video;

import com.dalsalia.huyusdk.base.IADListener;

/**
 * The caller's reward-video listener. onADLoaded comes for online slots, onADCached for
 * preloaded ones.
 */
public interface IVideoADListener extends IADListener {
    void onADLoaded(IVideoAD videoAD);

    void onADCached();

    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
}
