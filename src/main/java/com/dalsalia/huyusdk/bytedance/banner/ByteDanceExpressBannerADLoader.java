/*
 * Loads an express banner, renders it, and reports success only after rendering. It fetches the
 * cached manager, converts the slot and requests the ad. It then takes the first returned object,
 * installs render and dislike callbacks, and starts rendering. onRenderSuccess wraps the object
 * and its rendered view in ByteDanceExpressBannerADImpl and calls loadFinish. Failures come from
 * onError, from an empty result list or from onRenderFail, each reported through loadFailed.
 */
package com.dalsalia.huyusdk.bytedance.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ttshell.sdk.api.TTNativeExpressOb;
import com.ttshell.sdk.api.TTObDislike;
import com.ttshell.sdk.api.TTObNative;
import com.ttshell.sdk.api.config.TTObManager;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.banner.IBannerADLoader;
import com.dalsalia.huyusdk.bytedance.ByteDanceADManager;
import com.dalsalia.huyusdk.bytedance.ByteDanceGetPkgUtil;
import com.dalsalia.huyusdk.bytedance.util.AdSlotConvert;

import java.util.List;

public class ByteDanceExpressBannerADLoader implements IBannerADLoader {
    @Override
    public void loadBannerAD(final Activity activity,final  ViewGroup viewGroup, ADSlot slot, final IADLoaderCallback callback) {

        String appId = slot.getAppId();
        // As in the non-express loader, appName is read from getAppId, so the cache key is the app
        // id written twice.
        String appName = slot.getAppId();
        TTObManager ttAdManager = ByteDanceADManager.getTTAdManager(activity,appId,appName);
        TTObNative ttObNative = ttAdManager.createObNative(activity);

        ttObNative.loadBannerExpressOb(AdSlotConvert.convert(slot), new TTObNative.NativeExpressObListener() {
            @Override
            public void onError(int code, String message) {
                callback.loadFailed(message);
            }

            @Override
            public void onNativeExpressObLoad(List<TTNativeExpressOb> ads) {

                // A null or empty list is reported as a failure with a fixed message, so get(0)
                // below is never reached on empty input.
                if (ads==null || ads.size()==0) {
                    callback.loadFailed("on ad loaded");
                    return;
                }


                // Only the first ad is used; any others in the list are ignored.
                TTNativeExpressOb expressOb = ads.get(0);

                // Installed before render() below so the render outcome reaches this listener;
                // click and show are not acted on here.
                expressOb.setExpressInteractionListener(new TTNativeExpressOb.ExpressObInteractionListener() {
                    @Override
                    public void onObClicked(View view, int type) {

                    }

                    @Override
                    public void onObShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // Prefixing an empty string turns a null msg into the text "null" instead
                        // of passing null to the callback.
                        callback.loadFailed(""+msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {


                        // The wrapper gets the rendered view from this callback, not the container
                        // passed to loadBannerAD.
                        IAD iad = new ByteDanceExpressBannerADImpl(expressOb,view);
                        callback.loadFinish(iad,true);

                        // 4: 下载类广告
                        if(expressOb.getInteractionType() == 4){
                            // The package lookup for download-type ads runs after loadFinish,
                            // matching the order in the non-express loader.
                            ByteDanceGetPkgUtil.getPackageName(activity, expressOb,iad);
                        }

                    }
                });

                // Choosing a dislike reason clears the whole container passed to loadBannerAD,
                // including any other views in it, and no callback is told.
                expressOb.setDislikeCallback(activity, new TTObDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        viewGroup.removeAllViews();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // The outcome arrives through onRenderSuccess or onRenderFail in the listener set
                // above.
                expressOb.render();

            }
        });


    }
}
