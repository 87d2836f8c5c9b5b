/*
 * Wraps a YouDaoVideo built by the loader together with the loaded flag at the moment the wrapper
 * is created, so the video can be shown through IVideoAD. The flag is a copy: later changes to the
 * loader's own flag never reach this object.
 */
package com.dalsalia.huyusdk.youdao.video;

import android.app.Activity;

import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;
import com.youdao.sdk.video.YouDaoVideo;

public class YouDaoVideoADImpl extends BaseAD implements IVideoAD {

    YouDaoVideo mYouDaoVideo;
    private boolean mIsLoaded;
    public YouDaoVideoADImpl(YouDaoVideo rewardVideoAd, boolean isLoaded) {
        this.mYouDaoVideo = rewardVideoAd;
        mIsLoaded = isLoaded;
    }

    @Override
    public void showVideoAD(Activity activity) {
        // If the wrapper was built with false, this call does nothing and reports nothing, so the
        // caller gets no sign that nothing played.
        if (mIsLoaded) {
            mYouDaoVideo.play();
        }
    }

    @Override
    public void setVideoADListener(IVideoADListenerWithAD videoADListener) {

    }

    @Override
    public void setShowDownLoadBar(boolean showDownLoadBar) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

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
