// Stand-in for the Yomob (TGSDK) ad SDK: preloading makes every scene with an id other than empty or "0" showable (and fails for an app id that is empty or "0"); each show plays a plain ad.
package com.soulgame.sgsdk.tgsdklib;

import android.app.Activity;
import android.content.Context;

import com.alririo.xlxq.stub.sdk.StandInAd;
import com.soulgame.sgsdk.tgsdklib.ad.ITGADListener;
import com.soulgame.sgsdk.tgsdklib.ad.ITGPreloadListener;

public class TGSDK {
    private static Context sContext;
    private static String sAppId;
    private static boolean sPreloaded;
    private static ITGADListener sADListener;

    public static void setDebugModel(boolean debug) {
    }

    /**
     * callback: told when the SDK is ready; the stand-in is ready at once.
     */
    public static void initialize(Activity activity, String appId, Object callback) {
        sContext = activity.getApplicationContext();
        sAppId = appId;
    }

    public static void preloadAd(Activity activity, ITGPreloadListener listener) {
        StandInAd.MAIN.post(() -> {
            if (StandInAd.noFill(sAppId)) {
                listener.onPreloadFailed("", "没有广告");
                return;
            }
            sPreloaded = true;
            listener.onPreloadSuccess("");
            listener.onAwardVideoLoaded("");
        });
    }

    public static void setADListener(ITGADListener listener) {
        sADListener = listener;
    }

    public static boolean couldShowAd(String sceneId) {
        return sPreloaded && !StandInAd.noFill(sceneId);
    }

    public static void showAd(Activity activity, String sceneId) {
        ITGADListener l = sADListener;
        boolean[] complete = new boolean[1];
        new StandInAd(sContext, "Yomob", sceneId).play(activity, () -> l.onShowSuccess(sceneId, ""), () -> l.onADClick(sceneId, ""),
                () -> complete[0] = true, () -> l.onADClose(sceneId, "", complete[0]));
    }

    public static void onStart(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
