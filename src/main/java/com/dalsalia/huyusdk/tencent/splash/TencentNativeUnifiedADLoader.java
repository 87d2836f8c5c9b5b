/*
 * Loads a native unified ad from the Tencent ad SDK for use as a splash ad and reports the result
 * through the caller's IADLoaderCallback. The listener given to NativeUnifiedAD picks one returned
 * item with a non-empty image URL and prefetches that image with PicassoUtils. Only after that
 * does it call loadFinish with a TencentNativeUnifiedADImpl wrapping the item. No suitable item, a
 * failed image fetch or onNoAD each end in loadFailed.
 */
package com.dalsalia.huyusdk.tencent.splash;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.splash.ISplashADLoader;
import com.dalsalia.huyusdk.picasso.Callback;
import com.dalsalia.huyusdk.tencent.nativ.TencentNativeUnifiedADImpl;
import com.dalsalia.huyusdk.utils.PicassoUtils;

import java.util.List;

/**
 * 加载开屏广告
 */
public class TencentNativeUnifiedADLoader implements ISplashADLoader {


    @Override
    public void loadSplashAD(Activity activity, ADSlot adSlot, IADLoaderCallback callback) {
        final String postId=adSlot.getCodeId();
        String appId=adSlot.getAppId();
        NativeUnifiedAD nativeUnifiedAD=new NativeUnifiedAD(activity, appId, postId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {

                // Scans in list order and keeps the first item whose image URL is non-empty, so
                // later items are ignored even if they qualify; with three items where only the
                // second and third have images, the second is chosen.
                NativeUnifiedADData nativeUnifiedADData = null;
                // When the SDK hands back a null list, nothing is reported to the callback.
                if (list != null) {
                    for (NativeUnifiedADData unifiedADData : list) {
                        if (!TextUtils.isEmpty(unifiedADData.getImgUrl())) {
                            nativeUnifiedADData = unifiedADData;
                            break;
                        }
                    }
                    if (nativeUnifiedADData == null) {
                        if (callback != null) {
                            callback.loadFailed("加载腾讯自渲染2.0开屏失败-没有合适的数据");
                        }
                        return;
                    }
                    final NativeUnifiedADData finalADData = nativeUnifiedADData;

                    // With a null callback the image is not prefetched either, since nobody would
                    // be notified.
                    if (callback != null) {
                        PicassoUtils.load(finalADData.getImgUrl()).fetch(new Callback() {
                            @Override
                            public void onSuccess() {
                                // loadFinish fires only after the image fetch has succeeded, so
                                // the ad is reported ready with its picture already fetched.
                                callback.loadFinish(new TencentNativeUnifiedADImpl(finalADData),true);
                            }

                            @Override
                            public void onError(final Exception e) {
                                callback.loadFailed("加载腾讯自渲染2.0开屏失败-图片下载失败");//这里是真实的原因
                            }
                        });
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                callback.loadFailed("加载腾讯自渲染2.0开屏失败-"+adError.getErrorMsg());//这里是真实的原因
            }
        });
        // Requests 5 ads in one call; the selection above still reports at most one of them.
        nativeUnifiedAD.loadData(5);

    }
}
