/*
 * Loads a Mintegral reward video for an ad slot and relays its events to the caller's loader
 * callback and video listener. loadVideoAD initialises MvManager, arms a main-thread timeout for
 * preload slots, registers a listener on a new MTGRewardVideoHandler and then starts the load. The
 * listener creates the MvVideoADImpl wrapper around the handler and passes it to
 * callback.loadFinish; later show, close and click events are forwarded with that wrapper. The
 * timeout runnable and the listener share isTimeOut, so load results that arrive after the timeout
 * has fired are dropped.
 */
package com.dalsalia.huyusdk.mv.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.IVideoADLoaderCallback;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;
import com.dalsalia.huyusdk.base.video.IVideoADLoader;
import com.dalsalia.huyusdk.mv.MvManager;

public class MvVideoADLoader implements IVideoADLoader {

    private MTGRewardVideoHandler mMTGRewardVideoHandler = null;
    private MvVideoADImpl mvVideoAD=null;
    /**
     * Bound to the main looper, so the timeout runnable runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only by the timeout runnable and never cleared here, so once it fires it stays true for
     * the rest of this loader's life.
     */
    private boolean isTimeOut = false;

    @Override
    public void loadVideoAD(Activity activity, ADSlot adSlot, IADLoaderCallback callback, IVideoADListenerWithAD videoADListener) {
        LogUtil.e("加载mv视频广告");
        String appId=adSlot.getAppId();
        String codeId = adSlot.getCodeId();

        // The SDK is initialised before the handler is created and the load is started.
        MvManager.init(appId,activity.getApplication());
        // Passed to postDelayed, so it is in milliseconds.
        long preloadTimeOut = adSlot.getPreloadVideoTimeout();
        // Armed only for preload slots. It sets isTimeOut so that a later load, load failure or
        // show failure is not reported after it.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                isTimeOut = true;
                videoADListener.onNoAD(new ADError("超时"));
                callback.loadFailed("超时");
            }
        };
        // Online slots get no timeout, so isTimeOut stays false for them.
        if (!adSlot.isOnlineVideo()) {
            mHandler.postDelayed(runnable, preloadTimeOut);
        }
        // Each call replaces the previous handler, which also drops the previous listener's link
        // to these fields.
        mMTGRewardVideoHandler = new MTGRewardVideoHandler(activity,codeId);
        mMTGRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onLoadSuccess(String placementId) {
                LogUtil.e("加载mv onLoadSuccess");
                // An early notice that carries no ad; it is sent only when the callback implements
                // the extended interface.
                if(callback instanceof IVideoADLoaderCallback) {
                    ((IVideoADLoaderCallback) callback).onADLoaded();
                }
            }

            @Override
            public void onVideoLoadSuccess(String placementId) {
                LogUtil.e("加载mv onVideoLoadSuccess");
                // Online slots hand the ad over with false and notify the listener too. Preload
                // slots cancel the timeout and hand it over with true, unless it already fired.
                if(adSlot.isOnlineVideo()){
                    if (videoADListener != null  && mMTGRewardVideoHandler != null) {
                        // mvVideoAD must be set before show, close and click events arrive,
                        // because those events forward it.
                        mvVideoAD=new MvVideoADImpl(mMTGRewardVideoHandler);
                        callback.loadFinish(mvVideoAD, false);
                        videoADListener.onADLoaded(mvVideoAD);
                    }
                }else if (!isTimeOut) {
                    mHandler.removeCallbacks(runnable);
                    loadFinish(callback);
                }
            }

            @Override
            public void onVideoLoadFail(String s) {
                LogUtil.e("加载mv onVideoLoadFail "+s);
                // Clearing the runnable here stops a later timeout from reporting a second failure
                // for the same load.
                if(!isTimeOut) {
                    videoADListener.onNoAD(new ADError(s));
                    callback.loadFailed(s);
                    mHandler.removeCallbacks(runnable);
                }
            }

            @Override
            public void onAdShow() {
                LogUtil.e("加载mv onAdShow ");
                if(videoADListener!=null && mvVideoAD!=null){
                    videoADListener.onAdShow(mvVideoAD);
                }
            }

            @Override
            public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
                LogUtil.e("加载mv onAdClose ");
                // A reward is reported only for a complete view, always with amount 300 and name
                // "mv", ignoring the rewardName and rewardAmount passed in.
                if(isCompleteView) {
                    if(videoADListener!=null && mvVideoAD!=null){
                        videoADListener.onVideoComplete(mvVideoAD);
                        videoADListener.onRewardVerify(mvVideoAD,true,300,"mv");
                    }
                }
                // Close is forwarded whether or not the view completed, and after any reward
                // events.
                if(videoADListener!=null){
                    videoADListener.onAdClose();
                }
            }

            @Override
            public void onShowFail(String s) {
                LogUtil.e("加载mv onShowFail "+s);
                // A show failure reaches only the listener; the loader callback is not told.
                if(!isTimeOut) {
                    videoADListener.onNoAD(new ADError(s));
                    mHandler.removeCallbacks(runnable);
                }
            }

            @Override
            public void onVideoAdClicked(String s) {
                if(videoADListener != null){
                    // Unlike onAdShow, mvVideoAD is passed without a null check.
                    videoADListener.onAdVideoBarClick(mvVideoAD);
                }
            }
        });
        // Called last, so the listener is in place before any load event can arrive.
        mMTGRewardVideoHandler.load();
    }

    /**
     * Preload path: hands over the wrapper with true, while the online path passes false.
     */
    private void loadFinish(IADLoaderCallback callback) {
        if (callback != null && mMTGRewardVideoHandler != null) {
            mvVideoAD=new MvVideoADImpl(mMTGRewardVideoHandler);
            callback.loadFinish(mvVideoAD, true);
        }
    }

}
