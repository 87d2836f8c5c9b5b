/*
 * Loads one native ad from the KS ad SDK for a feed slot and races the request against a timeout
 * posted on the main thread. If the timer fires, it sets isTimeOut and reports failure. Each SDK
 * result first checks that flag, and if it is false, cancels the timer and reports. On success the
 * first ad is wrapped in KSNewsFeedADImpl and handed to both the listener and the loader callback.
 */
package com.dalsalia.huyusdk.ks.newsfeed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsNativeAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.INewsFeedADLoaderCallback;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedAD;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedADLoader;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedListenerWithAD;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.ks.KSManager;

import java.util.List;

public class KSNewsFeedADLoader implements INewsFeedADLoader {

    /**
     * Handler on the main looper, so the timeout runnable runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    //是否超时
    private boolean isTimeOut = false;

    //等待在设置的超时时间后进行处理
    private long waitTime;

    @Override
    public void loadNewsFeedAD(final Activity activity, final ViewGroup viewGroup, ADSlot adSlot, final IADLoaderCallback callback, final NewsFeedListenerWithAD listenerWithAD) {
        String codeID = adSlot.getCodeId();
        String appId = adSlot.getAppId();
        String packageName = activity.getPackageName();
        // Initialises the SDK with the slot's app id only while KSManager has not marked it
        // initialised.
        if(!KSManager.isKuaiShouInit){
            KSManager.initSDK(activity, appId, packageName);
        }

        //任务超时
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                isTimeOut = true;
                listenerWithAD.onNoAD(new ADError("超时"));
                callback.loadFailed("超时");
            }
        };

        //获取超时等待时长
        waitTime = adSlot.getPreloadVideoTimeout();
        // The timer starts before the position id is parsed, so each early exit below removes it
        // before reporting.
        mHandler.postDelayed(runnable, waitTime);

        // A null or empty code id leaves the position id at 0. A non-numeric one such as 'abc'
        // throws, and the exception's message is reported.
        long ksPosId = 0;
        if (!TextUtils.isEmpty(codeID)) {
            try {
                ksPosId = Long.valueOf(codeID);
            } catch (Exception e) {
                if (!isTimeOut) {
                    mHandler.removeCallbacks(runnable);
                    listenerWithAD.onNoAD(new ADError(e.getMessage()));
                    callback.loadFailed(e.getMessage());
                }
                return;
            }
        }

        AdScene adScene = new AdScene(ksPosId);
        KsAdSDK.getAdManager().loadNativeAd(adScene, new IAdRequestManager.NativeAdListener() {
            @Override
            public void onError(int error, String msg) {
                if (!isTimeOut) {
                    mHandler.removeCallbacks(runnable);
                    listenerWithAD.onNoAD(new ADError(error + ":" + msg));
                    callback.loadFailed(error + ":" + msg);
                }
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                if (!isTimeOut) {
                    mHandler.removeCallbacks(runnable);
                    // Only the first ad is checked, and only material type 1 passes, the code
                    // getImageMode maps to TYPE_KS_VIDEO. A list whose first ad is an image ad
                    // counts as no data even if later entries are video.
                    if (list == null || list.size() == 0 || list.get(0).getMaterialType() != 1) {
                        listenerWithAD.onNoAD(new ADError("xl-" + "服务无数据"));
                        callback.loadFailed("xl-" + "服务无数据");
                        return;
                    }
                    KsNativeAd ksNativeAd = list.get(0);
                    INewsFeedAD ksNewsFeedADImpl = new KSNewsFeedADImpl(ksNativeAd, activity);
                    listenerWithAD.onFeedADLoaded(ksNewsFeedADImpl);
                    // A callback that is also an INewsFeedADLoaderCallback gets onADLoaded before
                    // loadFinish.
                    if(callback instanceof INewsFeedADLoaderCallback){
                        ((INewsFeedADLoaderCallback) callback).onADLoaded();
                    }
                    callback.loadFinish(ksNewsFeedADImpl, false);
                }
            }
        });
    }
}
