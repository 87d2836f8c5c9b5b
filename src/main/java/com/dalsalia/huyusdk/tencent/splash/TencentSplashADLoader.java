/*
 * Loads a splash ad through the Tencent ad SDK's NativeAD API and reports the result through
 * IADLoaderCallback. The request count comes from the slot and defaults to 5 when it is 0. In
 * onADLoaded the first item that passes TencentFeedADImpl.isValid and has a non-empty image URL is
 * chosen and its image is prefetched with PicassoUtils. loadFinish receives a TencentFeedADImpl
 * only after that fetch succeeds. An empty result, no qualifying item, a failed fetch, onNoAD or
 * onADError all end in loadFailed.
 */
package com.dalsalia.huyusdk.tencent.splash;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.splash.ISplashADLoader;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.picasso.Callback;
import com.dalsalia.huyusdk.tencent.nativ.TencentFeedADImpl;
import com.dalsalia.huyusdk.utils.PicassoUtils;

import java.util.List;

/**
 * 加载开屏广告
 */
public class TencentSplashADLoader implements ISplashADLoader {


    @Override
    public void loadSplashAD(Activity activity, ADSlot adSlot, IADLoaderCallback callback) {
        // The callback is dereferenced without a null check here and in every listener method
        // below, so callers must pass a non-null one.
        if(LogUtil.isLogOn()){
            String log=callback.toString();
            LogUtil.d(this,log);
        }

        String appId=adSlot.getAppId();
        String postId=adSlot.getCodeId();
        int adLoadCount=adSlot.getAdCount();//设置一次拉取的广告条数
        // A count of 0 means the slot did not specify one; an ADSlot with adCount 0 requests 5
        // ads, while adCount 3 requests 3.
        if(adLoadCount==0){//如果传入的是0，说明没有精确指定，直接拉5个
            adLoadCount=5;//拉取5个
        }
        NativeAD nativeAD = new NativeAD(activity, appId, postId, new NativeAD.NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeADDataRef> adList) {
                if(LogUtil.isLogOn()){
                    String log="腾讯开屏广告加载成功";
                    LogUtil.d(this,log);
                }
                if(adList==null||adList.size()==0){
                    callback.loadFailed("腾讯开屏广告 返回数据为空");
                    return;
                }
                if(LogUtil.isLogOn()){
                    String log="加载到了 "+adList.size()+" 条腾讯开屏广告";
                    LogUtil.d(this,log);
                }

                // Records whether any item was handed to the image fetch, so the no-match failure
                // below is reported only when the loop found nothing usable.
                boolean hit=false;

                for (NativeADDataRef ad:adList) {
                    if (TencentFeedADImpl.isValid(ad)){
                        // Items that pass isValid but have no image URL are skipped, and the loop
                        // moves on to the next one.
                        if(TextUtils.isEmpty(ad.getImgUrl())){
                            continue;
                        }
                        if(LogUtil.isLogOn()){
                            String log="腾讯开屏广告 isValid";
                            LogUtil.d(this,log);
                        }
                        hit=true;
                        final NativeADDataRef finalAD=ad;
                        PicassoUtils.load(ad.getImgUrl())
                                .fetch(new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        callback.loadFinish(new TencentFeedADImpl(finalAD),true);
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        callback.loadFailed("腾讯开屏广告 图片下载失败");
                                    }
                                });
                        // Stops after the first qualifying item, so at most one fetch is started
                        // and it produces a single loadFinish or loadFailed.
                        break;
                    }
                }
                // hit is set before the asynchronous fetch completes, so an image failure is
                // reported by the fetch callback, not here.
                if (!hit){
                    callback.loadFailed("腾讯开屏广告 没有符合的数据");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                if(LogUtil.isLogOn()){
                    String log="腾讯开屏广告  onNoAD "+adError.getErrorMsg();
                    LogUtil.e(log);
                }
                // Passes the SDK's error message through unchanged, with no prefix.
                callback.loadFailed(adError.getErrorMsg());//这里是真实的原因
            }

            // Status changes of individual ads are ignored.
            @Override
            public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

            }

            @Override
            public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
                if(LogUtil.isLogOn()){
                    String log="腾讯开屏广告  onADError "+adError.toString();
                    LogUtil.e(log);
                }
                // An error on an individual ad is also reported as a load failure through the same
                // callback.
                callback.loadFailed(adError.getErrorMsg());//这里是真实的原因
            }
        });
        nativeAD.loadAD(adLoadCount);
    }
}
