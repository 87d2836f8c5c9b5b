package com.dalsalia.huyusdk.mv.video;

import android.app.Activity;

import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;

/**
 * Wraps a Mintegral reward video handler. Events arrive through the loader's listener, so the
 * listener and lifecycle hooks do nothing here.
 */
public class MvVideoADImpl extends BaseAD implements IVideoAD {

    private MTGRewardVideoHandler mMTGRewardVideoHandler;

    public MvVideoADImpl(MTGRewardVideoHandler handler) {
        mMTGRewardVideoHandler = handler;
    }

    @Override
    public void showVideoAD(Activity activity) {
        if (mMTGRewardVideoHandler.isReady()) {
            mMTGRewardVideoHandler.show();
        }
    }

    @Override
    public boolean isExpired() {
        // Expired simply means the video can no longer be shown.
        return !mMTGRewardVideoHandler.isReady();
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
