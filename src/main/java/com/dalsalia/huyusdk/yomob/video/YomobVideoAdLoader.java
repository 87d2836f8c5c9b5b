/*
 * Loads a Yomob rewarded video through TGSDK and turns SDK callbacks into listener and loader
 * callbacks. loadVideoAD resets the flags, arms the timeouts, initializes TGSDK, preloads, and
 * then registers the ad event listener. The flags mIsLoaded and isTimeOut are shared by the
 * timeout runnable, the countdown timer and the preload callbacks, and they decide which path
 * reports. A successful award-video load stores a YomobVideoAdImpl in mYomobVideoAd, which the
 * show, click and close events need.
 */
package com.dalsalia.huyusdk.yomob.video;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.soulgame.sgsdk.tgsdklib.TGSDK;
import com.soulgame.sgsdk.tgsdklib.ad.ITGADListener;
import com.soulgame.sgsdk.tgsdklib.ad.ITGPreloadListener;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.IVideoADLoaderCallback;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;
import com.dalsalia.huyusdk.base.video.IVideoADLoader;

/**
 * Loads one Yomob rewarded video. Failure is reported once, by whichever of the slot timeout,
 * the fixed 8-second timer or a preload error comes first.
 */
public class YomobVideoAdLoader implements IVideoADLoader {

    /**
     * Set only when an award video loads and couldShowAd holds; the countdown timer's onFinish is
     * its only reader.
     */
    private boolean mIsLoaded = false;

    /**
     * Created on success; show, click and reward events are dropped while it is null.
     */
    YomobVideoAdImpl mYomobVideoAd;
    /**
     * Bound to the main looper, so the slot timeout runnable runs on the main thread.
     */
    private  Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when the slot timeout or the 8-second timer fires; while set, award loads and preload
     * failures are ignored.
     */
    private boolean isTimeOut = false;


    @Override
    public void loadVideoAD(final Activity activity, final ADSlot adSlot, final IADLoaderCallback iadLoaderCallback,
                            final IVideoADListenerWithAD videoADListenerWithAD) {
        final String appId = adSlot.getAppId();
        final String codeId = adSlot.getCodeId();
        long preloadVideoTimeout = adSlot.getPreloadVideoTimeout();
        // Both flags are reset on every call, so a previous load's result cannot silence this one.
        mIsLoaded = false;
        isTimeOut = false;
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Marks the timeout so that the timer's onFinish stays silent and a late award
                // load is ignored; the countdown timer itself is not cancelled here.
                isTimeOut = true;
                videoADListenerWithAD.onNoAD(new ADError("超时"));
                iadLoaderCallback.loadFailed("超时");
            }
        };
        // Online slots get no slot timeout and rely only on the 8-second timer. Example: with a
        // 3000 ms timeout on a non-online slot, the runnable reports failure at 3000 ms and the
        // timer finds isTimeOut set at 8000 ms.
        if (!adSlot.isOnlineVideo()) {
            mHandler.postDelayed(runnable, preloadVideoTimeout);
        }
        // Fixed overall limit of 8000 ms. The 1000 ms ticks only log; onFinish is the only check
        // of mIsLoaded. A failure already reported by the slot timeout or the preload silences it.
        final CountDownTimer countDownTimer = new CountDownTimer(8000, 1000) {
            @Override
            //计时过程显示
            public void onTick(long millisUntilFinished) {
                LogUtil.e("TGSDK--millisUntilFinished:" + millisUntilFinished);
            }

            @Override
            //计时完毕时触发
            public void onFinish() {
                if (!mIsLoaded && !isTimeOut) {
                    isTimeOut = true;
                    mHandler.removeCallbacks(runnable);
                    if(LogUtil.isLogOn()){
                        LogUtil.d(YomobVideoAdLoader.this, "加载超时");
                    }
                    videoADListenerWithAD.onNoAD(new ADError("加载超时"));
                    iadLoaderCallback.loadFailed("加载超时");
                }
            }
        }.start();


        TGSDK.setDebugModel(true);
       // Runs on every load, before preloadAd, together with the debug-mode call above.
       TGSDK.initialize(activity, appId, null);
        TGSDK.preloadAd(activity, new ITGPreloadListener() {
            @Override
            public void onPreloadSuccess(String s) {

                // Preload success only notifies a callback that implements IVideoADLoaderCallback;
                // it neither sets mIsLoaded nor cancels the timeouts, because success counts only
                // in onAwardVideoLoaded.
                if (iadLoaderCallback instanceof IVideoADLoaderCallback) {
                    ((IVideoADLoaderCallback) iadLoaderCallback).onADLoaded();

                }
            }

            @Override
            public void onPreloadFailed(String s, String s1) {
                if (LogUtil.isLogOn()) {
                    LogUtil.d(YomobVideoAdLoader.this, s + s1);
                }
                // Once the slot timeout or the 8-second timer has fired, a later preload failure is
                // not reported again.
                if (!isTimeOut) {
                    // Both pending timeouts are cancelled before reporting, so neither can report
                    // a second failure; the message joins the two strings with no separator.
                    mHandler.removeCallbacks(runnable);
                    countDownTimer.cancel();
                    videoADListenerWithAD.onNoAD(new ADError(s + s1));
                    iadLoaderCallback.loadFailed(s + s1);
                }
            }

            @Override
            public void onInterstitialLoaded(String s) {

            }

            @Override
            public void onInterstitialVideoLoaded(String s) {

            }

            @Override
            public void onAwardVideoLoaded(String s) {

                // A load that arrives after the 8-second timer or the slot timeout fired is
                // ignored. Success also requires couldShowAd for codeId. Setting mIsLoaded keeps
                // the timer silent, and removing the runnable cancels the slot timeout. Online
                // video is reported with false and handed to the listener, as other loaders do.
                if(!isTimeOut){
                    if(!adSlot.isOnlineVideo()){

                        if (TGSDK.couldShowAd(codeId)) {
                            mHandler.removeCallbacks(runnable);
                            mIsLoaded = true;
                            loadFinish(iadLoaderCallback, codeId);
                        }
                    } else if (TGSDK.couldShowAd(codeId)) {
                        // No runnable is removed here, because it is posted only for non-online
                        // slots.
                        mIsLoaded = true;
                        mYomobVideoAd = new YomobVideoAdImpl(codeId);
                        iadLoaderCallback.loadFinish(mYomobVideoAd, false);
                        videoADListenerWithAD.onADLoaded(mYomobVideoAd);
                    }
                }
            }
        });

        // Registered on every load call. Show and click are forwarded only after a load has
        // created mYomobVideoAd.
        TGSDK.setADListener(new ITGADListener() {//视频广告的具体事件监听
            @Override
            public void onShowSuccess(final String s, final String s1) {


                if(videoADListenerWithAD!=null) {
                    if(mYomobVideoAd != null)
                    {
                        videoADListenerWithAD.onAdShow(mYomobVideoAd);
                    }
                }
            }

            @Override
            public void onShowFailed(String s, String s1, String s2) {

            }

            @Override
            public void onADClick(final String s, final String s1) {



                if(videoADListenerWithAD!=null) {
                    if(mYomobVideoAd != null)
                    {
                        videoADListenerWithAD.onAdVideoBarClick(mYomobVideoAd);//激励视频广告的点击事件
                    }
                }
            }

            @Override
            public void onADClose(final String s, final String s1, final boolean b) {


                // Close is reported even if no ad object exists yet.
                if(videoADListenerWithAD!=null) {
                    videoADListenerWithAD.onAdClose();//激励视频广告的关闭事件
                }

                if (videoADListenerWithAD!=null) {
                    if(mYomobVideoAd != null)
                    {
                        // Completion and a reward with amount 4 and name "yomob reward" follow
                        // only when the close flag b is true.
                        if(b){
                            videoADListenerWithAD.onVideoComplete(mYomobVideoAd);
                            videoADListenerWithAD.onRewardVerify(mYomobVideoAd,true,4,"yomob reward");
                        }
                    }
                }
            }
        });
    }


    /**
     * Replaces any earlier ad object and reports it with true; with a null callback nothing is
     * created, so mYomobVideoAd stays as it was.
     */
    private void loadFinish(IADLoaderCallback loaderCallback, String codeId) {
        if (null != loaderCallback) {
            mYomobVideoAd = new YomobVideoAdImpl(codeId);
            loaderCallback.loadFinish(mYomobVideoAd, true);
        }
    }

}
