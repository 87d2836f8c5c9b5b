/*
 * Loads one self-drawn unified native ad, races the load against a timeout on the main thread, and
 * on success wraps the first data object in TencentNewsFeedADImpl2, which builds its own view. A
 * timeout, an empty result or an SDK error each reports once to both the listener and the loader
 * callback. The isTimeOut flag and the removal of the runnable stop a late SDK answer from being
 * reported after a timeout. Unlike TencentNewsFeedADLoader, this class keeps no loaded ad and
 * never touches feedContainer.
 */
package com.dalsalia.huyusdk.tencent.newsfeed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.INewsFeedADLoaderCallback;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedAD;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedADLoader;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedListenerWithAD;
import com.dalsalia.huyusdk.base.util.ADError;

import java.util.List;

public class TencentNewsFeedADLoader2 implements INewsFeedADLoader {

    private NativeUnifiedAD mAdManager;

    /**
     * Bound to the main looper, so the timeout failure is reported on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Set only by the timeout runnable; once it is true, onADLoaded and onNoAD report nothing.
     */
    private boolean isTimeOut = false;
    private long waitTime;

    @Override
    public void loadNewsFeedAD(Activity activity, ViewGroup feedContainer, ADSlot adSlot, IADLoaderCallback loaderCallback, NewsFeedListenerWithAD listenerWithAD) {
        String appId = adSlot.getAppId();
        String codeId = adSlot.getCodeId();

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                isTimeOut = true;
                listenerWithAD.onNoAD(new ADError("超时"));
                loaderCallback.loadFailed("超时");
            }
        };
        waitTime = adSlot.getPreloadVideoTimeout();
        // Delay in milliseconds, taken from the slot's preload video timeout.
        mHandler.postDelayed(runnable,waitTime);

        mAdManager = new NativeUnifiedAD(activity, appId, codeId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                if (!isTimeOut){
                    // Cancels the timeout before any outcome is reported, so only one outcome
                    // reaches the callbacks.
                    mHandler.removeCallbacks(runnable);
                    if (list != null && list.size() != 0){
                        NativeUnifiedADData data = list.get(0);
                        // Building the wrapper inflates its layout and starts its image loads
                        // before either callback hears about the ad.
                        INewsFeedAD tencentNewsFeedAD = new TencentNewsFeedADImpl2(activity,data);
                        listenerWithAD.onFeedADLoaded(tencentNewsFeedAD);
                        if (loaderCallback instanceof INewsFeedADLoaderCallback){
                            ((INewsFeedADLoaderCallback)loaderCallback).onADLoaded();
                        }
                        loaderCallback.loadFinish(tencentNewsFeedAD, false);
                    }else {
                        // An empty or null list counts as a failure, with one fixed message sent
                        // to both the listener and the loader callback.
                        listenerWithAD.onNoAD(new ADError("xl-服务无数据"));
                        loaderCallback.loadFailed("xl-服务无数据");
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                if (!isTimeOut){
                    mHandler.removeCallbacks(runnable);
                    listenerWithAD.onNoAD(new ADError(adError.getErrorMsg()));
                    loaderCallback.loadFailed(adError.getErrorMsg());
                }
            }
        });
        // Asks for a single ad; only the first data object in the list is used.
        mAdManager.loadData(1);




    }
}
