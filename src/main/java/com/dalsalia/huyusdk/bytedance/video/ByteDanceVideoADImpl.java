/*
 * Wraps a loaded rewarded video so the common video interface can show it, forward its events and
 * check expiry. The ad's interaction and download listeners are installed only when
 * setVideoADListener is called. Events report this wrapper as the ad. The reward verification is
 * passed through from the ad's own callback. The loader supplies the activity, slot and callback
 * through setters after construction. The lifecycle and back-press methods do nothing.
 */
package com.dalsalia.huyusdk.bytedance.video;

import android.app.Activity;

import com.ttshell.sdk.api.TTObAppDownloadListener;
import com.ttshell.sdk.api.TTRewardVideoOb;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;

import java.io.File;
import java.lang.reflect.Field;

/**
 * 描述：播放头条SDK加载的激励视频
 */
public class ByteDanceVideoADImpl extends BaseAD implements IVideoAD {

    private TTRewardVideoOb mVideoOb;
    /**
     * These package-private fields are filled by the loader through the setters below, after
     * construction.
     */
    Activity activity;
    ADSlot adSlot;
    IADLoaderCallback callback;
    public ByteDanceVideoADImpl(TTRewardVideoOb rewardVideoOb) {
        mVideoOb = rewardVideoOb;
    }
    public void setActivity(Activity activity){
        this.activity = activity;
    }
    public void setADSlot(ADSlot slot){
        adSlot = slot;
    }
    public void setCallback(IADLoaderCallback loaderCallback){
        callback = loaderCallback;
    }
    @Override
    public void showVideoAD(Activity activity) {
        mVideoOb.showRewardVideoOb(activity);
    }

    @Override
    public void setVideoADListener(final IVideoADListenerWithAD videoADListener) {
        mVideoOb.setRewardObInteractionListener(new TTRewardVideoOb.RewardObInteractionListener() {
            @Override
            public void onObShow() {
                if (videoADListener != null) {
                    videoADListener.onAdShow(ByteDanceVideoADImpl.this);
                }

            }

            @Override
            public void onObVideoBarClick() {
                if (videoADListener != null) {
                    videoADListener.onAdVideoBarClick(ByteDanceVideoADImpl.this);
                }
            }

            @Override
            public void onObClose() {
                if (videoADListener != null) {
                    // Closing reports only onAdClose. The reward arrives separately through
                    // onRewardVerify.
                    videoADListener.onAdClose();
                }
            }

            @Override
            public void onVideoComplete() {
                if (videoADListener != null) {
                    videoADListener.onVideoComplete(ByteDanceVideoADImpl.this);
                }
            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onRewardVerify(boolean b, int i, String s) {
                if (videoADListener != null) {
                    videoADListener.onRewardVerify(ByteDanceVideoADImpl.this, b, i, s);
                }
            }

            @Override
            public void onSkippedVideo() {

            }
        });
        // Every download event is received and ignored.
        mVideoOb.setDownloadListener(new TTObAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    @Override
    public void setShowDownLoadBar(boolean showDownLoadBar) {
        // Forwarded to the ad, whereas the full-screen wrapper ignores this setting.
        mVideoOb.setShowDownLoadBar(showDownLoadBar);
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
    public boolean isExpired(){
        boolean expired = super.isExpired();

        //检查文件存活方案
        try {
            // Reads the ad object's private field named "h" by reflection and uses its string form
            // as a file path. A missing file marks the ad expired. Any exception is logged and
            // leaves the base result as it was.
            Class tempClass = mVideoOb.getClass();
            Field field = tempClass.getDeclaredField("h");
            field.setAccessible(true);
            LogUtil.e("tt_dev"+field.get(mVideoOb));
            File file = new File(field.get(mVideoOb).toString());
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
