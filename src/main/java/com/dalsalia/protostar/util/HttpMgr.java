package com.dalsalia.protostar.util;

import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.UserAssetResultBean;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.VitalityResultBean;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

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

    /** New access and refresh tokens for the stored user, saved at once. */
    public void requestRefreshToken(ParamRunnable<String> cb) {
        UserInfoDataBean user = DataMgr.getInstance().getUserInfoData();
        if (user == null) {
            cb.didReceiveMsg(-1);
            return;
        }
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
                    }
                    cb.didReceiveMsg(code, json.toString());
                }, e -> cb.didReceiveMsg(ApiException.from(e).getCode()));
    }

    public void requestUserAsset(ParamRunnable<UserAssetResultBean> cb) {
        answer(RetrofitManager.getInstance().getDefautService().requestUserAsset(DataMgr.getInstance().getUserGid())
                .compose(TransformUtils.defaultSchedulers()), cb);
    }

    public void requestVitality(ParamRunnable<VitalityResultBean> cb) {
        answer(RetrofitManager.getInstance().getDefautService().requestVitality(GameConfig.appid, DataMgr.getInstance().getUserLocalId())
                .compose(TransformUtils.defaultSchedulers()), cb);
    }

    /** A plain GET of url; the body comes back as text. */
    public void get(String url, ParamRunnable<String> cb) {
        RetrofitManager.getInstance().getDefautService().getRequest(url)
                .compose(TransformUtils.asyncUI())
                .subscribe(body -> cb.didReceiveMsg(0, body), e -> cb.didReceiveMsg(ApiException.from(e).getCode()));
    }

    @SuppressWarnings("unchecked")
    private static <T extends RBResponse> void answer(Observable<T> request, ParamRunnable<T> cb) {
        request.subscribe(bean -> {
            if (bean.getErrCode() == 0) {
                cb.didReceiveMsg(0, bean);
            } else {
                cb.didReceiveMsg(bean.getErrCode());
            }
        }, e -> cb.didReceiveMsg(ApiException.from(e).getCode()));
    }
}
