/*
 * Drives rewarded video ads through one shared instance. init binds an Activity and the AdverSDK
 * and subscribes to EventBus string events. playVideoAd parses a position string, shows a loading
 * dialog, arms a 5-second timeout and asks the server for the ad config, which decides whether to
 * play, refuse or offer a replay. The SDK reports progress as EventBus strings handled in
 * onMessageVideoState, which claims the reward from the server, reports banner clicks and tells an
 * H5 page the video status through JavaScript. advPos, showPosID, timeOutCount, closeVideo and
 * reward are mutable fields shared by these callbacks, so a new playVideoAd call changes what
 * pending callbacks will read.
 */
package com.dalsalia.protostar.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.AdvCfgResultBean;
import com.dalsalia.protostar.bean.AdvRewardItemBean;
import com.dalsalia.protostar.bean.AdvRewardResultBean;
import com.dalsalia.protostar.bean.appbean.JsCallBackResultBean;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.bean.eventbusbean.DispatchUserAssetEvent;
import com.dalsalia.protostar.common.webview.WebViewUtils;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.net.rx.ExceptionObserver;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.sdk.AdverSDK;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lua.ConstString;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述: 广告管理类
 *
 */
public class AdvManager {

    private static final String TAG = AdvManager.class.getSimpleName();

    /**
     * Lint is suppressed because the static instance holds the Activity in context, and destroy()
     * does not clear it.
     */
    @SuppressLint("StaticFieldLeak")
    private static AdvManager instance;

    /**
     * Activity used for dialogs, SharedPreferences and the SDK, while toasts use MyApp.mContext;
     * when it is null, playVideoAd(int) skips the loading dialog and the timeout.
     */
    public Activity context = null;

    /**
     * Null until init() or showJiFenQiangAD() builds it and null again after destroy();
     * playVideoAd(int) and playVideo return early while it is null.
     */
    private AdverSDK adv = null;

    /**
     * webview是否onResume过
     */
    private int webviewOnResumeTAG = 0;
    /**
     * 判断是否超时的
     */
    private int timeOutCount = 0;
    /**
     * 广告位置类型
     */
    private int advPos = 14;//默认是14
    /**
     * 广告展示位id
     */
    private int showPosID = 1401;
    /**
     * Holds the first item of the reward reply until showReward shows it and clears it.
     */
    private AdvRewardItemBean reward = null;
    /**
     * Set once the SDK reports the video as watched; showReward needs both this and reward, so the
     * network reply and the SDK event may arrive in either order.
     */
    private boolean closeVideo = false;
    /**
     * Handed to playVideoAd(int) by the reward dialog's replay callback.
     */
    private int adType = -1;
    /**
     * Separator in position strings such as "36-1418", where the left part becomes advPos and the
     * right part becomes showPosID.
     */
    private static final String SPLIT_TAG = "-";

    /**
     * Single-thread scheduler for the timeout; removeLoading() or the timeout task shuts it down
     * and nulls it, and playVideoAd(int) builds a new one when needed.
     */
    private ScheduledExecutorService executorService = null;

    /**
     * 广告SDK通过EventBus发来的消息常量
     */
    private static final String WEBVIEW_ON_RESUME = "webViewOnResume";
    private static final String ONLINE_VIDEO_SUCCESS = "videoADOnlineSuccess";
    private static final String VIDEO_REWARD = "videoADCacheReWard";
    private static final String ONLINE_VIDEO_REWARD = "videoADOnlineReWard";
    private static final String VIDEO_ONLINE_NOAD = "noAdVideoOnline";
    private static final String VIDEO_BAR_CLICK = "videoBarClick";
    private static final String ONLINE_VIDEO_BAR_CLICK = "onlineVideoBarClick";
    /**
     * VIDEO_CACHE_NOAD and NO_VIDEO hold the same text, and "noAdVideoOnline" contains it, so a
     * contains() check on it matches both no-ad events.
     */
    private static final String VIDEO_CACHE_NOAD = "noAdVideo";
    private static final String HAS_VIDEO = "hasAdVideo";
    private static final String NO_VIDEO = "noAdVideo";

    /**
     * Private so that getInstance() is the only source of the shared instance.
     */
    private AdvManager() {

    }

    /**
     * Lazy creation without synchronization, so one instance is guaranteed only when every call
     * comes from the same thread.
     */
    public static AdvManager getInstance() {
        if (instance == null) {
            instance = new AdvManager();
        }
        return instance;
    }

    /**
     * 执行初始化
     */
    public void init(Activity activity) {
        // The Activity is replaced on every call, but the SDK is made only once, until destroy()
        // clears adv. The EventBus registration is made whenever it is missing, also when
        // showJiFenQiangAD() made the SDK.
        context = activity;
        // An existing SDK is kept, so a later init with another Activity keeps the SDK built with
        // the earlier one.
        if (adv == null) {
            adv = new AdverSDK(activity);
            Log.d(TAG, "init");
        } else {
            Log.d(TAG, adv.getClass().toString());
        }
        // The check avoids the EventBus exception for registering the same subscriber twice when
        // init runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            Log.d(TAG, "isRegister");
            EventBus.getDefault().register(this);
        }

        //预加载
        adv.preLoadVideoADCached(1402);
    }

    /**
     * 加载并播放视频广告
     */
    public void playVideoAd(String advPos) {
        //如果传值为空，默认是大厅任务广告
        this.advPos = 14;
        // showPosID is reset too, so a bare number such as "20" plays with showPosID 1402 instead
        // of the previous call's value.
        this.showPosID = 1402;
        if (advPos == null || "".equals(advPos)) {
            playVideoAd(this.advPos);
            return;
        }

        //如果传值不为空，参数有可能是数字型字符，也有可能是"数字-数字"型字符
        try {
            // Example: "36-1418" gives advPos 36 and showPosID 1418, while "35" gives advPos 35
            // with showPosID 1402; only the first two parts of the split are read.
            if (advPos.contains(SPLIT_TAG)) {
                String[] posTemp = advPos.split(SPLIT_TAG);
                this.advPos = Integer.parseInt(posTemp[0]);
                this.showPosID = Integer.parseInt(posTemp[1]);
            } else {
                this.advPos = Integer.parseInt(advPos);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // On a bad number the fields keep whatever was parsed before the failure: "35-x" plays
            // with advPos 35 and showPosID 1402, "abc" plays with 14, and clickGameAdByPos is
            // skipped.
            playVideoAd(this.advPos);
            return;
        }

        Log.d(TAG, "advPos:" + this.advPos + " showPos:" + this.showPosID);

        playVideoAd(this.advPos);

        // Reached only after a successful parse, once the load has started.
        AdverSDK.clickGameAdByPos(this.showPosID);
    }


    /**
     * Sends a fixed data-log event for show ids 1402 and 1403; any other id logs nothing.
     */
    private void videoShowDataLog(int adid) {
        switch (adid) {
            case 1402:
                Log.d(TAG, "videoShowDtaLog_JINDOU");
                AppUtil.dataLog("4UO221R6OC", "78V38U7KYN", "ATD4RBWZOB");
                break;
            case 1403:
                Log.d(TAG, "videoShowDtaLog_HONGBAO");
                AppUtil.dataLog("4UO221R6OC", "78V38U7KYN", "OQYPGCT390");
                break;
        }
    }

    /**
     * Clearing timeOutCount marks this attempt as not yet timed out, which getAdConfig checks
     * before it starts playback.
     */
    private void playVideoAd(int type) {
        timeOutCount = 0;

        if (adv == null) return;

        // Without a context there is no dialog and no timeout, but the config request is still
        // sent.
        if (context != null) {
            DialogUtils.showLoading(context);

            // An executor still alive from an earlier attempt is reused and receives another
            // timeout task.
            if (executorService == null) {
                ThreadFactory threadFactory = r -> new Thread(r);

                executorService = new ScheduledThreadPoolExecutor(1, threadFactory, new ThreadPoolExecutor.AbortPolicy());
            }

            //Timeout killer
            try {
                // First fires after 5000 ms and then shuts down its own executor, so it runs once.
                // It sets timeOutCount to 1 so that a later config reply does not start playback,
                // hides the dialog, posts the toast to the main looper because it runs on the
                // scheduler thread, and reports status -1 to H5.
                executorService.scheduleWithFixedDelay(() -> {
                    timeOutCount = 1;
                    DialogUtils.hideLoading();
                    executorService.shutdownNow();
                    executorService = null;
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> Toast.makeText(MyApp.mContext, "视频还没有准备好哦~", Toast.LENGTH_LONG).show());
                    upVideoStateToH5(-1, advPos, showPosID);
                }, 5000, 5000, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The request is built from the advPos field; type is only passed on to playVideo.
        getAdConfig(type);

    }

    /**
     * Cancels any pending timeout by shutting the executor down, and is called whenever the
     * outcome of an attempt is known.
     */
    private void removeLoading() {
        DialogUtils.hideLoading();
        if (executorService != null) {
            executorService.shutdownNow();
            executorService = null;
        }
    }

    /**
     * With a cached video it cancels the timeout and plays at showPosID. Otherwise it starts
     * online and cached preloads and leaves the dialog and timeout running, so either
     * ONLINE_VIDEO_SUCCESS clears them or the timeout reports failure after 5 s.
     */
    private void playVideo(int type) {
        if (adv == null) return;

        if (adv.isHasVideo()) {
            Log.d(TAG, "isHasVideo playVideoAd");
            removeLoading();
            adv.playVideoAd(showPosID);
        } else {
            Log.d(TAG, "not isHasVideo preLoadVideoADOnline");
            adv.preLoadVideoADOnline(showPosID);
            adv.preLoadVideoADCached(showPosID);
        }
    }

    /**
     * Unregisters from EventBus, cancels the timeout and drops the SDK; context stays set, and a
     * later init() builds a new SDK and registers again.
     */
    public void destroy() {
        Log.d(TAG, "Destroy");
        EventBus.getDefault().unregister(this);
        removeLoading();
        adv = null;
    }

    /**
     * Receives every String posted on the default EventBus, on the main thread, including the
     * "adSuccessRewardSuccess-" events it posts itself, which match none of the checks. The checks
     * are separate ifs, so one message can run several branches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageVideoState(String messageEvent) {
        Log.d(TAG, "onMessageVideoState:" + messageEvent + " showPosID:" + this.showPosID);
        int showID = this.showPosID;
        Log.d(TAG, "showPodID:" + this.showPosID);

        //缓存视频和在线视频播放完获得奖励
        if (messageEvent.contains(VIDEO_REWARD) || messageEvent.contains(ONLINE_VIDEO_REWARD)) {
            // Positions 35 and 37 claim the reward, preload 1408 and leave the dialog to the
            // reward reply. Position 67 only tells H5 and claims nothing. Any other position
            // claims the reward, preloads 1402 and calls showReward at once, which shows the
            // dialog here only if the reply has already set reward.
            switch (advPos) {
                case 35:
                    getAdReward();
                    closeVideo = true;
                    adv.preLoadVideoADCached(1408);
                    break;
                case 37:
                    getAdReward();
                    closeVideo = true;
                    adv.preLoadVideoADCached(1408);
                    break;
                case 67:
                    //通知H5
                    upVideoStateToH5(0, 67, showPosID);
                    break;
                default:
                    getAdReward();
                    closeVideo = true;
                    showReward();
                    adv.preLoadVideoADCached(1402);
                    break;
            }
            // Independently of the position, show id 1418 reports success to H5 and show id 1432
            // is broadcast as "adSuccessRewardSuccess-1432".
            switch (showID) {
                case 1418:
                    upVideoStateToH5(0, advPos, 1418);
                    break;
                case 1432:
                    EventBus.getDefault().post("adSuccessRewardSuccess-" + showID);
                    break;
            }
        }
        // Matches both the cached and the online no-ad event; only show id 1418 reports failure to
        // H5.
        if (messageEvent.contains(VIDEO_CACHE_NOAD) || messageEvent.contains(VIDEO_ONLINE_NOAD)) {
            switch (showID) {
                case 1418:
                    upVideoStateToH5(-1, advPos, showPosID);
                    break;
                default:
                    break;
            }
        }
        // An online video that loaded cancels the loading dialog and the timeout.
        if (ONLINE_VIDEO_SUCCESS.equals(messageEvent)) {
            Log.d(TAG, "videoSuccessStateOnline");
            removeLoading();
        }
        // Exact match only, so the online no-ad event is not counted here.
        if (VIDEO_CACHE_NOAD.equals(messageEvent)) {
            //统计没有视频
            AppUtil.dataLog(AppDataLogCode.vidoFialed);
        }
        if (HAS_VIDEO.equals(messageEvent)) {
            Log.d(TAG, "videoSuccessStateHasVideo");
        }
        // Click reports go to the server only for positions 36 and 38.
        if (VIDEO_BAR_CLICK.equals(messageEvent) || ONLINE_VIDEO_BAR_CLICK.equals(messageEvent)) {
            switch (advPos) {
                case 36:
                    videoBarClickUpToServer();
                    break;
                case 38:
                    videoBarClickUpToServer();
                    break;
            }
        }

        //返回页面
        if (messageEvent.contains(WEBVIEW_ON_RESUME)) {
            // Re-arms videoBarClickUpToServer for the next click.
            webviewOnResumeTAG = 0;
            Log.d(TAG, "videoBarClickToServer onResume");
        }

    }

    /**
     * 点击广告条后上报服务器
     */
    private void videoBarClickUpToServer() {
        //解决跳转广告链接，返回页面后，多次触发该方法
        Log.d(TAG, "videoBarClickToServer:" + webviewOnResumeTAG);
        // The flag is 1 after a report and goes back to 0 on webViewOnResume, so all clicks
        // between leaving and returning to the webview send a single report.
        if (1 != webviewOnResumeTAG) {
            webviewOnResumeTAG = 1;
            int uid = DataMgr.getInstance().getUserLocalId();
            String appid = "" + GameConfig.appid;
            Map<String, String> params = new HashMap<>();
            params.put("appId", appid);
            params.put("userId", String.valueOf(uid));
            params.put("pos", String.valueOf(advPos));
            // The reply is only logged and failures are ignored; the flag stays 1 in both cases.
            RetrofitManager.getInstance()
                    .getDefautService()
                    .getVideoADDowload(params)
                    .compose(TransformUtils.defaultSchedulers())
                    .subscribe(new ExceptionObserver<RBResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(RBResponse rbResponse) {
                            Log.d(TAG, "videoBarDownload:" + rbResponse.getErrCode());
                        }

                        @Override
                        protected void onError(ApiException ex) {

                        }
                    });
        }
    }

    /**
     * 获取广告配置参数
     */
    private void getAdConfig(int type) {
        int uid = DataMgr.getInstance().getUserLocalId();
        String appid = "" + GameConfig.appid;
        Map<String, String> params = new HashMap<>();
        params.put("appId", appid);
        params.put("pos", String.valueOf(advPos));
        params.put("userId", String.valueOf(uid));

        // gameType is read and then the whole preference file is cleared, so only the first config
        // request after it was stored can pass it to the replay dialog.
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context, "gameTypePreference");
        String gameType = (String) sharedPreferencesHelper.getSharedPreference("gameType", "");
        sharedPreferencesHelper.clear();

        RetrofitManager.getInstance()
                .getDefautService()
                .getVideoADConfig(params)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new ExceptionObserver<AdvCfgResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(AdvCfgResultBean advCfgResultBean) {
                        if (advCfgResultBean != null) {
                            Log.d(TAG, "AdvCfgResultBean:" + advCfgResultBean.toString());

                            // Checks run in order: a required replay wins over the daily limit,
                            // and the limit wins over playing.
                            if (advCfgResultBean.data != null && advCfgResultBean.data.condition != null && advCfgResultBean.data.condition.play) {
                                Log.d("AdvManager=", "need one");
                                removeLoading();
                                // The dialog callback reopens the main game, passing the stored
                                // game type only when one was read.
                                DialogUtils.showPlayOneMoreDialog(context, () -> {
                                    if (!"".equals(gameType)) {
                                        AppUtil.openMainGame(context, gameType);
                                    } else {
                                        AppUtil.openMainGame(context);
                                    }
                                });
                            } else if (advCfgResultBean.data != null && advCfgResultBean.data.left <= 0) {
                                if (context != null) {
                                    Log.d(TAG, "您今日领取奖励次数已达上限");
                                    removeLoading();
                                    Toast.makeText(MyApp.mContext, "您今日领取奖励次数已达上限", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Log.d(TAG, "playVideo");
                                // timeOutCount is 1 when the timeout fired before this reply, so
                                // playback is skipped; both paths leave it at 0 for the next
                                // attempt.
                                if (timeOutCount == 0) {
                                    playVideo(type);
                                    timeOutCount = 0;
                                } else {
                                    timeOutCount = 0;
                                }
                            }

                        } else {
                            // A null body closes the dialog and cancels the timeout.
                            removeLoading();
                        }
                    }

                    // A failed request leaves the dialog and timeout in place, so after 5 s the
                    // user sees the timeout toast and H5 receives -1.
                    @Override
                    protected void onError(ApiException ex) {

                    }
                });
    }

    /**
     * 获取广告奖励
     */
    private void getAdReward() {
        // Claims the reward for the current advPos with complete=true. On success the first item
        // is kept and showReward is tried, while an empty item list leaves closeVideo set and
        // reward null. A non-zero error code goes to showError, a request failure shows its
        // message, and both clear the pending state.
        int uid = DataMgr.getInstance().getUserLocalId();
        int gid = DataMgr.getInstance().getUserGid();
        String appid = "" + GameConfig.appid;

        Map<String, String> params = new HashMap<>();
        params.put("appId", appid);
        params.put("userId", String.valueOf(uid));
        params.put("gid", String.valueOf(gid));
        params.put("pos", String.valueOf(advPos));
        params.put("complete", String.valueOf(true));
        params.put("os", "android");

        RetrofitManager.getInstance()
                .getDefautService()
                .getVideoADReward(params)
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(new ExceptionObserver<AdvRewardResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(AdvRewardResultBean t) {
                        if (t.getErrCode() == 0 && t.data != null) {
                            List<AdvRewardItemBean> items = t.data.getItems();
                            if (items != null && items.size() != 0) {
                                reward = items.get(0);
                                showReward();
                            }
                        } else {
                            showError(t.getErrCode());
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        if (context != null) {
                            Toast.makeText(MyApp.mContext, ex.getDisplayMessage(), Toast.LENGTH_SHORT).show();
                        }
                        closeVideo = false;
                        reward = null;
                    }
                });
    }

    /**
     * Maps server error codes to toast text, and code 1010 also logs the no-reward event; a code
     * not listed leaves the text empty. Clearing closeVideo and reward keeps a later showReward
     * from using a stale item.
     */
    private void showError(int errorCode) {
        String tip = "";
        if (errorCode == 1) {
            tip = "参数错误";
        } else if (errorCode == 1000) {
            tip = "已签到/已领取";
        } else if (errorCode == 1001) {
            tip = "该时段奖励已领取";
        } else if (errorCode == 1002) {
            tip = "不是新用户";
        } else if (errorCode == 1003) {
            tip = "新用户注册已超过7天";
        } else if (errorCode == 1004) {
            tip = "不是新用户";
        } else if (errorCode == 1005) {
            tip = "不在牌局中";
        } else if (errorCode == 1006) {
            tip = "任务未完成";
        } else if (errorCode == 1007) {
            tip = "奖励已发放";
        } else if (errorCode == 1008) {
            tip = "未找到用户组";
        } else if (errorCode == 1009) {
            tip = "广告未开启";
        } else if (errorCode == 1010) {
            tip = "您今日领取奖励次数已达上限";
            AppUtil.dataLog(AppDataLogCode.videoNoReward);
        }
        if (context != null) {
            Toast.makeText(MyApp.mContext, tip, Toast.LENGTH_SHORT).show();
        }

        closeVideo = false;
        reward = null;
    }

    /**
     * Acts only when closeVideo and reward are both set and then clears both, so each reward is
     * shown at most once.
     */
    private void showReward() {
        Log.d(TAG, "showReward:" + closeVideo);
        if (closeVideo && reward != null) {
            AppUtil.dataLog(AppDataLogCode.videoReward);
            int num = reward.getNum();
            String type = reward.getType();

            // Only these three types post DispatchUserAssetEvent and show a dialog; any other
            // type is cleared silently.
            if ("gold".equals(type) || "red-packet".equals(type) || "chess.power".equals(type)) {
                EventBus.getDefault().post(new DispatchUserAssetEvent());
                Log.d(TAG, num + "");
                if (context != null) {
                    // Example: num 50 shows "x50"; in chess mode a num of 0 shows the full-stamina
                    // text instead.
                    String content = "x" + num;
                    if (ConstString.isChess()) {
                        if (num == 0) content = "体力已满";
                    }
                    // The replay calls the int overload, which does not reset advPos or showPosID,
                    // so the next video uses the same position.
                    DialogUtils.showVideoRewardDialog(context, type, content, new Runnable() {
                        @Override
                        public void run() {
                            playVideoAd(AdvManager.this.adType);
                        }
                    });
                }
            }

            closeVideo = false;
            reward = null;
        }
    }

    /**
     * 展示推广广告
     */
    public void showTuiAdvertisement(boolean eventCallback) {
        // Needs the SDK built by init() or showJiFenQiangAD(), because adv is dereferenced without
        // a null check.
        adv.showTuiAdvertisement(eventCallback);
    }

    /**
     * 展示积分墙
     */
    public void showJiFenQiangAD() {
        // Built with the context field, which holds the Activity from the last init() or null if
        // init() never ran.
        if (adv == null) {
            // Created here without EventBus registration; init() registers.
            adv = new AdverSDK(context);
        }
        adv.showJiFenQiangAD();
    }

    /**
     * 通知H5加载成功或者加载失败
     */
    private void upVideoStateToH5(int state, int advPos, int showPosID) {
        // Builds a cbADVideoStatus JavaScript call carrying the status and runs it in
        // WebViewUtils.videoADWebView. data is "67" for position 67 and "1418" for show id 1418,
        // with 1418 winning when both hold, and stays unset otherwise. Example: state -1, advPos
        // 36 and showPosID 1418 give status "-1" and data "1418".
        Gson gson = new Gson();
        JsCallBackResultBean resultJson = new JsCallBackResultBean();
        resultJson.status = String.valueOf(state);
        if (advPos == 67) {
            resultJson.data = String.valueOf(67);
        }
        if (showPosID == 1418) {
            resultJson.data = String.valueOf(1418);
        }
        String result = WebViewUtils.assembleJSResultTwo("cbADVideoStatus", gson.toJson(resultJson));
        Log.d(TAG, "webviewUtil onMessage:" + result);
        WebViewUtils.evaluateJS(WebViewUtils.videoADWebView, result);
    }
}
