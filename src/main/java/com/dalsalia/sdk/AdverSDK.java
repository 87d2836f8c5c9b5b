/*
 * Wraps an ad SDK for one Activity. Each loader builds an ADSlot from the shared app id and key, a
 * slot mid from ConstString, the game user id and a device id, then loads a splash, interstitial,
 * banner, rewarded video, TuiaAD or offerwall ad. Results mostly go back as plain String events on
 * the default EventBus, such as "noInsertAdvertisement" or "1402-videoADReward", with analytics
 * sent through AppUtil.dataLog. The constructor fills userID, the static adUserID and insertWidth
 * that later slots use. Rewarded video has two flows: preLoadVideoADCached followed by
 * playVideoAd, or preLoadVideoADOnline, which shows the ad as soon as it loads.
 */
package com.dalsalia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alririo.xlxq.R;
import com.sybelix.xsdk.NativeInterface;
import com.dalsalia.huyusdk.BannerAD;
import com.dalsalia.huyusdk.InterstitialAD;
import com.dalsalia.huyusdk.SplashAD;
import com.dalsalia.huyusdk.TuiaAD;
import com.dalsalia.huyusdk.VideoAD;
import com.dalsalia.huyusdk.activity.XiangWanWebActivity;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.banner.BannerListener;
import com.dalsalia.huyusdk.base.interstitial.InterstitialListener;
import com.dalsalia.huyusdk.base.splash.SplashADListener;
import com.dalsalia.huyusdk.base.tuia.TuiaListener;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListener;
import com.dalsalia.huyusdk.utils.AndroidUtils;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.eventbusbean.HallModuleEvent;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.NetworkUtils;

import org.cocos2dx.lua.ConstString;
import org.greenrobot.eventbus.EventBus;

public class AdverSDK {
    private static final String TAG = AdverSDK.class.getSimpleName();

    private final Activity mActivity;
    private TuiaAD tuiaAD;

    /**
     * Holds the last video state string. Each video callback overwrites it before posting it.
     */
    private String videoState = "";
    /**
     * Stays 0 for guests and when no user info exists, so slots then send the game user id "0".
     */
    private int userID = 0;
    /**
     * Position passed to the latest playVideoAd call. The cached-video listener reads it when a
     * callback fires, not when the preload starts, so its show, click and reward events report the
     * position given to playVideoAd.
     */
    private int preloadPosTag = 0;
    /**
     * -1 means no reward is pending. onRewardVerify sets it to 0, and the next close consumes it
     * by posting "<pos>-videoADReward" and resetting it to -1. One flag is shared by every cached
     * listener this instance creates; onlineVideoReward plays the same role for the online flow.
     */
    private int preloadVideoReward = -1;
    private int onlineVideoReward = -1;

    /**
     * These are static, so each new AdverSDK overwrites them for all instances. insertWidth is the
     * screen width in pixels and drives the interstitial size.
     */
    private static String adUserID = "";
    private static int insertWidth = 0;

    /**
     * Values for the pos argument of getInsertAd. They only choose which analytics event is
     * logged.
     */
    private static final int INSERT_ADVERTISEMENT_TASK = 0;
    private static final int INSERT_ADVERTISEMENT_HALL = 1;
    private static final int INSERT_ADVERTISEMENT_MY = 2;
    public AdverSDK(Activity activity){

        mActivity = activity;
        // Defaults to guest, so missing user info leaves userID at 0.
        int isGuest = 1;
        UserInfoDataBean infoDataBean = DataMgr.getInstance().getUserInfoData();
        if (null != infoDataBean){
            isGuest = infoDataBean.isGuest;
        }
        if (0 == isGuest){
            userID = DataMgr.getInstance().getUserInfoData().userId;
        }

        Log.d(TAG, "in AdverSDK userID:" + userID);

        // Sent as the slot user id on every ad request.
        adUserID = NativeInterface.getOpenUDID();

        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        insertWidth = dm.widthPixels;

    }
    // 开屏广告，由调用方传入回调
    public  void getPortSplashAd(ViewGroup portSplashLayout,SplashADListener splashADListener) {
        // Differs from the overload below only in spot id (1101 against 1102) and in handing every
        // splash event to the caller's listener.
        ADSlot.Builder builder = new ADSlot.Builder();

        Log.d(TAG,"splashAdMid:" + ConstString.splashAdMid);

        builder.setAppId(ConstString.adAppId).setAppKey(ConstString.adAppKey).setMid(ConstString.splashAdMid).setShowTick(true)
                .setImageAcceptedSize(1080,1920).setGameUserId(String.valueOf(userID)).setUserID(adUserID).setSpotId(1101).setGameAppId(GameConfig.appId);
        new SplashAD().loadSplashAD(mActivity,portSplashLayout,builder.build(), splashADListener);
    }

    // 开屏广告，使用内置回调
    public  void getPortSplashAd(ViewGroup portSplashLayout) {
        ADSlot.Builder builder = new ADSlot.Builder();

        Log.d(TAG,"splashBackAdMid:" + ConstString.splashAdMid);

        builder.setAppId(ConstString.adAppId).setAppKey(ConstString.adAppKey).setMid(ConstString.splashAdMid).setShowTick(true)
                .setImageAcceptedSize(1080,1920).setGameUserId(String.valueOf(userID)).setUserID(adUserID).setGameAppId(GameConfig.appId).setSpotId(1102);

        // Every callback except onADPresent sets MyApp.showAD to true, and onADTick does so on
        // each tick.
        new SplashAD().loadSplashAD(mActivity,portSplashLayout,builder.build(), new SplashADListener() {
            @Override
            public void onADDismissed() {
                Log.d(TAG,"splashBackDismiss");
                MyApp.showAD = true;
            }

            @Override
            public void onNoAD(ADError error) {
                Log.d(TAG,"splashBackNOAD");
                MyApp.showAD = true;
            }

            @Override
            public void onADPresent() {
                Log.d(TAG,"splashBackPresent");
            }

            @Override
            public void onADClicked() {
                Log.d(TAG,"splashBackClicked");
                MyApp.showAD = true;
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                Log.d(TAG,"splashBackTick:" + millisUntilFinished);
                MyApp.showAD = true;
            }
        });
    }

    // 插屏广告
    public  void getInsertAd(final  int pos) {
        // Scales a 910-pixel width, designed for a 1080-pixel-wide screen, to this screen and
        // keeps a 2:3 ratio. At 1080 pixels the width is 910 and the height is (910/2)*3 = 1365.
        // At 720 pixels the width is (int)(910*0.6667) = 606 and the height is 303*3 = 909,
        // because integer division truncates.
        float scaleRelative = insertWidth / 1080F;
        float floatExpressViewWidth = 910f;
        int expressViewWidth = (int) (floatExpressViewWidth * scaleRelative);
        int expressViewHeight = (expressViewWidth / 2) * 3;
        float density = mActivity.getResources().getDisplayMetrics().density;

        ADSlot.Builder builder = new ADSlot.Builder();
        Log.d(TAG,"insertAdMid:" + ConstString.insertAdMidHall);
        builder.setAppId(ConstString.adAppId).setAppKey(ConstString.adAppKey)
                .setMid(ConstString.insertAdMidHall).setGameUserId(String.valueOf(userID)).setUserID(adUserID).setImageAcceptedSize(
                expressViewWidth,expressViewHeight).setGameAppId(GameConfig.appId).setSpotId(1301).setExpressSize(expressViewWidth / density + 0.5f,expressViewHeight / density + 0.5f);
        new InterstitialAD().
                loadInterstitialAD(mActivity, builder.build(), new InterstitialListener() {
                    @Override
                    public void onADDismissed() {
                        Log.d(TAG,"insertADDismiss");
                        String message = "insertAdvertisementDismiss";
                        EventBus.getDefault().post(message);
                    }

                    @Override
                    public void onNoAD(ADError error) {
                        Log.d(TAG,"insertADNOAD");
                        String message = "noInsertAdvertisement";
                        EventBus.getDefault().post(message);
                    }

                    @Override
                    public void onADPresent() {

                        // A pos outside 0 to 2 logs no present or click analytics, but the
                        // EventBus messages are still posted.
                        if (INSERT_ADVERTISEMENT_HALL == pos){
                            AppUtil.dataLog("4UO221R6OC","DQP0ZQ08RD","T0BMIKFL11");
                        }
                        else if (INSERT_ADVERTISEMENT_MY == pos){
                            AppUtil.dataLog("4UO221R6OC","DQP0ZQ08RD","9IHNZF9G9L");
                        }
                        else if (INSERT_ADVERTISEMENT_TASK == pos){
                            AppUtil.dataLog("4UO221R6OC","DQP0ZQ08RD","I0ZC9IW9H1");
                        }

                        Log.d(TAG,"insertADPresent");
                    }

                    @Override
                    public void onADClicked() {
                        if (INSERT_ADVERTISEMENT_HALL == pos){
                            AppUtil.dataLog("4UO221R6OC","DQP0ZQ08RD","65U829G9CD");
                        }
                        else if (INSERT_ADVERTISEMENT_MY == pos){
                            AppUtil.dataLog("4UO221R6OC","DQP0ZQ08RD","G8HQQEZB6W");
                        }
                        else if (INSERT_ADVERTISEMENT_TASK == pos){
                            AppUtil.dataLog("4UO221R6OC","DQP0ZQ08RD","1GGW5IB98F");
                        }

                        Log.d(TAG,"insertADClick");
                        String message = "insertAdvertisementClicked";
                        EventBus.getDefault().post(message);
                    }
                });
    }

    // 横幅广告
    public  void getBannerAd(final ViewGroup bannerLayout, final BannerListener listener) {

        ADSlot.Builder builder = new ADSlot.Builder();

        // The width is the full screen in pixels and the height is the centerBannerHeight
        // dimension. Both are converted to dp for the express size in the same way as the
        // interstitial.
        float fDensity = mActivity.getResources().getDisplayMetrics().density;
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float width = dm.widthPixels;
        float height = MyApp.mContext.getResources().getDimensionPixelSize(R.dimen.centerBannerHeight);
        Log.d(TAG,"setExpress Height:"+ width / fDensity + "Width:" + height / fDensity);

        builder.setAppId(ConstString.adAppId).setAppKey(ConstString.adAppKey).setMid(ConstString.bannerAdHall).setImageAcceptedSize(640,100).setGameUserId(String.valueOf(userID)).setUserID(adUserID).setGameAppId(GameConfig.appId).setSpotId(1201).setExpressSize(width / fDensity + 0.5f,height / fDensity + 0.5f);

        // Logged on every banner request, before the load result is known.
        AppUtil.dataLog("4UO221R6OC","QZLHZIYBJX","NI0GJ24VVD");
        // A null listener is allowed. Each callback logs, then forwards to the listener when one
        // is given.
        new BannerAD().loadBannerAD(mActivity, bannerLayout,builder.build(), new BannerListener() {
            @Override
            public void onADDismissed() {
                Log.d(TAG,"bannerADDismiss");
                if (null != listener){
                    listener.onADDismissed();
                }
            }

            @Override
            public void onNoAD(ADError error) {
                Log.d(TAG,"bannerADNOAD");
                if (null != listener){
                    listener.onNoAD(error);
                }
            }

            @Override
            public void onADPresent() {
                Log.d(TAG,"bannerADPresent");
                if (null != listener){
                    listener.onADPresent();
                }
            }

            @Override
            public void onADClicked() {
                Log.d(TAG,"bannerADClicked");
                if (null != listener){
                    listener.onADClicked();
                }
            }
        });
    }

    //判断激励视频广告是否已经缓存
    public boolean isHasVideo(){

        // Only checks the cache for the videoAdMidHall slot, the same mid that playVideoAd shows.
        return VideoAD.hasVideoAD(ConstString.videoAdMidHall);
    }
   //激励视频预加载广告
    public void preLoadVideoADCached(final int showPosID) {
        // Preloads into the SDK cache without showing (setOnlineVideo(false)). playVideoAd must be
        // called later to display the ad.
        final VideoAD videoAD = new VideoAD();

        Log.d(TAG,"preloadAdMid:" + ConstString.videoAdMidHall);

        ADSlot slot = new ADSlot.Builder()
                .setAppId(ConstString.adAppId)
                .setAppKey(ConstString.adAppKey)
                .setGameUserId(String.valueOf(userID))
                .setMid(ConstString.videoAdMidHall)
                .setImageAcceptedSize(1920, 1080)
                .setOnlineVideo(false)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setUserID(adUserID)
                .setOrientation(1)
                .setGameAppId(GameConfig.appId).setSpotId(showPosID)
                .build();
        IVideoADListener adListener = new IVideoADListener() {
            @Override
            public void onADLoaded(IVideoAD iVideoAD) {

            }

            @Override
            public void onADCached() {


                // Rechecks the cache after the SDK reports caching. It posts "hasAdVideo" or
                // "noAdVideo" so listeners can enable or disable a play button.
                if (VideoAD.hasVideoAD(ConstString.videoAdMidHall)){

                    Log.d(TAG, "videoADCacheSuccess");

                    videoState = "hasAdVideo";
                    EventBus.getDefault().post(videoState);

                }else {

                    videoState = "noAdVideo";
                    EventBus.getDefault().post(videoState);

                    Log.d(TAG, "videoADCacheFail");
                }

            }

            @Override
            public void onAdShow() {
                MyApp.videoPlayState = true;
                videoShowDataLog(preloadPosTag);
                Log.d(TAG, "videoADShow:" + preloadPosTag);
            }

            @Override
            public void onAdVideoBarClick() {
                videoBarClickDataLog(preloadPosTag);
                String message = "videoBarClick";
                EventBus.getDefault().post(message);
                Log.d(TAG, "videoADClick");
            }

            @Override
            public void onAdClose() {

                // A close always posts the close event first, then the reward event only if
                // onRewardVerify ran since the last close. With preloadPosTag 1402, verifying
                // posts "1402-videoADCacheReWard", and closing posts "videoADCacheClose" then
                // "1402-videoADReward".
                videoState = "videoADCacheClose";
                EventBus.getDefault().post(videoState);

                if (0 == preloadVideoReward){
                    EventBus.getDefault().post(preloadPosTag + "-videoADReward");
                    preloadVideoReward = -1;
                }

                Log.d(TAG, "videoADClose");
            }

            @Override
            public void onVideoComplete() {

                Log.d(TAG, "videoADComplete");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                videoState = preloadPosTag + "-videoADCacheReWard";
                EventBus.getDefault().post(videoState);

                preloadVideoReward = 0;
                Log.d(TAG, "videoADReward");
            }

            @Override
            public void onNoAD(ADError adError) {

                videoState = "noAdVideo";
                EventBus.getDefault().post(videoState);
                Log.d(TAG, "videoADNoAD");
                Log.d(TAG,"adversdk noad");
            }
        };
        // Each call makes a new VideoAD and listener, but all of them share this instance's state
        // fields.
        videoAD.loadVideoAD(mActivity, slot, adListener);
    }
    public void preLoadVideoADOnline(final int showPosID) {

        final VideoAD videoAD = new VideoAD();

        Log.d(TAG,"preloadOnlineAdMid:" + ConstString.videoAdMidHall);

        ADSlot slot = new ADSlot.Builder()
                .setAppId(ConstString.adAppId)
                .setAppKey(ConstString.adAppKey)
                .setGameUserId(String.valueOf(userID))
                .setMid(ConstString.videoAdMidHall)
                .setImageAcceptedSize(1080, 1920)
                .setOnlineVideo(true)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setUserID(adUserID)
                .setOrientation(1)
                .setGameAppId(GameConfig.appId).setSpotId(showPosID)
                .build();
        IVideoADListener adListener = new IVideoADListener() {
            @Override
            public void onADLoaded(IVideoAD iVideoAD) {

                    // The online flow shows the ad on load, then reports success.
                    iVideoAD.showVideoAD(mActivity);

                    videoState = "videoADOnlineSuccess";
                    EventBus.getDefault().post(videoState);

                Log.d(TAG, "videoADOnlineSuccess");
            }

            @Override
            public void onADCached() {
                Log.d(TAG, "videoADOnlineCached");
            }

            @Override
            public void onAdShow() {

                // Unlike the cached flow, this listener uses showPosID captured at preload time
                // for analytics and reward events.
                Log.d(TAG, "onShow online videoTAG:" + showPosID);
                MyApp.videoPlayState = true;
                videoShowDataLog(showPosID);
                Log.d(TAG, "videoADOnlineShow");
            }

            @Override
            public void onAdVideoBarClick() {
                videoBarClickDataLog(showPosID);
                String message = "onlineVideoBarClick";
                EventBus.getDefault().post(message);
                Log.d(TAG, "videoADOnlineClick");
            }

            @Override
            public void onAdClose() {

                videoState = "videoADOnlineClose";
                EventBus.getDefault().post(videoState);

                // Same close-then-reward pattern as the cached flow, using onlineVideoReward and
                // showPosID, for example "1405-videoADReward".
                if (0 == onlineVideoReward){
                    EventBus.getDefault().post(showPosID + "-videoADReward");
                    onlineVideoReward = -1;
                }

                Log.d(TAG, "videoADOnlineClose");
            }

            @Override
            public void onVideoComplete() {

                Log.d(TAG, "videoADOnlineComplete");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                videoState = showPosID + "-videoADOnlineReWard";
                EventBus.getDefault().post(videoState);

                onlineVideoReward = 0;

                Log.d(TAG, "videoADOnlineReward");
            }

            @Override
            public void onNoAD(ADError adError) {

                videoState = "noAdVideoOnline";
                EventBus.getDefault().post(videoState);

                Log.d(TAG, "videoADOnlineNoAD");
            }
        };
        videoAD.loadVideoAD(mActivity, slot, adListener);

    }
    // 激励视频
    public void playVideoAd(int pos) {
        // Shows whatever is cached for videoAdMidHall, then stores pos so the cached listener
        // reports it in later show, click and reward events.
        VideoAD videoAD = new VideoAD();
        videoAD.showVideoAD(ConstString.videoAdMidHall,mActivity);

        videoPreloadTag(pos);
    }
    // 推啊广告
    private void getTuiAdvertisement(final boolean eventCallback) {
        Log.d(TAG,"tuiAdMid:" + ConstString.tuiAdMidHall);
        if (!NetworkUtils.isConnected(mActivity)){
            Toast.makeText(MyApp.mContext,"网络无连接，无法加载互动活动",Toast.LENGTH_LONG).show();
            EventBus.getDefault().post(HallModuleEvent.getInstance());
        }else {
            ADSlot.Builder builder = new ADSlot.Builder();

            builder.setAppId(ConstString.adAppId).setAppKey(ConstString.adAppKey)
                    .setMid(ConstString.tuiAdMidHall).setGameUserId(String.valueOf(userID)).setUserID(adUserID);
            // Replaced on every call, so hideTuiAdvertisement acts only on the most recently
            // loaded ad.
            tuiaAD = new TuiaAD();
            tuiaAD.loadTuiaAD(mActivity, null, builder.build(), new TuiaListener() {
                @Override
                public void onNoAD(ADError error) {
                    if (eventCallback) {
                        EventBus.getDefault().post(HallModuleEvent.getInstance());
                    }
                    Log.d(TAG,"tuiAd has no ad");
                }

                @Override
                public void onADDismissed() {
                    if ( eventCallback) {
                        EventBus.getDefault().post(HallModuleEvent.getInstance());
                    }
                }
            });
            tuiaAD.show();
        }
    }

    // 展示推啊广告
    public void showTuiAdvertisement(final boolean eventCallback) {
        getTuiAdvertisement(eventCallback);
        Log.d(TAG,"showTuiAdvertisement");
    }

    public void hideTuiAdvertisement() {
        // Nothing to hide before the first show online.
        if (null != tuiaAD){
            tuiaAD.hide();
        }
        Log.d(TAG,"hideTuiAdvertisement");
    }

    /**
     * Reports a click on the hall video slot to the SDK, with the caller's position.
     */
    public static void clickGameAdByPos(int pos){
        VideoAD.statUserClick(ConstString.videoAdMidHall,pos);
    }

    /**
     * Only positions 1402, 1404, 1405, 1406, 1407, 1418 and 1432 log a show event. Any other
     * position logs nothing.
     */
    private void videoShowDataLog(int pos){
        switch (pos){
            case 1402:

                AppUtil.dataLog("4UO221R6OC","78V38U7KYN","ZCKACTQ1LK");

                break;
            case 1404:

                AppUtil.dataLog("4UO221R6OC","78V38U7KYN","7JBL5BC9S0");

                break;
            case 1405:

                AppUtil.dataLog("4UO221R6OC","78V38U7KYN","VLXZ4HM3OP");

                break;
            case 1406:

                Log.d(TAG,"HuiGuiHongBao_video");
                AppUtil.dataLog("4UO221R6OC","78V38U7KYN","VW68JZBWYE");

                break;
            case 1407:

                AppUtil.dataLog("4UO221R6OC","78V38U7KYN","5P1RDOPL20");

                break;
            case 1418:

                AppUtil.dataLog("4UO221R6OC","78V38U7KYN","YCB0S7GKL3");

                break;
            case 1432:

                AppUtil.dataLog("4UO221R6OC","78V38U7KYN","Z8PWMVM1KD");

                break;
            default:
                break;
        }
    }
    /**
     * Uses the same positions as videoShowDataLog, with separate click events. Other positions log
     * nothing.
     */
    private void videoBarClickDataLog(int pos){
        switch (pos){
            case 1402:

                AppUtil.dataLog("4UO221R6OC","78V38U7KYN","WCK7CLEE1O");

                break;
            case 1404:

                AppUtil.dataLog("4UO221R6OC","78V38U7KYN","QS51FZQ2QA");

                break;
            case 1405:

                AppUtil.dataLog("4UO221R6OC","78V38U7KYN","E3N1QFT96I");

                break;
            case 1406:

                AppUtil.dataLog("4UO221R6OC","78V38U7KYN","ZBJ2NK1NQX");

                break;
            case 1407:

                AppUtil.dataLog("4UO221R6OC","78V38U7KYN","Q84HBMIV9Z");

                break;
            case 1418:

                AppUtil.dataLog("4UO221R6OC","78V38U7KYN","A8KADQ5ND0");

                break;
            case 1432:

                AppUtil.dataLog("4UO221R6OC","78V38U7KYN","M940BTIRHH");
                break;
            default:
                break;
        }
    }

    /**
     * Called by playVideoAd after the ad is asked to show.
     */
    private void videoPreloadTag(int pos){

        preloadPosTag = pos;
    }

    /**
     * Initialises AndroidUtils with the same app id, key, device id, user id and GameConfig.appId
     * as the ad slots, then launches XiangWanWebActivity.
     */
    public void showJiFenQiangAD(){
        Log.d(TAG,"showJiFenQiangAD");
        Intent intent = new Intent(mActivity, XiangWanWebActivity.class);
        AndroidUtils.init(ConstString.adAppId, ConstString.adAppKey, adUserID, String.valueOf(userID),GameConfig.appId,0,mActivity);
        mActivity.startActivity(intent);
    }
}
