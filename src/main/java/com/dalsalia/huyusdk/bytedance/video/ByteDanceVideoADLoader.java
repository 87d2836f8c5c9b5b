/*
 * Requests a rewarded video from the SDK and delivers it to the loader callback as a
 * ByteDanceVideoADImpl. Online slots finish in the load callback with loadFinish(ad, false) if the
 * ad arrives within the wait time. Preloaded slots finish in the cache callback through the
 * private loadFinish helper, with loadFinish(ad, true). A main-thread timeout guards the preloaded
 * slots. The fields videoWaitTime, mIsGetUrl and isTimeOut are instance state. Each loadVideoAD
 * call on this loader and its SDK callbacks share them.
 */
package com.dalsalia.huyusdk.bytedance.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ttshell.sdk.api.TTObNative;
import com.ttshell.sdk.api.TTRewardVideoOb;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.IVideoADLoaderCallback;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;
import com.dalsalia.huyusdk.base.video.IVideoADLoader;
import com.dalsalia.huyusdk.bytedance.ByteDanceADManager;
import com.dalsalia.huyusdk.bytedance.ByteDanceGetPkgUtil;
import com.dalsalia.huyusdk.bytedance.util.AdSlotConvert;

/**
 * 描述：加载头条SDK的激励视频
 */
public class ByteDanceVideoADLoader implements IVideoADLoader {

    private Handler mHandler;

    public ByteDanceVideoADLoader() {
        // Binding the handler to the main looper makes the timeout runnable run on the main
        // thread.
        mHandler = new Handler(Looper.getMainLooper());
    }
    /**
     * Given in seconds and copied from the slot at the start of each load.
     */
    private long videoWaitTime;
    private boolean mIsGetUrl;
    /**
     * Only the timeout runnable sets this. Once it is true, error and cache callbacks on this
     * loader report nothing.
     */
    private  boolean isTimeOut=false;
    @Override
    public void loadVideoAD(final Activity activity, final ADSlot adSlot,
                            final IADLoaderCallback callback, final IVideoADListenerWithAD videoADListener) {
        videoWaitTime = adSlot.getVideoWaitTime();
        // Taken after videoWaitTime is read but before the manager is created, so the elapsed time
        // includes that setup.
        final long startTime = System.currentTimeMillis();
        String appId = adSlot.getAppId();
        String appName = adSlot.getAppId();
        final long preloadTimeOut = adSlot.getPreloadVideoTimeout();
        // The timeout runs only for preloaded slots, after getPreloadVideoTimeout() milliseconds.
        // It sets isTimeOut so that a later onError or onRewardVideoCached is ignored.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
               isTimeOut =true;
                videoADListener.onNoAD(new ADError("超时"));
                callback.loadFailed("超时");
            }
        };
        // Online slots get no timeout. They rely on the wait-time check on load.
        if (!adSlot.isOnlineVideo()) {
          mHandler.postDelayed(runnable, preloadTimeOut);
        }
        TTObNative ttAdNative = ByteDanceADManager.getTTAdManager(activity,appId,appName).createObNative(activity);
        LogUtil.e("激励视频 -- 加载头条视频");
        ttAdNative.loadRewardVideoOb(AdSlotConvert.convert(adSlot), new TTObNative.RewardVideoObListener() {
            // Holds the ad from the load callback, so the loadFinish helper can wrap it once
            // caching is reported.
            private TTRewardVideoOb mTTRewardVideoOb;
            @Override
            public void onError(int i, String s) {
                if (!isTimeOut) {
                    if (LogUtil.isLogOn()) {
                        LogUtil.d(ByteDanceVideoADLoader.this, "激励视频 load onError " + i + " " + s);
                    }
                    // The timeout is cancelled before reporting, so the failure is reported only
                    // once. The listener hears it before the callback does.
                    mHandler.removeCallbacks(runnable);
                    videoADListener.onNoAD(new ADError(s));
                    callback.loadFailed(s);
                }
            }

            @Override
            public void onRewardVideoObLoad(TTRewardVideoOb ttRewardVideoOb) {
                // Elapsed milliseconds are compared against videoWaitTime in seconds. With 5, more
                // than 5000 ms from request to load fails an online slot, to the listener and the
                // callback. Preloaded slots always pass.
                long getTime = System.currentTimeMillis();
                //下载视频的时间和播放时长 小于等于 规定的waittime时间才能下载起来
                if (adSlot.isOnlineVideo() && (getTime - startTime) > videoWaitTime * 1000) {
                    mIsGetUrl = false;
                    if (videoADListener != null) {
                        //超过规定的时间没有下载完成，就不请求广告了
                        videoADListener.onNoAD(new ADError("在waittime时间内没获取到播放的url"));
                    }
                    callback.loadFailed("在waittime时间内没获取到播放的url");
                } else {
                    mIsGetUrl = true;
                }
                // Set in both branches just above, so this simply continues the in-time case.
                if (mIsGetUrl) {
                    if (LogUtil.isLogOn()) {
                        LogUtil.e("激励视频 onRewardVideoObLoad " + ttRewardVideoOb.getClass().getName());
                    }
                    if (callback instanceof IVideoADLoaderCallback) {
                        ((IVideoADLoaderCallback)callback).onADLoaded();
                    }
                    // Must be stored before onRewardVideoCached runs, or loadFinish finds null and
                    // reports nothing.
                    this.mTTRewardVideoOb = ttRewardVideoOb;
                    // 4: download-type interaction
                    if (this.mTTRewardVideoOb.getInteractionType() == 4) {
                        // The package lookup gets its own wrapper, built before and apart from the
                        // one delivered below, with no listener, activity, slot or callback set.
                        ByteDanceGetPkgUtil.getPackageName(activity, this.mTTRewardVideoOb, new ByteDanceVideoADImpl(this.mTTRewardVideoOb));
                    }
                    if (adSlot.isOnlineVideo()) {
                        // The wrapper gets the activity, slot and callback before the listener,
                        // and the callback gets loadFinish with false before the listener gets
                        // onADLoaded. The full-screen loader uses the opposite order.
                        ByteDanceVideoADImpl impl = new ByteDanceVideoADImpl(mTTRewardVideoOb);
                        impl.setActivity(activity);
                        impl.setADSlot(adSlot);
                        impl.setCallback(callback);
                        impl.setVideoADListener(videoADListener);
                        callback.loadFinish(impl, false);
                        videoADListener.onADLoaded(impl);
                    }
                }
            }

            @Override
            public void onRewardVideoCached() {
                if (LogUtil.isLogOn()) {
                    LogUtil.d(ByteDanceVideoADLoader.this, "激励视频 onRewardVideoCached");
                }
                // Preloaded slots finish here, with the timeout cancelled first. After the timeout
                // reported failure, a late cache is dropped like a late error.
                if (!adSlot.isOnlineVideo() && !isTimeOut) {
                    // The timeout is cancelled before loadFinish runs. If no ad was stored,
                    // nothing is reported and the load ends silently.
                    mHandler.removeCallbacks(runnable);
                    loadFinish();
                }
            }

            private void loadFinish() {

                // Builds and reports a wrapper only when both a callback and a stored ad exist.
                // The true flag marks it as cached. The listener gets no onADLoaded on this path.
                if (callback != null && mTTRewardVideoOb != null) {
                    ByteDanceVideoADImpl impl = new ByteDanceVideoADImpl(mTTRewardVideoOb);
                    impl.setActivity(activity);
                    impl.setADSlot(adSlot);
                    impl.setCallback(callback);
                    impl.setVideoADListener(videoADListener);
                    callback.loadFinish(impl, true);
                }
            }
        });
    }

}
