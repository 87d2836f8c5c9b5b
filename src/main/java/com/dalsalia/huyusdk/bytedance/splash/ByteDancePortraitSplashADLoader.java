/*
 * Loads one splash ad from the ttshell SDK and, on success, places its view in the caller's
 * container. SDK load, error, timeout, click, show, skip and time-over events are forwarded to the
 * SplashADListenerWithAD, tagged with the caller's IAD. The requested image size comes from the
 * display, with the shorter side as width and the longer as height. Before showing, it reads a
 * private boolean mZhiKeIsShowing from the activity by reflection. If that flag is true, the
 * loaded ad is dropped and the listener receives no callback at all.
 */
package com.dalsalia.huyusdk.bytedance.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ttshell.sdk.api.TTObNative;
import com.ttshell.sdk.api.TTSplashOb;
import com.ttshell.sdk.api.model.TTObSlot;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.splash.IPortraitSplashADLoader;
import com.dalsalia.huyusdk.base.splash.SplashADListenerWithAD;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.bytedance.ByteDanceADManager;
import com.dalsalia.huyusdk.bytedance.ByteDanceGetPkgUtil;

import java.lang.reflect.Field;

public class ByteDancePortraitSplashADLoader implements IPortraitSplashADLoader {


    @Override
    public void loadSplashAD(final Activity activity, final ViewGroup container, final View skipView, ADSlot adSlot, final SplashADListenerWithAD splashADListenerWithAD, final IAD iad) {

        // Taken before the request so every callback can log the milliseconds from request to
        // callback.
        final long startTime = System.currentTimeMillis();

        String appID = adSlot.getAppId();
        String codeId = adSlot.getCodeId();
        // Narrowed to int because loadSplashOb below takes the timeout as an int, passed as its
        // last argument.
        int timeout = (int)adSlot.getTimeout();

        // These sizes follow the current orientation, so width and height swap in landscape; the
        // min/max in the size request undoes that.
        int width = activity.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindow().getWindowManager().getDefaultDisplay().getHeight();

        LogUtil.e("BDPSL timeout " + timeout + " width " + width + " height " + height);

        TTObNative ttObNative = ByteDanceADManager.getTTAdManager(activity, appID, activity.getPackageName()).createObNative(activity);

        TTObSlot.Builder ttObSlotBuilder = new TTObSlot.Builder();
        ttObSlotBuilder.setObCount(1);
        ttObSlotBuilder.setCodeId(codeId);
        // Example: a landscape 1920x1080 display gives setImageAcceptedSize(1080, 1920), the same
        // request as portrait.
        ttObSlotBuilder.setImageAcceptedSize(Math.min(width, height), Math.max(height, width));

        ttObNative.loadSplashOb(ttObSlotBuilder.build(), new TTObNative.SplashObListener() {
            @Override
            public void onError(int i, String s) {
                // The listener may be null, so every callback checks it before forwarding.
                if (splashADListenerWithAD != null) {
                    splashADListenerWithAD.onNoAD(new ADError(s));
                }

                LogUtil.e("toutiao onError " + s + " " + (System.currentTimeMillis() - startTime));

            }

            @Override
            public void onTimeout() {
                if (splashADListenerWithAD != null) {
                    splashADListenerWithAD.onNoAD(new ADError("onTimeOut"));
                }
                LogUtil.e("toutiao onTimeout  " + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onSplashObLoad(final TTSplashOb ttSplashOb) {
                LogUtil.e("RealSplashADLoader onSplashObLoad " + ttSplashOb);

                // 下载类广告（交互类型4）获取应用包名信息
                if(ttSplashOb.getInteractionType() == 4){
                    ByteDanceGetPkgUtil.getPackageName(activity, ttSplashOb, iad);
                }

                boolean isZhiKeIsShowing = false;
                try {

                    // getDeclaredField looks only at the activity's own class, not its
                    // superclasses. If the field is absent, the exception is caught, the flag
                    // stays false and the ad is shown.
                    Field field = activity.getClass().getDeclaredField("mZhiKeIsShowing");
                    field.setAccessible(true);
                    isZhiKeIsShowing = field.getBoolean(activity);

                    LogUtil.d(activity, "mZhiKeIsShowing:" + isZhiKeIsShowing);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // When the flag is true, the loaded ad is discarded without calling onADLoaded or
                // onNoAD, so the caller hears nothing for this load.
                if(!isZhiKeIsShowing){

                    if (splashADListenerWithAD != null) {
                        // onADLoaded fires before the view is attached; the elapsed time is turned
                        // into a String, so 350 ms arrives as "350".
                        splashADListenerWithAD.onADLoaded(iad, System.currentTimeMillis() - startTime + "");
                    }

                    // Clears the container so the splash view is its only child, and hides the
                    // caller's skip view while it shows.
                    container.removeAllViews();
                    skipView.setVisibility(View.GONE);

                    View view = ttSplashOb.getSplashView();
                    container.addView(view);

                    //设置广告互动监听回调
                    ttSplashOb.setSplashInteractionListener(new TTSplashOb.ObInteractionListener() {
                        @Override
                        public void onObClicked(View view, int type) {
                            if (splashADListenerWithAD != null) {
                                splashADListenerWithAD.onADClicked(iad);
                            }
                        }

                        @Override
                        public void onObShow(View view, int type) {
                            if (splashADListenerWithAD != null) {
                                splashADListenerWithAD.onADPresent(iad);
                            }
                        }

                        @Override
                        public void onObSkip() {
                            if (splashADListenerWithAD != null) {
                                splashADListenerWithAD.onADDismissed();
                            }
                        }

                        @Override
                        public void onObTimeOver() {
                            if (splashADListenerWithAD != null) {
                                splashADListenerWithAD.onADDismissed();
                            }
                        }
                    });
                }
            }
        }, timeout);


    }
}
