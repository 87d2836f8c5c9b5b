/*
 * Loads one news-feed ad from the SDK, with a timeout run on the main thread. A delayed runnable
 * reports failure if no answer arrives in time and sets isTimeOut. Both SDK callbacks check that
 * flag first and cancel the runnable, so a result arriving after the timeout is not reported. On
 * success only the first returned item is wrapped and handed to both the ad listener and the
 * loader callback.
 */
package com.dalsalia.huyusdk.bytedance.newsfeed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.ttshell.sdk.api.TTFeedOb;
import com.ttshell.sdk.api.TTObNative;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.INewsFeedADLoaderCallback;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedAD;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedADLoader;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedListenerWithAD;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.bytedance.ByteDanceADManager;
import com.dalsalia.huyusdk.bytedance.util.AdSlotConvert;

import java.util.List;

/**
 *
 * TT信息流广告加载
 *
 */
public class ByteDanceNewsFeedADLoader implements INewsFeedADLoader {

    /**
     * Bound to the main looper, so the timeout runnable and its failure reports run on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Set only by the timeout runnable. Once it is true, both SDK callbacks return without
     * reporting anything.
     */
    private boolean isTimeOut = false;

    private long waitTime;

    @Override
    public void loadNewsFeedAD(final Activity activity,
                               final ViewGroup container, ADSlot adSlot,
                               final IADLoaderCallback loaderCallback, final NewsFeedListenerWithAD listenerWithAD) {

        String appId = adSlot.getAppId();
        String mediaName = adSlot.getAppId();

        final Runnable runnable = new Runnable() {

            @Override
            public void run() {
                isTimeOut = true;
                listenerWithAD.onNoAD(new ADError("超时"));
                loaderCallback.loadFailed("超时");
            }
        };

        // The preload video timeout is used as the wait. For example, 3000 ms means failure is
        // reported 3 s after the request if the SDK has not answered.
        waitTime = adSlot.getPreloadVideoTimeout();
        mHandler.postDelayed(runnable, waitTime);

        TTObNative ttObNative = ByteDanceADManager.getTTAdManager(activity, appId, mediaName).createObNative(activity);
        ttObNative.loadFeedOb(AdSlotConvert.convert(adSlot), new TTObNative.FeedObListener() {

            @Override
            public void onError(int i, String s) {

                if (isTimeOut) {
                    return;
                }
                // Cancels the pending timeout, so the failure is not reported a second time by the
                // runnable.
                mHandler.removeCallbacks(runnable);
                listenerWithAD.onNoAD(new ADError(s));
                loaderCallback.loadFailed(s);
            }

            @Override
            public void onFeedObLoad(List<TTFeedOb> list) {

                if (isTimeOut) {
                    return;
                }

                mHandler.removeCallbacks(runnable);

                // An empty or null result is treated as a failure and reported with a fixed
                // message to both receivers.
                if (list == null || list.size() == 0) {
                    listenerWithAD.onNoAD(new ADError("xl-服务无数据"));
                    loaderCallback.loadFailed("xl-服务无数据");
                    return;
                }
                // Only the first item is used, and any further items the SDK returns are
                // discarded.
                TTFeedOb item = list.get(0);
                INewsFeedAD ad = new ByteDanceNewsFeedADImpl(item);
                listenerWithAD.onFeedADLoaded(ad);

                // Callbacks of this subtype get an extra onADLoaded notice before loadFinish is
                // called.
                if (loaderCallback instanceof INewsFeedADLoaderCallback) {
                    ((INewsFeedADLoaderCallback) loaderCallback).onADLoaded();
                }
                loaderCallback.loadFinish(ad, false);
            }
        });
    }
}
