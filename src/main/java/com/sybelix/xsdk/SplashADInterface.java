/*
 * Bridges a Cocos2d-x Lua game to an ad SDK, loading and showing splash, rewarded video,
 * interstitial and banner ads and reporting their outcomes to Lua functions. init must run first,
 * because every other method uses the stored activity, its root layout and the screen size.
 * Showing splash and video ads from Lua goes through the shared Handler, so the view work runs on
 * that handler's looper thread. Results go back through Lua function handles stored in static
 * fields and are always called on the GL thread via runOnGLThread. The splash, video-load, reward
 * and limited handles are one-shot and released after use, while the interstitial and banner
 * handles persist until replaced.
 */
package com.sybelix.xsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dalsalia.huyusdk.BannerAD;
import com.dalsalia.huyusdk.InterstitialAD;
import com.dalsalia.huyusdk.SplashAD;
import com.dalsalia.huyusdk.VideoAD;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.banner.BannerListener;
import com.dalsalia.huyusdk.base.interstitial.InterstitialListener;
import com.dalsalia.huyusdk.base.splash.SplashADListener;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListener;
import com.dalsalia.huyusdk.sharedpreference.LogPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.ResizeLayout;
import org.cocos2dx.lua.AppActivity;

public class SplashADInterface {
    private static final String TAG = "xsdk.splashad";

    private static Activity mActivity = null;
    private static Context myContext = null;
    /**
     * Screen size in pixels, read once in init and passed to the SDK as the accepted image size
     * for splash and video slots.
     */
    private static int m_width = 0;
    private static int m_height = 0;

    public static String m_userId = "";
    private static FrameLayout mAdLayout;
    private static boolean hasCallStop = false;
    /**
     * Each of these holds a Lua function handle from Cocos2dxLuaJavaBridge, and -1 means no
     * function is registered.
     */
    private static int _splashAdCallbackFunction = -1;
    private static int _vedioAdCallbackFunction = -1;
    private static int _vedioAdLimitedCallbackFunction = -1;
    private static int _vedioAdLoadSuccessCF = -1;
    private static int _interstitialStateCF = -1;
    private static int _bannerStateCF = -1;
    private static ResizeLayout sRootLayout;

    private static String AD_APP_ID = "YOUR_APP_ID";
    private static String AD_APP_KEY = "YOUR_APP_KEY";

    private static String AD_SPLASH_MID = "5";
    private static String AD_VEDIO_MID = "6";
    private static String AD_INTERSTITIAL_MID = "84";
    private static String AD_BANNER_MID = "83";
    /**
     * Holds the ad delivered to showOnlineVedioAd's listener until the posted show runs, and is
     * cleared once a reward is reported.
     */
    private static IVideoAD videoAdCache = null;

    /**
     * The activity must be an AppActivity, since its frame layout becomes the parent for every ad
     * view added later and the same cast is used to reach the GL thread.
     */
    public static void init(Activity appActivity) {
        mActivity = appActivity;
        myContext = appActivity;
        sRootLayout = ((AppActivity)mActivity).getMframeLayout();
        WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        m_width = wm.getDefaultDisplay().getWidth();
        m_height = wm.getDefaultDisplay().getHeight();

        // SDK logging is off until showSplashAd turns it on, so the isLogOn checks in the
        // listeners print nothing before the first splash.
        LogUtil.setLogOn(false);

        checkAndRequestPermission();
    }

    public static void setDebugServerEnabled(boolean isenable){
        LogPreferenceHelper.setDebugServer(isenable, myContext);
    }

    //检测&申请权限
    public static void checkAndRequestPermission() {
        // Runtime permission checks only exist from API 23 (M) on, and below that the manifest
        // grants are assumed, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> lackedPermission = new ArrayList<String>();
            if (mActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (mActivity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            // The dialog is shown only when at least one of the three permissions is missing. With
            // all granted, no request is made. The grant result arrives with request code 1024 in
            // the activity's permission callback.
            if (lackedPermission.size() != 0) {
                String[] requestPermissions = new String[lackedPermission.size()];
                lackedPermission.toArray(requestPermissions);

                mActivity.requestPermissions(requestPermissions, 1024);
            }
        }
    }

    /**
     * 注册闪屏广告 appid appkey 闪屏广告媒体ID 视频广告媒体ID
     */
    public static void registerSplashAD(String appid,String appkey,String splashmid,String vediomid) {
        // Overwrites only the credentials and the splash and video mids, and the interstitial and
        // banner mids keep their current values.
        SplashADInterface.AD_APP_ID = appid;
        SplashADInterface.AD_APP_KEY = appkey;
        SplashADInterface.AD_SPLASH_MID = splashmid;
        SplashADInterface.AD_VEDIO_MID = vediomid;
    }

    /**
     * 设置闪屏广告平台ID
     *
     * @param splashMid 平台ID
     */
    public static void setSplashAdMId(String splashMid){
        AD_SPLASH_MID = splashMid;
    }

    /**
     * 设置视频广告平台ID
     *
     * @param vedioMid  视频广告平台ID
     */
    public static void setVedioAdMid(String vedioMid){
        AD_VEDIO_MID = vedioMid;
    }

    /**
     * 设置插屏广告平台ID
     *
     * @param interMid  插屏广告平台ID
     */
    public static void setInterstitialAdMid(String interMid){ AD_INTERSTITIAL_MID = interMid; }

    /**
     * 设置横幅广告平台ID
     *
     * @param bannerMid 横幅广告平台ID
     */
    public static void setBannerAdMid(String bannerMid){ AD_BANNER_MID = bannerMid; }

    /**
     * 展示闪屏广告
     */
    public static void openSplashAd(String userId) {
        // The user id is stored before the message is queued, and the actual splash setup happens
        // later in handleMessage, not in this call.
        Message msg = new Message();
        msg.what = 1;
        SplashADInterface.m_userId = userId;
        mHandler.sendMessage(msg);
    }

    /**
     * 注册闪屏广告回调
     *
     * @param handler 回调函数
     */
    public static void splashAdFinish(int handler) {
        // The handle is consumed by the first finish report, so Lua must register again before
        // each splash it wants to hear about.
        _splashAdCallbackFunction = handler;
    }

    /**
     * 闪屏广告结束Lua回调
     */
    private static void onSplashAdFinish(final String data) {
        ((AppActivity) mActivity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The handle is released right after the call and forgotten, so a second finish
                // without a new splashAdFinish reaches no function.
                if (_splashAdCallbackFunction != -1) {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_splashAdCallbackFunction, data);
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(_splashAdCallbackFunction);
                    _splashAdCallbackFunction = -1;
                }
            }
        });
    }

    /**
     * 展视频广告
     */
    public static void openVedioAd(String userId) {
        Message msg = new Message();
        msg.what = 2;
        SplashADInterface.m_userId = userId;
        mHandler.sendMessage(msg);
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that first loads this class. Every post, sendMessage and postDelayed in this class runs
     * there.
     */
    private static Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // What 1 comes from openSplashAd and what 2 from openVedioAd, and any other value is
            // ignored.
            if (msg.what == 1) {
                showSplashAd();
            }else if (msg.what == 2){
                showVedioAd();
            }
        }
    };

    /**
     * 展示闪屏广告
     */
    public static void showSplashAd() {
        Log.i(TAG, "进入闪屏广告");
        // A fresh container is created and attached for each call and stays attached until one of
        // the listener paths or onResume removes it. mAdLayout being non-null is what onResume
        // uses to tell a splash is still showing.
        mAdLayout = new FrameLayout(mActivity);
        sRootLayout.addView(mAdLayout);

        ADSlot.Builder builder = new ADSlot.Builder();
        builder.setAppId(AD_APP_ID)
                .setAppKey(AD_APP_KEY)
                .setMid(AD_SPLASH_MID)
                .setShowTick(true)
                .setImageAcceptedSize(m_height, m_width)
                .setUserID(NativeInterface.getOpenUDID());

        LogUtil.setLogOn(true);
        SplashAD splashAD = new SplashAD();
        splashAD.loadSplashAD(mActivity, mAdLayout, builder.build(), new SplashADListener() {
            @Override
            public void onADDismissed() {
                if (LogUtil.isLogOn()) {
                    LogUtil.d("", "onADDismissed ");
                }
                // When the app was stopped while the splash ran, the container is left attached
                // and Lua is not told. onResume later removes it and sends the finish after 500
                // ms.
                if (hasCallStop) {
                    Log.i("xianlaisdk", "onADDismissed return");
                    return;
                }
                sRootLayout.removeView(mAdLayout);
                mAdLayout = null;
                ((AppActivity) mActivity).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        onSplashAdFinish("1");
                    }
                });
            }

            @Override
            public void onNoAD(ADError adError) {
                if (LogUtil.isLogOn()) {
                    String msg = "onNoAD ";
                    if (adError != null) {
                        msg = msg + adError.getMessage();
                    }

                    LogUtil.d("", msg);
                }
                // A failed load ends the splash at once, and unlike dismissal it ignores
                // hasCallStop. Lua receives the same "1" as for a normal dismissal, so it cannot
                // tell the two outcomes apart.
                sRootLayout.removeView(mAdLayout);
                mAdLayout = null;
                ((AppActivity) mActivity).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        onSplashAdFinish("1");
                    }
                });
            }

            @Override
            public void onADPresent() {
                if (LogUtil.isLogOn()) {
                    LogUtil.d("", "onADPresent ");
                }
            }

            @Override
            public void onADClicked() {
                if (LogUtil.isLogOn()) {
                    LogUtil.d("", "onADClicked ");
                }
                // A click also tears the splash down and reports "1" right away.
                sRootLayout.removeView(mAdLayout);
                mAdLayout = null;
                ((AppActivity) mActivity).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        onSplashAdFinish("1");
                    }
                });
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                if (LogUtil.isLogOn()) {
                    LogUtil.d("", "onADTick " + millisUntilFinished);
                }
            }
        });
    }

    //检查视频缓存
    public static boolean hasVedioAd() {
        // Only reports whether the SDK already holds a cached video for the current video mid, and
        // it does not start a load.
        return VideoAD.hasVideoAD(AD_VEDIO_MID);
    }

    //注册视频加载回调
    public static void loadVedioAdSuccessCF(int handler) {
        // One-shot like the splash handle: whichever of "success" or "fail" arrives first consumes
        // it.
        _vedioAdLoadSuccessCF = handler;
    }

    private static void onVedioAdLoadSuccess(final String data) {
        ((AppActivity) mActivity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (_vedioAdLoadSuccessCF != -1) {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_vedioAdLoadSuccessCF, data);
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(_vedioAdLoadSuccessCF);
                    _vedioAdLoadSuccessCF = -1;
                }
            }
        });
    }

    /**
     * Preloads an offline rewarded video (setOnlineVideo(false)) for the current video mid. It
     * does not display it; openVedioAd or showVedioAd plays the cached ad later.
     */
    public static void loadVedioAd(){
        Log.i(TAG, "进入视频广告");
        final ADSlot adSlot = (new ADSlot.Builder())
                .setAppId(AD_APP_ID)
                .setAppKey(AD_APP_KEY)
                .setMid(AD_VEDIO_MID)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setImageAcceptedSize(m_height, m_width)
                .setOnlineVideo(false)
                .setUserID(NativeInterface.getOpenUDID())
                .setMediaExtra("media_extra")
                .build();

        IVideoADListener videoADListener = new IVideoADListener() {
            @Override
            public void onADLoaded(IVideoAD iVideoAD) {
                if(LogUtil.isLogOn()) {
                    LogUtil.d("", "video onADLoaded");
                }
            }

            @Override
            public void onAdShow() {
                if(LogUtil.isLogOn()) {
                    LogUtil.d("", "video onAdShow");
                }
            }

            @Override
            public void onRewardVerify(boolean rewardValid, int rewardAmount, String rewardName) {
                if(LogUtil.isLogOn()) {
                    LogUtil.d("", "video onRewardVerify " + rewardValid + " " + rewardAmount + " " + rewardName);
                }
                // The reward is reported as "1" whatever rewardValid, rewardAmount and rewardName
                // say, and those values only reach the log.
                onVedioAdReward("1");
            }

            @Override
            public void onAdVideoBarClick() {
                if(LogUtil.isLogOn()) {
                    LogUtil.d("", "video onAdVideoBarClick");
                }
            }

            @Override
            public void onAdClose() {
                if(LogUtil.isLogOn()) {
                    LogUtil.d("", "video onAdClose");
                }
            }

            @Override
            public void onVideoComplete() {
                if(LogUtil.isLogOn()) {
                    LogUtil.d("", "video onVideoComplete");
                }
            }

            @Override
            public void onADCached() {
                if(LogUtil.isLogOn()) {
                    LogUtil.d("", "video onADCached");
                }
                // For this offline load, a successful cache is the point at which Lua is told
                // "success", while onADLoaded only logs.
                onVedioAdLoadSuccess("success");
            }

            @Override
            public void onNoAD(ADError adError) {
                if(LogUtil.isLogOn()) {
                    LogUtil.d("", "video onNoAd " + adError.getMessage());
                }
                onVedioAdLoadSuccess("fail");
            }
        };

        VideoAD videoAD = new VideoAD();
        // Called on the class, so the setting applies to the SDK as a whole, not just to the
        // instance created above.
        VideoAD.setForbiddenMultiLoad(1);
        videoAD.loadVideoAD(mActivity, adSlot, videoADListener);
    }

    /**
     * Plays whatever video the SDK has cached under the current mid, so a prior loadVedioAd is
     * what gives it something to show.
     */
    public static void showVedioAd() {
        VideoAD videoAd = new VideoAD();
        videoAd.showVideoAD(AD_VEDIO_MID, mActivity);
    }
    /**
     * 展视频广告
     */
    public static void showOnlineVedioAd() {
        Log.i(TAG, "播入在线视频广告");
        final ADSlot adSlot = (new ADSlot.Builder())
                .setAppId(AD_APP_ID)
                .setAppKey(AD_APP_KEY)
                .setMid(AD_VEDIO_MID)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setImageAcceptedSize(m_height, m_width)
                .setOnlineVideo(true)
                .setUserID(NativeInterface.getOpenUDID())
                .setMediaExtra("media_extra")
                .build();

        IVideoADListener videoADListener = new IVideoADListener() {
            @Override
            public void onADLoaded(IVideoAD iVideoAD) {
                // The ad is cached and "success" sent before playback, and the show is posted to
                // mHandler so it runs on the handler's thread rather than inside the SDK callback.
                videoAdCache = iVideoAD;
                onVedioAdLoadSuccess("success");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Rechecked because the field may be cleared by a reward report before the
                        // posted runnable runs.
                        if (videoAdCache != null){
                            videoAdCache.showVideoAD(mActivity);
                        }
                    }
                });
            }

            @Override
            public void onAdShow() {
                if (LogUtil.isLogOn()) {
                    LogUtil.d("", "video onAdShow");
                }
            }

            @Override
            public void onRewardVerify(boolean rewardValid, int rewardAmount, String rewardName) {
                if (LogUtil.isLogOn()) {
                    LogUtil.d("", "video onRewardVerify " + rewardValid + " " + rewardAmount + " " + rewardName);
                }
                onVedioAdReward("1");
                videoAdCache = null;
            }

            @Override
            public void onAdVideoBarClick() {
                if (LogUtil.isLogOn()) {
                    LogUtil.d("", "video onAdVideoBarClick");
                }
            }

            @Override
            public void onAdClose() {
                if (LogUtil.isLogOn()) {
                    LogUtil.d("", "video onAdClose");
                }
            }

            @Override
            public void onVideoComplete() {
                if (LogUtil.isLogOn()) {
                    LogUtil.d("", "video onVideoComplete");
                }
            }

            @Override
            public void onADCached() {
                if (LogUtil.isLogOn()) {
                    LogUtil.d("", "video onADCached");
                }
            }

            @Override
            public void onNoAD(ADError adError) {
                if (LogUtil.isLogOn()) {
                    LogUtil.d("", "video onNoAd " + adError.getMessage());
                }
                // If "success" was already sent for this load, the one-shot handle is gone and
                // this "fail" reaches no Lua function.
                onVedioAdLoadSuccess("fail");
            }
        };

        VideoAD videoAD = new VideoAD();
        VideoAD.setForbiddenMultiLoad(1);
        videoAD.loadVideoAD(mActivity, adSlot, videoADListener);
    }


    /**
     * 注册视频广告回调
     *
     * @param handler 回调函数
     */
    public static void vedioAdReward(int handler) {
        // Consumed by the first reward report, so one registration covers one rewarded view.
        _vedioAdCallbackFunction = handler;
    }

    /**
     * 视频广告完成Lua回调
     */
    private static void onVedioAdReward(final String data) {
        ((AppActivity) mActivity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (_vedioAdCallbackFunction != -1) {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_vedioAdCallbackFunction, data);
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(_vedioAdCallbackFunction);
                    _vedioAdCallbackFunction = -1;
                }
            }
        });
    }

    /**
     * 注册视频广告限制回调
     *
     * @param handler 回调函数
     */
    public static void vedioAdLimited(int handler) {
        // Registers the one-shot handle that onVedioAdLimited calls and then releases.
        _vedioAdLimitedCallbackFunction = handler;
    }

    /**
     * 视频广告限制Lua回调
     */
    private static void onVedioAdLimited(final String data) {
        ((AppActivity) mActivity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (_vedioAdLimitedCallbackFunction != -1) {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_vedioAdLimitedCallbackFunction, data);
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(_vedioAdLimitedCallbackFunction);
                    _vedioAdLimitedCallbackFunction = -1;
                }
            }
        });
    }

    public static void onStop() {
        Log.v(TAG, "onStop-----");
        // Sets the flag that makes a splash dismissal during the stop skip its teardown, leaving
        // the cleanup to onResume.
        hasCallStop = true;
    }

    public static void onResume() {
        Log.v(TAG, "onResume-----");
        // Teardown happens only if a splash is still attached and a stop was seen; otherwise the
        // stop is forgotten here.
        if (mAdLayout != null && hasCallStop) {
            // The removal and finish are delayed by 500 ms on mHandler, and the flag is reset only
            // when that runnable runs, so a second onResume within the delay schedules a second
            // teardown.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sRootLayout.removeView(mAdLayout);
                    mAdLayout = null;
                    ((AppActivity) mActivity).runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            onSplashAdFinish("1");
                        }
                    });
                    hasCallStop = false;
                }
            }, 500);
        } else {
            hasCallStop = false;
        }
    }
    //插屏
    public static void registerInterstitalADCF(int handler){
        // The old handle is released before being replaced, because postMsgToLua never releases it
        // and it would otherwise never be freed.
        if (_interstitialStateCF != -1) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(_interstitialStateCF);
        }
        _interstitialStateCF = handler;
    }
    /**
     * The arguments become the accepted image size in width, height order, and loading is posted
     * to mHandler so callers on other threads can use it.
     */
    public static void showInterstitialAD(final int width, final int height){
        mHandler.post(new Runnable(){
            @Override
            public void run() {
                ADSlot.Builder builder = new ADSlot.Builder();
                builder.setAppId(AD_APP_ID)
                        .setAppKey(AD_APP_KEY)
                        .setMid(AD_INTERSTITIAL_MID)
                        .setImageAcceptedSize(width, height);

                InterstitialAD interstitialAD = new InterstitialAD();
                interstitialAD.loadInterstitialAD(mActivity, builder.build(), new InterstitialListener(){

                    @Override
                    public void onADDismissed() {
                        postMsgToLua(_interstitialStateCF, "dismissed");
                    }

                    @Override
                    public void onNoAD(ADError adError) {
                        // Failure sends the error's toString text, so Lua gets either "dismissed",
                        // "clicked" or that text through the same handle.
                        postMsgToLua(_interstitialStateCF, adError.toString());
                    }

                    @Override
                    public void onADPresent() {

                    }

                    @Override
                    public void onADClicked() {
                        postMsgToLua(_interstitialStateCF, "clicked");
                    }
                });
            }
        });
    }
    //横幅
    public static void registerBannerADCF(int handler){
        // Same replace-and-release rule as the interstitial handle.
        if (_bannerStateCF != -1) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(_bannerStateCF);
        }
        _bannerStateCF = handler;
    }
    public static void showBannerAD(final int width,final int height){
        mHandler.post(new Runnable(){
            @Override
            public void run() {
                // A one-element array lets the anonymous listener null out the layout reference,
                // since a captured local must stay effectively final.
                final FrameLayout[] mBannerLayout = {new FrameLayout(mActivity)};
                // Width and height here size the container view in pixels as well as the requested
                // image size.
                sRootLayout.addView(mBannerLayout[0], width, height);

                ADSlot.Builder builder = new ADSlot.Builder();
                builder.setAppId(AD_APP_ID)
                        .setAppKey(AD_APP_KEY)
                        .setMid(AD_BANNER_MID)
                        .setImageAcceptedSize(width, height);

                BannerAD bannerAD = new BannerAD();
                bannerAD.loadBannerAD(mActivity, mBannerLayout[0], builder.build(), new BannerListener(){

                    @Override
                    public void onADDismissed() {
                        // The container is removed on dismissal and on failure, but a click leaves
                        // it in place.
                        sRootLayout.removeView(mBannerLayout[0]);
                        mBannerLayout[0] = null;
                        postMsgToLua(_bannerStateCF, "dismissed");
                    }

                    @Override
                    public void onNoAD(ADError adError) {
                        sRootLayout.removeView(mBannerLayout[0]);
                        mBannerLayout[0] = null;
                        postMsgToLua(_bannerStateCF, adError.toString());
                    }

                    @Override
                    public void onADPresent() {

                    }

                    @Override
                    public void onADClicked() {
                        postMsgToLua(_bannerStateCF, "clicked");
                    }
                });
            }
        });
    }

    /**
     * Unlike the one-shot reporters, the handle is not released after the call, so the same
     * function can receive many messages. A handle of -1 just drops the message.
     */
    public static void postMsgToLua(final int handler,final String msg){
        ((AppActivity) mActivity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (handler != -1) {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handler, msg);
                }
            }
        });
    }
}
