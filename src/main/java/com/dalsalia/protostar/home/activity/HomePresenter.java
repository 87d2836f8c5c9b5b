/*
 * Builds each home-screen request from DomainService and passes it to send. send registers the
 * subscription with the base presenter and routes the answer or the ApiException to the view. data
 * wraps send for Result-wrapped answers, and kv wraps data for a single config key. Most requests
 * carry appId and userId from userParams. A few answers never reach the view: lock data goes to
 * GlobalData.sLocks, the login flags go to VisitorAndGuiderMode, and the register and mini-program
 * configs go to PrefUtils.
 */
package com.dalsalia.protostar.home.activity;

import android.content.Context;
import android.text.TextUtils;

import com.dalsalia.protostar.base.presenter.BasePresenter;
import com.dalsalia.protostar.bean.KvBean;
import com.dalsalia.protostar.bean.OnlyCountBean;
import com.dalsalia.protostar.common.api.AloneHttpRequest;
import com.dalsalia.protostar.constant.VisitorAndGuiderMode;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.bean.Result;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.net.rx.ExceptionObserver;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.net.service.DomainService;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.GjsonUtil;
import com.dalsalia.protostar.util.PrefUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.ConstString;

/**
 * The home screen's requests, all through DomainService; each answer goes to the attached view.
 * KV configs are read by key from /psconfig/v1/kv.
 */
public class HomePresenter extends BasePresenter<HomeContract.View> {

    /**
     * Takes the view as well as the data, so method references such as
     * HomeContract.View::getShareCountSuccess fit directly, and the view is the one attached when
     * the answer arrives, not when the request started.
     */
    private interface Answer<T> {
        void on(HomeContract.View view, T data);
    }

    private static DomainService api() {
        return RetrofitManager.getInstance().getDefautService();
    }

    /**
     * Returns a fresh mutable map on each call, so callers can add channel or day without
     * affecting other requests. userId is read at call time, so it reflects whoever is logged in
     * then.
     */
    private static Map<String, String> userParams() {
        Map<String, String> map = new HashMap<>();
        map.put("appId", GameConfig.appId);
        map.put("userId", "" + DataMgr.getInstance().getLoginUserId());
        return map;
    }

    /** Subscribes on the main thread; the answer reaches the view only while it is attached. */
    private <T> void send(String tag, Observable<T> request, Answer<T> ok, Answer<ApiException> fail) {
        request.subscribe(new ExceptionObserver<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Hands the Disposable to the base presenter's subscription list, tying the
                // request to the presenter's lifetime.
                addSubscription(d);
            }

            @Override
            public void onNext(T t) {
                // The view is checked when the answer arrives, because the screen may have
                // detached while the request ran; in that case the answer is dropped.
                if (getView() != null) ok.on(getView(), t);
            }

            @Override
            protected void onError(ApiException ex) {
                // The error is reported under the request's tag first, even with no view attached;
                // only then does the optional fail callback run.
                showError(tag, ex);
                if (getView() != null && fail != null) fail.on(getView(), ex);
            }
        });
    }

    private <T> void data(String tag, Observable<Result<T>> request, Answer<T> ok) {
        // dataSchedulers turns Observable<Result<T>> into Observable<T>, so ok gets the unwrapped
        // data. No fail callback is passed, so errors reach only showError.
        send(tag, request.compose(TransformUtils.dataSchedulers()), ok, null);
    }

    private void kv(String key, Answer<KvBean.DataBean> ok) {
        Map<String, String> map = new HashMap<>();
        map.put("key", key);
        // The tag includes the key, for example "kv loginConfig", so errors from different configs
        // can be told apart.
        data("kv " + key, api().getKv(map), ok);
    }

    public void guestLogin(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", GameConfig.appId);
        map.put("openId", DataMgr.getInstance().getVisitorOpenID(context));
        map.put("channel", ConstString.channelName);
        map.put("subChannel", ConstString.subChannelID);
        // defaultSchedulers keeps the whole answer, so the view and the check below both see
        // errCode.
        send("guestLogin", api().guestLogin(map).compose(TransformUtils.defaultSchedulers()), (view, info) -> {
            view.guestSuccess(info);
            // The new guest then signs in to the hall like a registered user.
            if (info.errCode == 0) loginForProtostar();
        }, null);
    }

    public void loginForProtostar() {
        // userId comes from getLoginUserId, so this relies on a user already being stored.
        // guestLogin calls it only after errCode 0.
        Map<String, String> map = userParams();
        map.put("channel", ConstString.channelName);
        // Unlike the data() requests, a failure here also reaches the view, through
        // loginForProtostarFail.
        send("loginForProtostar", api().loginForProtostar(map).compose(TransformUtils.dataSchedulers()),
                HomeContract.View::loginForProtostarSuccess, (view, ex) -> view.loginForProtostarFail());
    }

    public void getProtostarUserInfo() {
        data("getProtostarUserInfo", api().getProtostarUserInfo(userParams()), HomeContract.View::getProtostarUserInfoSuccess);
    }

    public void getProtostarRedPacket() {
        data("getProtostarRedPacket", api().getProtostarRedPacket(userParams()), HomeContract.View::getProtostarRedPacketSuccess);
    }

    public void finishGuide() {
        send("finishGuide", api().finishGuide(userParams()).compose(TransformUtils.jsonSchedulers()),
                (view, json) -> view.finishGuideSuccess(), null);
    }

    public void openXtRedPack() {
        send("openXtRedPack", api().openXtRedPack(userParams()).compose(TransformUtils.dataSchedulers()),
                HomeContract.View::openXtRedPackSuccess, (view, ex) -> view.openXtRedPackFail());
    }

    public void getApplocks() {
        // AloneHttpRequest's observable gets its threads set here: the work runs on io and the
        // answer arrives on the main thread.
        send("getApplocks", AloneHttpRequest.getInst().getApplocks().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), (view, locks) -> {
            // The locks are stored before the view is told, so getApplocksSuccess can already read
            // GlobalData.sLocks.
            GlobalData.sLocks = locks.data;
            view.getApplocksSuccess();
        }, null);
    }

    public void requestPlayMethods() {
        // No subscription is tracked here and no view callback follows.
        AloneHttpRequest.getInst().requestPlayMethods();
    }

    public void requestPopupLastdayreward() {
        data("popupLastdayreward", api().requestPopupLastdayreward(userParams()), HomeContract.View::requestPopupLastdayrewardSuccess);
    }

    public void getRecommendPrentice() {
        data("getRecommendPrentice", api().getRecommendPrentice(userParams()), HomeContract.View::getRecommendPrenticeSuccess);
    }

    public void getEarningsSituation() {
        data("getEarningsSituation", api().getEarningsSituation(userParams()), HomeContract.View::getEarningsSituationSuccess);
    }

    public void getShareSign() {
        send("getShareSign", api().getShareSign(userParams()).compose(TransformUtils.defaultSchedulers()),
                HomeContract.View::getShareSignSuccess, null);
    }

    public void getShareSignRequest(int day) {
        Map<String, String> map = userParams();
        map.put("day", "" + day);
        send("getShareSignRequest", api().getShareSignRequest(map).compose(TransformUtils.jsonSchedulers()),
                (view, json) -> view.getShareSignRequestSuccess(), null);
    }

    public void getShareCount() {
        data("getShareCount", api().getShareCount(userParams()), HomeContract.View::getShareCountSuccess);
    }

    public void shareSuccessReward() {
        data("shareSuccessReward", api().shareSuccessReward(userParams()), HomeContract.View::shareSuccessRewardSuccess);
    }

    /** The reward for a watched video ad; the answer holds how many were rewarded today. */
    public void adSuccessReward() {
        // The query is built by hand from userParams, for example ?appId=A&userId=7&, which keeps
        // a trailing '&'. HashMap iteration decides the order of the pairs.
        StringBuilder url = new StringBuilder("/pstask/v1/ad/success/reward?");
        for (Map.Entry<String, String> e : userParams().entrySet()) {
            url.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        // The body is parsed into AdReward so the parser sees the full Result type; dataSchedulers
        // then unwraps it as in data().
        send("adSuccessReward", api().getRequest(url.toString())
                .map(body -> (Result<OnlyCountBean.DataBean>) GjsonUtil.fromJson(body, AdReward.class)).compose(TransformUtils.dataSchedulers()), HomeContract.View::adSuccessRewardSuccess, null);
    }

    private static class AdReward extends Result<OnlyCountBean.DataBean> {
    }

    public void startGame() {
        // The answer's content is ignored; only the fact of success reaches the view.
        send("startGame", api().startGame(userParams()).compose(TransformUtils.defaultSchedulers()),
                (view, bean) -> view.startGameSuccess(), null);
    }

    public void visitorGame() {
        data("visitorGame", api().visitorGame(userParams()), HomeContract.View::visitorGameSuccess);
    }

    /** Nothing to ask the server: the game's end JSON goes straight to the settlement. */
    public void gameEnd(String gameEndJson) {
        if (getView() != null) getView().gameEndSuccess(gameEndJson);
    }

    public void getKvPopupsetting() {
        kv("popupSetting", HomeContract.View::getKvPopupsettingSuccess);
    }

    /** Turns the visitor and guider modes on or off: {"visitorNewMode":bool,"guiderNewMode":bool}. */
    public void getLoginConfig() {
        kv("loginConfig", (view, data) -> {
            // A missing or empty val leaves both modes as they were.
            if (data == null || TextUtils.isEmpty(data.val)) return;
            JsonObject cfg = GjsonUtil.fromJson(data.val, JsonObject.class);
            // A missing key turns its mode off: {"visitorNewMode":true} sets visitorNewMode true
            // and guiderNewMode false.
            VisitorAndGuiderMode.visitorNewMode = cfg.has("visitorNewMode") && cfg.get("visitorNewMode").getAsBoolean();
            VisitorAndGuiderMode.guiderNewMode = cfg.has("guiderNewMode") && cfg.get("guiderNewMode").getAsBoolean();
        });
    }

    public void getConfigregister(Context context) {
        // Copied into a Map<String, Object> because getConfigregister takes object values.
        Map<String, Object> map = new HashMap<>(userParams());
        // The answer is stored as JSON under configRegister in preferences; the view is not
        // called.
        data("getConfigregister", api().getConfigregister(map),
                (view, cfg) -> PrefUtils.setName(context, "configRegister", GjsonUtil.GsonString(cfg)));
    }

    public void getMiniProgramConfig(Context context) {
        // Stores val unparsed under miniProgramConfig; the view is not called.
        kv("miniProgramConfig", (view, data) -> PrefUtils.setName(context, "miniProgramConfig", data.val));
    }

    public void getRewardDialogConfig() {
        kv("rewardDialogConfig", HomeContract.View::getRewardDialogConfigSuccess);
    }

    public void getNoShowShareBtnId() {
        kv("noShowShareBtnId", HomeContract.View::getNoShowShareBtnIdSuccess);
    }

    public void getFriendsHelpSignin() {
        kv("friendsHelpSignin", HomeContract.View::getFriendsHelpSigninSuccess);
    }

    public void getCalendarRemindCfg() {
        kv("calendarRemind", HomeContract.View::getCalendarRemindCfgSuccess);
    }

    public void getMasterSubChannelCfg() {
        kv("masterSubChannel", HomeContract.View::getMasterSubChannelCfgSuccess);
    }

    public void getNativeBtnMap() {
        kv("nativeBtnMap", HomeContract.View::getNativeBtnMapSuccess);
    }
}
