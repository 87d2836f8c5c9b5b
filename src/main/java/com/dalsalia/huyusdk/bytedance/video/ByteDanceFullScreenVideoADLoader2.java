/*
 * Requests a full-screen video ad from the SDK and delivers it to the loader callback as a
 * ByteDanceFullScreenVideoADImpl2. Online slots finish in the load callback with loadFinish(ad,
 * false), provided the ad arrives within the wait time. Preloaded slots finish in the cache
 * callback with loadFinish(ad, true), and a main-thread timeout guards them. The fields
 * videoWaitTime, mIsGetUrl and isTimeOut are instance state. Each loadVideoAD call on this loader
 * and its SDK callbacks share them.
 */
package com.dalsalia.huyusdk.bytedance.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ttshell.sdk.api.TTFullScreenVideoOb;
import com.ttshell.sdk.api.TTObAppDownloadListener;
import com.ttshell.sdk.api.TTObNative;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.IVideoADLoaderCallback;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;
import com.dalsalia.huyusdk.base.video.IVideoADLoader;
import com.dalsalia.huyusdk.bytedance.ByteDanceADManager;
import com.dalsalia.huyusdk.bytedance.ByteDanceGetPkgUtil;
import com.dalsalia.huyusdk.bytedance.util.AdSlotConvert;

/**
 * 描述：加载头条SDK的全屏视频
 */
public class ByteDanceFullScreenVideoADLoader2 implements IVideoADLoader {

    private Handler mHandler;

    public ByteDanceFullScreenVideoADLoader2() {
        // Binding the handler to the main looper makes the timeout runnable run on the main
        // thread, whatever thread loadVideoAD is called on.
        mHandler = new Handler(Looper.getMainLooper());
    }
    /**
     * Given in seconds and copied from the slot at the start of each load.
     */
    private long videoWaitTime;
    /**
     * Rewritten in both branches of the wait-time check before it is read, so it only carries that
     * check's result into the success block.
     */
    private boolean mIsGetUrl;
    /**
     * Only the timeout runnable sets this. Once it is true, error and cache callbacks on this
     * loader report nothing.
     */
    private  boolean isTimeOut=false;
    @Override
    public void loadVideoAD(final Activity activity, final ADSlot adSlot,
                            final IADLoaderCallback callback, final IVideoADListenerWithAD videoADListener) {
        // Taken before the manager and native loader are created, so the elapsed time covers that
        // setup as well as the network request.
        final long startTime = System.currentTimeMillis();
        videoWaitTime = adSlot.getVideoWaitTime();
        String appId = adSlot.getAppId();
        String appName = adSlot.getAppId();
        final long preloadTimeOut = adSlot.getPreloadVideoTimeout();
        // The timeout runs only for preloaded (non-online) slots, after getPreloadVideoTimeout()
        // milliseconds. It sets isTimeOut so that a later onError or onFullScreenVideoCached is
        // ignored.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
               isTimeOut =true;
                // The failure goes to the listener first and then to the callback, with the same
                // message.
                videoADListener.onNoAD(new ADError("超时"));
                callback.loadFailed("超时");
            }
        };
        // Online slots get no timeout. The wait-time check on load is their only deadline.
        if (!adSlot.isOnlineVideo()) {
          mHandler.postDelayed(runnable, preloadTimeOut);
        }
        // Gets the manager for the slot's app id and creates a native loader bound to this
        // activity.
        TTObNative ttAdNative = ByteDanceADManager.getTTAdManager(activity,appId,appName).createObNative(activity);

        ttAdNative.loadFullScreenVideoOb(AdSlotConvert.convert(adSlot), new TTObNative.FullScreenVideoObListener() {
            // Holds the ad delivered to the load callback. The cache callback builds its wrapper
            // from this field, so it stays null if caching is reported without a prior load.
            private TTFullScreenVideoOb ttFullScreenVideoOb;
            @Override
            public void onError(int i, String s) {
                // Cancelling the timeout before reporting keeps the failure from being reported
                // twice, once here and once by the runnable.
                if (!isTimeOut) {
                    mHandler.removeCallbacks(runnable);
                    callback.loadFailed(s + "");
                    if (videoADListener!=null) {
                        videoADListener.onNoAD(new ADError(s+""));
                    }
                }
            }

            @Override
            public void onFullScreenVideoObLoad(TTFullScreenVideoOb ttFullScreenVideoOb) {
                long getTime = System.currentTimeMillis();
                // videoWaitTime is in seconds. With 3, a load arriving more than 3000 ms after the
                // request fails online slots, to the listener and the callback. Preloaded slots
                // always pass this check.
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
                if (mIsGetUrl) {
                    // This fires in both modes as soon as the ad arrives. For preloaded slots it
                    // comes before caching, and so before loadFinish.
                    if (callback instanceof IVideoADLoaderCallback) {
                        ((IVideoADLoaderCallback)callback).onADLoaded();
                    }
                    // Stored for onFullScreenVideoCached, which builds the preloaded wrapper from
                    // it.
                    this.ttFullScreenVideoOb=ttFullScreenVideoOb;
                    if (adSlot.isOnlineVideo()) {
                        // For online slots the listener hears onADLoaded before the callback gets
                        // loadFinish with false. Constructing the wrapper also makes it the ad's
                        // interaction listener.
                        final ByteDanceFullScreenVideoADImpl2 fullScreenVideoADImpl =
                                new ByteDanceFullScreenVideoADImpl2(ttFullScreenVideoOb);
                        fullScreenVideoADImpl.setVideoADListener(videoADListener);
                        videoADListener.onADLoaded(fullScreenVideoADImpl);
                        callback.loadFinish(fullScreenVideoADImpl, false);
                        // 4: download-type interaction
                        if (ttFullScreenVideoOb.getInteractionType() == 4) {
                            ByteDanceGetPkgUtil.getPackageName(activity, ttFullScreenVideoOb, fullScreenVideoADImpl);
                        }
                    }
                    // Installed for both modes. Every download event is received and ignored.
                    this.ttFullScreenVideoOb.setDownloadListener(new TTObAppDownloadListener() {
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
                        public void onIdle() {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });


                }



            }

            @Override
            public void onFullScreenVideoCached() {

                Log.d("devfull","onCached");
                // Only preloaded slots finish here, reporting loadFinish(..., true) after
                // cancelling the timeout; after the timeout reported failure, a late cache is
                // dropped. This needs onFullScreenVideoObLoad to have stored the ad first, because
                // the impl constructor calls into it.
                if (!adSlot.isOnlineVideo() && !isTimeOut) {
                    mHandler.removeCallbacks(runnable);
                    // For preloaded slots, only the callback learns of the wrapper.
                    // videoADListener.onADLoaded is not called on this path, though the wrapper
                    // still forwards the ad's later events to that listener.
                    final ByteDanceFullScreenVideoADImpl2 fullScreenVideoADImpl =
                            new ByteDanceFullScreenVideoADImpl2(ttFullScreenVideoOb);
                    fullScreenVideoADImpl.setVideoADListener(videoADListener);
                    callback.loadFinish(fullScreenVideoADImpl, true);
                    // 4: download-type interaction
                    if (ttFullScreenVideoOb.getInteractionType() == 4) {
                        ByteDanceGetPkgUtil.getPackageName(activity, ttFullScreenVideoOb, fullScreenVideoADImpl);
                    }

                }
            }
        });
    }

}
