/*
 * Launches a reward-video player activity, chosen by the result's orientation, only while no video
 * is marked as showing, and holds a single static listener shared by all instances.
 */
package com.dalsalia.huyusdk.fm;

import android.app.Activity;

import com.dalsalia.huyusdk.activity.FmMediaPlayerActivity;
import com.dalsalia.huyusdk.activity.LandingFmMediaPlayerActivity;
import com.dalsalia.huyusdk.bean.YouDaoResult;

/**
 * 有道激励视频广告
 */
public class YouDaoRewardVideoAD {

    public YouDaoResult youDaoResult;
    public static RewardAdListener rewardAdListener;
    public static boolean isVideoShowing = false;

    public void showAD(Activity activity) {
        // isVideoShowing is static, so once set it blocks showAD on every instance; this class
        // never sets it back to false.
        if (!isVideoShowing) {

            if(youDaoResult.isPortrait())//竖屏
                FmMediaPlayerActivity.showActivity(activity, youDaoResult);
            else
                LandingFmMediaPlayerActivity.showActivity(activity, youDaoResult);
            isVideoShowing = true;
        }
    }

    /**
     * Stored statically, so the listener set last on any instance receives all callbacks.
     */
    public void setRewardAdListener(RewardAdListener adListener) {
        YouDaoRewardVideoAD.rewardAdListener = adListener;
    }
}
