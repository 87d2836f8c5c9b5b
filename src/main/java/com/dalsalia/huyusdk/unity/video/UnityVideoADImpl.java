/*
 * Wraps one Unity Ads placement, identified by zoneId, as a video ad. showVideoAD plays the
 * placement only when Unity Ads reports it ready. The inner UnityAdsListener turns Unity callbacks
 * into calls on the stored video listener and loader callback. Ready and reward events are
 * filtered to this zoneId.
 */
package com.dalsalia.huyusdk.unity.video;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.misc.Utilities;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;

public class UnityVideoADImpl extends BaseAD implements IVideoAD {
    private IADLoaderCallback iadLoaderCallback;
    private IVideoADListenerWithAD videoADListener;


    /**
     * Matched against the placement id in the ready and finish callbacks, so those events for
     * other placements are ignored.
     */
    public String zoneId;
    public UnityVideoADImpl(String zoneId) {
        this.zoneId = zoneId;
    }

    /**
     * Supplies the listener and loader callback that the inner listener's events go to; the
     * one-argument constructor leaves both null, and loadFinish skips a null loader callback.
     */
    public UnityVideoADImpl(String zoneId, IVideoADListenerWithAD videoADListenerWithAD, IADLoaderCallback iadLoaderCallback) {
        this.zoneId = zoneId;
        this.videoADListener = videoADListenerWithAD;
        this.iadLoaderCallback = iadLoaderCallback;
    }


    @Override
    public void showVideoAD(Activity activity) {

        // When the placement is not ready, nothing is shown and no callback fires.
        if (UnityAds.isReady(zoneId)) {
            UnityAds.show(activity,zoneId);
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
        return false;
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


    class UnityAdsListener implements IUnityAdsListener{
        @Override
        public void onUnityAdsReady(final String s) {
            // The zone check and loadFinish run on the UI thread, so the loader callback is
            // invoked on the main thread.
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (zoneId.equals(s)) {
                        if(LogUtil.isLogOn()){
                            LogUtil.d(UnityVideoADImpl.this,"激励视频 onRewardVideoCached");
                        }

                        LogUtil.e("lihua:unityAd  cache  "+zoneId);
                        loadFinish(iadLoaderCallback);
                    }
                }
            });
        }

        @Override
        public void onUnityAdsStart(String s) {
            videoADListener.onAdShow(UnityVideoADImpl.this);
            LogUtil.e("lihua:unityAd  show");
        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            // Only COMPLETED produces callbacks. onVideoComplete fires for any placement, but the
            // reward, with amount 5 and name "unity", is only granted when s equals zoneId.
            if(finishState == UnityAds.FinishState.COMPLETED){
                videoADListener.onVideoComplete(UnityVideoADImpl.this);
                LogUtil.e("lihua:unityAd  complete");
                if(zoneId.equals(s)){

                    videoADListener.onRewardVerify(UnityVideoADImpl.this,true,5,"unity");
                    LogUtil.e("lihua:unityAd  reward");
                }

            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            if(LogUtil.isLogOn()){
                LogUtil.d(UnityVideoADImpl.this,"激励视频 load onError "+s);
            }
            LogUtil.e("lihua:unityAd  failed");
            // Unity's message string becomes the ADError text.
            videoADListener.onNoAD(new ADError(s));
        }
    }
    /**
     * Reports a successful load, passing true to the callback.
     */
    private void loadFinish(IADLoaderCallback loaderCallback){
        if(null != loaderCallback ){
            loaderCallback.loadFinish(this, true);
        }
    }

}
