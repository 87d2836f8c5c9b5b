/*
 * Wraps a Yomob TGSDK ad code id as a video ad. The ad is shown only when TGSDK says it can be
 * shown, and it counts as expired whenever it cannot. Lifecycle events are forwarded to TGSDK
 * using the Activity of the last show, so they do nothing before the first show.
 */
package com.dalsalia.huyusdk.yomob.video;

import android.app.Activity;

import com.soulgame.sgsdk.tgsdklib.TGSDK;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;

public class YomobVideoAdImpl extends BaseAD implements IVideoAD {
    private String mCodeId;
    /**
     * Set only by showVideoAD once an ad is actually shown; each lifecycle method forwards only
     * when this is non-null.
     */
    private Activity mActivity;

    public  YomobVideoAdImpl(String codeId) {
        this.mCodeId = codeId;
    }
    @Override
    public void showVideoAD(Activity activity) {
        if (TGSDK.couldShowAd(mCodeId)) {
            TGSDK.showAd(activity, mCodeId);
            // Recorded after showAd, so later lifecycle calls reach TGSDK with that Activity.
            mActivity = activity;
        }
    }

    @Override
    public void setVideoADListener(IVideoADListenerWithAD videoADListener) {

    }

    @Override
    public void setShowDownLoadBar(boolean b) {

    }

    @Override
    public boolean isExpired() {
        // Expiry follows couldShowAd directly: true exactly when TGSDK cannot show this code id
        // right now.
        return !TGSDK.couldShowAd(mCodeId);

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onPause() {
        if (mActivity != null) {
            TGSDK.onPause(mActivity);
        }
    }

    @Override
    public void onResume() {
        if (mActivity != null) {
            TGSDK.onResume(mActivity);
        }
    }

    @Override
    public void onStop() {
        if (mActivity != null) {

            TGSDK.onStop(mActivity);
        }
    }

    @Override
    public void onDestroy() {
        if (mActivity != null) {
            TGSDK.onDestroy(mActivity);
        }
    }

    @Override
    public void onStart() {
        if (mActivity != null) {
            TGSDK.onStart(mActivity);
        }
    }
}
