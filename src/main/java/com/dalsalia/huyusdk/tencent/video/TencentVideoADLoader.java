/*
 * Loads a Tencent reward video ad and relays the SDK's lifecycle events to the slot's
 * IADLoaderCallback and IVideoADListenerWithAD. adSlot.isOnlineVideo() selects one of two modes.
 * For online video, onADLoad checks the elapsed time against videoWaitTime and calls loadFinish
 * itself. For preloaded video, a delayed timeout task is armed and loadFinish waits for
 * onVideoCached. The fields mIsGetUrl, isTimeOut, rewardVideoAD and tencentVideoAD are shared by
 * loadVideoAD, the listener callbacks and the timeout task, and each new load replaces
 * rewardVideoAD and clears isTimeOut.
 */
package com.dalsalia.huyusdk.tencent.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.IVideoADLoaderCallback;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;
import com.dalsalia.huyusdk.base.video.IVideoADLoader;
import com.dalsalia.huyusdk.tencent.ClazzUtil;

/**
 * load激励视频广告
 */
public class TencentVideoADLoader implements IVideoADLoader {

    private RewardVideoAD rewardVideoAD = null;
    private TencentVideoADImpl tencentVideoAD = null;
    /**
     * Bound to the main looper, so the timeout task runs on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Treated as seconds; onADLoad multiplies it by 1000 before comparing it with elapsed
     * milliseconds.
     */
    private long videoWaitTime;//设置线上激励视频获取播放url的超时时间，超过这个时间就会失败

    @Override
    public void loadVideoAD(Activity activity, final ADSlot adSlot, final IADLoaderCallback callback, final IVideoADListenerWithAD videoADListener) {
        LogUtil.e("gdt 激励视频 loadVideoAD "+this);
        // Wall-clock start time that onADLoad uses to measure how long an online load took.
        final long startTime = System.currentTimeMillis();
        String appId=adSlot.getAppId();
        String postId=adSlot.getCodeId();
        videoWaitTime = adSlot.getVideoWaitTime();
        // Preload timeout, passed to postDelayed as milliseconds.
        long timeOut = adSlot.getPreloadVideoTimeout();
        // Cleared at each new load so a timeout from an earlier load does not silence this load's
        // callbacks.
        isTimeOut = false;

		/*timeRunnable是超时的任务,如果preloadVideoTimeout到了缓存视频结果还没返回，就执行这个任务*/
        final Runnable timeRunnable = new Runnable() {
            @Override
            public void run() {
                isTimeOut = true;
                videoADListener.onNoAD(new ADError("超时"));
                callback.loadFailed("超时");
            }
        };

        // The timeout is armed only for preloaded video; online loads rely on the videoWaitTime
        // check in onADLoad instead.
        if(!adSlot.isOnlineVideo()){//线上视频可以不用检测超时时间
            mHandler.postDelayed(timeRunnable, timeOut);
        }

        // Built with the application context rather than the activity itself.
        rewardVideoAD = new RewardVideoAD(activity.getApplicationContext(), appId, postId, new RewardVideoADListener() {
            /**
             * 1、下发广告成功
             */
            @Override
            public void onADLoad() {
                // With videoWaitTime 3, an online onADLoad arriving 3500 ms after start exceeds
                // 3000 ms and fails, while one at 2500 ms sets mIsGetUrl and continues.
                long endTime = System.currentTimeMillis();
                // For online video, a load slower than videoWaitTime is turned into onNoAD and
                // loadFailed; loadFinish is never called.
                if(adSlot.isOnlineVideo()&&(endTime-startTime)>videoWaitTime*1000){//如果videoWaitTime时间之内都没有获取到播放地址，直接算是加载失败了，不会去回调加载成功
                    mIsGetUrl = false;
                    if(videoADListener!=null){
                        videoADListener.onNoAD(new ADError("在waittime时间内没获取到播放的url"));
                    }
                    callback.loadFailed("在waittime时间内没获取到播放的url");
                }else{
                    // For preloaded video this branch is always taken, because the time check
                    // applies only to online video.
                    mIsGetUrl = true;
                }
                if(mIsGetUrl){
                    LogUtil.e("gdt 激励视频 onADLoad ");
                    /**
                     * 2、缓存视频加载完成后，onVideoCached 会在 onADLoad 回调之后执行
                     */
                    LogUtil.e("gdt 激励视频 onADLoad loadFinish");
                    // Callbacks that also implement IVideoADLoaderCallback are told the ad data
                    // arrived, before the video itself is ready.
                    if(callback instanceof IVideoADLoaderCallback){
                        ((IVideoADLoaderCallback)callback).onADLoaded();
                    }
                    if(adSlot.isOnlineVideo()){//线上视频，直接拿到url然后回调加载完成
                        if(videoADListener!=null&&rewardVideoAD!=null){
                            // Creating the wrapper here lets the show, reward and completion
                            // events below reach the listener for online video.
                            tencentVideoAD = new TencentVideoADImpl(rewardVideoAD);
                            callback.loadFinish(tencentVideoAD,false);
                            videoADListener.onADLoaded(tencentVideoAD);
                        }
                    }
                }
            }

            @Override
            public void onVideoCached() {
                // Nothing is reported unless onADLoad first set mIsGetUrl, nor once the timeout
                // has reported failure.
                if(mIsGetUrl&&!isTimeOut){
                    LogUtil.e("gdt 激励视频 onVideoCached ");
                    // For online video loadFinish was already called in onADLoad, so this event
                    // adds nothing.
                    if(adSlot.isOnlineVideo()){//线上视频，到onVideoCached的时候代表视频直播流可以播放了
                    }else{//预加载视频
                        LogUtil.e("gdt 激励视频 onVideoCached loadFinish");
                        // Cancels the pending timeout so it cannot report a failure after this
                        // success.
                        mHandler.removeCallbacks(timeRunnable);
                        loadFinish(callback);
                    }
                }

            }

            /**
             * 3、广告展示
             */
            @Override
            public void onADShow() {
                LogUtil.e("gdt 激励视频 onADShow "+Thread.currentThread());
                // Shows that happen before a wrapper exists are not forwarded.
                if(videoADListener!=null&&tencentVideoAD!=null){
                    videoADListener.onAdShow(tencentVideoAD);
                }
            }

            /**
             * 4、广告曝光
             */
            @Override
            public void onADExpose() {
                LogUtil.e("gdt 激励视频 onADExpose ");
            }

            /**
             * 5、广告奖励信息回调
             */
            @Override
            public void onReward() {
                ClazzUtil.getListener(rewardVideoAD);
                LogUtil.e("gdt 激励视频 onReward ");
                if(videoADListener!=null&&tencentVideoAD!=null){
                    // The reward is reported as verified with the fixed amount 300 and name
                    // "tencent"; onReward receives no values of its own.
                    videoADListener.onRewardVerify(tencentVideoAD,true, 300, "tencent");
                }
            }

            /**
             * 6、广告被点击
             */
            @Override
            public void onADClick() {
                ClazzUtil.getListener(rewardVideoAD);
                LogUtil.e("gdt 激励视频 onADClick ");
                if(videoADListener!=null){
                    // Unlike show, reward and completion, a click is forwarded even while
                    // tencentVideoAD is still null.
                    videoADListener.onAdVideoBarClick(tencentVideoAD);
                }
            }

            /**
             * 7、视频播放完毕了
             */
            @Override
            public void onVideoComplete() {
                ClazzUtil.getListener(rewardVideoAD);
                LogUtil.e("gdt 激励视频 onVideoComplete ");
                if(videoADListener!=null&&tencentVideoAD!=null){
                    videoADListener.onVideoComplete(tencentVideoAD);
                }
            }

            /**
             * 8、广告被关闭
             */
            @Override
            public void onADClose() {
                ClazzUtil.getListener(rewardVideoAD);
                LogUtil.e("gdt 激励视频 onADClose ");
                if(videoADListener!=null){
                    videoADListener.onAdClose();
                }
            }

            /**
             * 9、广告流程出错
             */
            @Override
            public void onError(AdError adError) {
                ClazzUtil.getListener(rewardVideoAD);
                // Errors arriving after the timeout has fired are dropped, so a load reports
                // failure once.
                if(!isTimeOut){
                    LogUtil.e("gdt 激励视频 onError "+adError.getErrorMsg());
                    if(LogUtil.isLogOn()){
                        String log="腾讯激励视频 load onError "+adError.getErrorMsg();
                        LogUtil.d(TencentVideoADLoader.this,log);
                    }
                    // Cancels the timeout so it does not report a second failure.
                    mHandler.removeCallbacks(timeRunnable);
                    videoADListener.onNoAD(new ADError(adError.getErrorMsg()));
                    callback.loadFailed(adError.getErrorMsg());
                }
            }
        });

        rewardVideoAD.loadAD();
    }

    /**
     * Written only in onADLoad and read in onVideoCached; it is not reset when loadVideoAD starts,
     * so it keeps the value from the latest onADLoad.
     */
    private boolean mIsGetUrl;//是否获取到了播放url,线上视频专用
    /**
     * Set by the timeout task and cleared when a new load starts.
     */
    private boolean isTimeOut = false;//是否超时

    /**
     * Wraps the current rewardVideoAD and reports it with the flag true, where the online path
     * passes false; nothing happens if the callback or the ad is null.
     */
    private void loadFinish(IADLoaderCallback callback) {
        if(callback!=null&&rewardVideoAD!=null){
            tencentVideoAD = new TencentVideoADImpl(rewardVideoAD);
            callback.loadFinish(this.tencentVideoAD,true);
        }
    }
}
