package com.dalsalia.huyusdk.base.video;

import com.dalsalia.huyusdk.base.IADListener;

/**
 * What video loaders and ads report to VideoAD, each event with the ad it is about.
 */
public interface IVideoADListenerWithAD extends IADListener {
    void onADLoaded(IVideoAD videoAD);

    void onAdShow(IVideoAD videoAD);

    void onAdVideoBarClick(IVideoAD videoAD);

    void onAdClose();

    void onVideoComplete(IVideoAD videoAD);

    void onRewardVerify(IVideoAD videoAD, boolean rewardVerify, int rewardAmount, String rewardName);
}
