package com.dalsalia.protostar.util;

import android.text.TextUtils;

import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.UserAssetResultBean;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.VitalityResultBean;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.bean.eventbusbean.EventHomeBean;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.google.gson.JsonObject;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

/**
 * Callback-style requests. Each answers on the main thread: code 0 with the result, or the
 * error code alone.
 */
public class HttpMgr {
    private static HttpMgr instance;

    public interface ParamRunnable<T> {
        void didReceiveMsg(int code, T... params);
    }

    public static synchronized HttpMgr getInstance() {
        if (instance == null) {
            instance = new HttpMgr();
        }
        return instance;
    }

    /**
     * New access and refresh tokens for the stored user, saved at once; then REFRESH_TOKEN_DONE is posted.
     * Called on the thread of a refused request: when that request went with an older token than the
     * stored one, this is already refreshed, and nothing is asked (a new refresh would refuse the
     * requests on their way with it).
     */
    public void requestRefreshToken(ParamRunnable<String> cb) {
        UserInfoDataBean user = DataMgr.getInstance().getUserInfoData();
        if (user == null) {
            cb.didReceiveMsg(-1);
            return;
        }
        if (!TextUtils.equals(user.accessToken, RetrofitManager.SENT_TOKEN.get())) return;
        Map<String, Object> map = new HashMap<>();
        map.put("appId", GameConfig.appId);
        map.put("userId", user.userId);
        map.put("refreshToken", user.refreshToken);
        RetrofitManager.getInstance().getDefautService().refreshToken(map)
                .compose(TransformUtils.asyncUI())
                .subscribe(json -> {
                    int code = json.get("errCode").getAsInt();
                    if (code == 0) {
                        JsonObject data = json.getAsJsonObject("data");
                        DataMgr.getInstance().refreshToken(data.get("accessToken").getAsString(), data.get("refreshToken").getAsString());
                        DataMgr.getInstance().writeConfig(MyApp.mContext);
                        EventBus.getDefault().post(new EventHomeBean("REFRESH_TOKEN_DONE"));
                    }
                    cb.didReceiveMsg(code, json.toString());
                }, e -> cb.didReceiveMsg(ApiException.from(e).getCode()));
    }

    public void requestUserAsset(ParamRunnable<UserAssetResultBean> cb) {
        answer(RetrofitManager.getInstance().getDefautService().requestUserAsset(DataMgr.getInstance().getUserGid())
                .compose(TransformUtils.defaultSchedulers()), UserAssetResultBean.class, cb);
    }

    public void requestVitality(ParamRunnable<VitalityResultBean> cb) {
        answer(RetrofitManager.getInstance().getDefautService().requestVitality(GameConfig.appid, DataMgr.getInstance().getUserLocalId())
                .compose(TransformUtils.defaultSchedulers()), VitalityResultBean.class, cb);
    }

    /** A plain GET of url; the body comes back as text. */
    public void get(String url, ParamRunnable<String> cb) {
        RetrofitManager.getInstance().getDefautService().getRequest(url)
                .compose(TransformUtils.asyncUI())
                .subscribe(body -> cb.didReceiveMsg(0, body), e -> cb.didReceiveMsg(ApiException.from(e).getCode()));
    }

    /** The varargs array is made of the bean's own class, so a listener of that class can take it. */
    @SuppressWarnings("unchecked")
    private static <T extends RBResponse> void answer(Observable<T> request, Class<T> type, ParamRunnable<T> cb) {
        request.subscribe(bean -> {
            T[] beans = (T[]) Array.newInstance(type, bean.getErrCode() == 0 ? 1 : 0);
            if (beans.length == 1) beans[0] = bean;
            cb.didReceiveMsg(bean.getErrCode(), beans);
        }, e -> cb.didReceiveMsg(ApiException.from(e).getCode(), (T[]) Array.newInstance(type, 0)));
    }
}
