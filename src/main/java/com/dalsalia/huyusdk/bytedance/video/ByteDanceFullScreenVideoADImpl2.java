/*
 * Wraps a loaded full-screen video ad so the common video interface can show it and report its
 * events. The constructor registers the object as the ad's interaction listener. Show, bar-click,
 * close and completion events go to whichever listener setVideoADListener stored last. Closing
 * also reports a reward verification. Expiry combines the base check with whether the cached video
 * file still exists. The lifecycle and back-press methods do nothing.
 */
package com.dalsalia.huyusdk.bytedance.video;

import android.app.Activity;

import com.ttshell.sdk.api.TTFullScreenVideoOb;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;

import java.io.File;
import java.lang.reflect.Field;

/**
 * 描述：播放头条SDK加载的全屏视频
 */
public class ByteDanceFullScreenVideoADImpl2 extends BaseAD implements IVideoAD, TTFullScreenVideoOb.FullScreenVideoObInteractionListener {

    /**
     * The ad must be non-null, because the constructor calls into it at once.
     */
    private TTFullScreenVideoOb mFullScreenVideoOb;
    private IVideoADListenerWithAD mIVideoADListener;

    /**
     * Registers itself before any listener is set, so events that arrive before setVideoADListener
     * are dropped by the null checks below.
     */
    public ByteDanceFullScreenVideoADImpl2(TTFullScreenVideoOb fullScreenVideoOb) {
        mFullScreenVideoOb = fullScreenVideoOb;
        mFullScreenVideoOb.setFullScreenVideoObInteractionListener(this);
    }

    @Override
    public void showVideoAD(Activity activity) {
        mFullScreenVideoOb.showFullScreenVideoOb(activity);
    }

    @Override
    public void setVideoADListener(IVideoADListenerWithAD videoADListener) {
        mIVideoADListener = videoADListener;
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

    @Override
    public void onObShow() {
        if (mIVideoADListener != null) {
            mIVideoADListener.onAdShow(this);
        }
    }

    @Override
    public void onObVideoBarClick() {
        if (mIVideoADListener != null) {
            mIVideoADListener.onAdVideoBarClick(this);
        }
    }

    @Override
    public void onObClose() {
        if (mIVideoADListener != null) {
            mIVideoADListener.onAdClose();
            // The reward is reported on every close, right after onAdClose, with verified true,
            // amount 5 and a fixed name. Skipping changes nothing, since onSkippedVideo is empty.
            mIVideoADListener.onRewardVerify(this,true,5,"头条全屏视频");
        }
    }

    @Override
    public void onVideoComplete() {
        if (mIVideoADListener != null) {
            mIVideoADListener.onVideoComplete(this);
        }
    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public boolean isExpired(){
        boolean expired = super.isExpired();

        //检查文件存活方案
        try {
            // Reads the ad object's private field named "j" by reflection and uses its string form
            // as a file path. A missing file marks the ad expired. Any exception, including a null
            // field value failing on toString, is logged and leaves the base result as it was.
            Class tempClass = mFullScreenVideoOb.getClass();
            Field field = tempClass.getDeclaredField("j");
            field.setAccessible(true);
            LogUtil.e("tt_dev"+field.get(mFullScreenVideoOb));
            File file = new File(field.get(mFullScreenVideoOb).toString());
            if (!file.exists()) {
                LogUtil.e("tt_dev 文件不存在");
            }
            expired |= !file.exists();
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.e("tt_dev"+e.getMessage());
        }
        return expired;
    }

}
