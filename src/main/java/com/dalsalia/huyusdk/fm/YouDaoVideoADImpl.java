/*
 * Adapts YouDaoRewardVideoAD to the IVideoAD interface. showVideoAD forwards to showAD.
 * setVideoADListener wraps the caller's listener in a RewardAdListener that forwards bar click,
 * close, completion, reward and show events, passing this adapter where the target method takes an
 * ad. Skip and error events, the lifecycle hooks and the download-bar setting do nothing, and
 * onBackPressed always reports false.
 */
package com.dalsalia.huyusdk.fm;

import android.app.Activity;

import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;

public class YouDaoVideoADImpl extends BaseAD implements IVideoAD {

    private YouDaoRewardVideoAD youDaoRewardVideoAD;

    public YouDaoVideoADImpl(YouDaoRewardVideoAD youDaoRewardVideoAD) {
        this.youDaoRewardVideoAD = youDaoRewardVideoAD;
    }

    @Override
    public void showVideoAD(Activity activity) {
        youDaoRewardVideoAD.showAD(activity);
    }

    @Override
    public void setVideoADListener(final IVideoADListenerWithAD videoADListener) {
        // Because the wrapped ad keeps its listener in a static field, a listener set through any
        // adapter replaces the one set through any other.
        RewardAdListener adListener = new RewardAdListener() {
            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onAdVideoBarClick() {
                // A null videoADListener still installs this wrapper, which then drops every
                // event.
                if (videoADListener != null) {
                    videoADListener.onAdVideoBarClick(YouDaoVideoADImpl.this);
                }
            }

            @Override
            public void onAdClose() {
                if (videoADListener != null) {
                    videoADListener.onAdClose();
                }
            }

            @Override
            public void onVideoComplete() {
                if (videoADListener != null) {
                    videoADListener.onVideoComplete(YouDaoVideoADImpl.this);
                }
            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                if (videoADListener != null) {
                    videoADListener.onRewardVerify(YouDaoVideoADImpl.this, rewardVerify, rewardAmount, rewardName);
                }
            }

            @Override
            public void onAdShow() {
                if (videoADListener != null) {
                    videoADListener.onAdShow(YouDaoVideoADImpl.this);
                }
            }
        };
        youDaoRewardVideoAD.setRewardAdListener(adListener);
    }

    @Override
    public void setShowDownLoadBar(boolean showDownLoadBar) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {

    }
}
