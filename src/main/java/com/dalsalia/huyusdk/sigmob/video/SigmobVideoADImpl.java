/*
 * Adapts the Sigmob rewarded-video object and one placement code id to IVideoAD. Both showing and
 * expiry depend on isReady for that code id. The listener, download bar and lifecycle hooks do
 * nothing here, because events reach the app through the loader's listener instead.
 */
package com.dalsalia.huyusdk.sigmob.video;

import android.app.Activity;

import com.sigmob.windad.WindAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;

public class SigmobVideoADImpl extends BaseAD implements IVideoAD {

    private WindRewardedVideoAd mWindRewardedVideoAd = null;
    private String mCodeId = "";


    public SigmobVideoADImpl(WindRewardedVideoAd windRewardedVideoAd, String codeId) {
        this.mWindRewardedVideoAd = windRewardedVideoAd;
        mCodeId = codeId;
    }

    @Override
    public void showVideoAD(Activity activity) {
        try{
            // When the ad is not ready, nothing is shown and no event is raised.
            if (mWindRewardedVideoAd.isReady(mCodeId)) {
                WindAdRequest request = new WindAdRequest(mCodeId, "", null);
                mWindRewardedVideoAd.show(activity, request);
            }
        }catch (IllegalArgumentException ie){
            ie.printStackTrace();
        }
    }

    @Override
    public boolean isExpired() {
        // The ad counts as expired whenever it is not ready, including after it has been shown.
        return !mWindRewardedVideoAd.isReady(mCodeId);
    }

    @Override
    public void setVideoADListener(IVideoADListenerWithAD videoADListener) {

    }

    @Override
    public void setShowDownLoadBar(boolean b) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onStart() {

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
}
