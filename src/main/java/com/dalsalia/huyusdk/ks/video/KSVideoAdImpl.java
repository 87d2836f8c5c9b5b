/*
 * Wraps one loaded reward video ad and maps the SDK's playback events onto the app's video
 * listener. showVideoAD opens the ad only when it exists and is enabled. Events reach the listener
 * only after setVideoADListener has registered it.
 */
package com.dalsalia.huyusdk.ks.video;

import android.app.Activity;

import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;

public class KSVideoAdImpl extends BaseAD implements IVideoAD {

    private KsRewardVideoAd mKsRewardVideoAd;

    public KSVideoAdImpl(KsRewardVideoAd ksRewardVideoAd) {
        this.mKsRewardVideoAd = ksRewardVideoAd;

    }

    @Override
    public void setShowDownLoadBar(boolean show) {

    }

    @Override
    public void showVideoAD(Activity activity) {
        // A null or disabled ad is skipped without any callback, so the caller gets no failure
        // signal.
        if (mKsRewardVideoAd == null) {
            return;
        }

        if (!mKsRewardVideoAd.isAdEnable()) {
            return;
        }


        mKsRewardVideoAd.showRewardVideoAd(activity, null);
    }

    @Override
    public boolean onBackPressed() {
        // Never consumes the back press. The lifecycle hooks below are all empty.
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

    @Override
    public void setVideoADListener(final IVideoADListenerWithAD videoADListener) {
        // The wrapped ad must be non-null here. Dismiss maps to onAdClose, play start to onAdShow,
        // play end to onVideoComplete and click to onAdVideoBarClick. A null listener makes every
        // event a no-op.
        mKsRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onPageDismiss() {
                if (videoADListener != null) {
                    videoADListener.onAdClose();
                }
            }

            @Override
            public void onVideoPlayStart() {
                if (videoADListener != null) {
                    videoADListener.onAdShow(KSVideoAdImpl.this);
                }
            }

            @Override
            public void onVideoPlayEnd() {
                if (videoADListener != null) {
                    videoADListener.onVideoComplete(KSVideoAdImpl.this);
                }
            }

            @Override
            public void onVideoPlayError(int i, int i1) {

            }

            @Override
            public void onRewardVerify() {
                if (videoADListener != null) {
                    // Always reported as verified, with the fixed arguments true, 4 and 'ks
                    // reward'.
                    videoADListener.onRewardVerify(KSVideoAdImpl.this, true, 4, "ks reward");
                }
            }

            @Override
            public void onAdClicked() {
                if (videoADListener != null) {
                    videoADListener.onAdVideoBarClick(KSVideoAdImpl.this);
                }
            }
        });
    }
}
