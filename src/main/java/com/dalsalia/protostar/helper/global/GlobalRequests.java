/*
 * Sends requests that several screens share, each with appId and the local user id as parameters.
 * One request stores the invite page state both in DataMgr and in the prefs. The other reports a
 * clicked red dot and hands the answer to a callback, tagged with the caller's request code.
 */
package com.dalsalia.protostar.helper.global;

import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.InvitePageStateBean;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.PrefUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests that several screens share.
 */
public class GlobalRequests {

    /**
     * A caller can tell its requests apart by the requestCode it passed in.
     */
    public interface GlobalRequestsRequestCallBack {
        void onGlobalRequestsRequestSuccess(int requestCode, RBResponse response);

        void onGlobalRequestsRequestFail(int requestCode);
    }

    /**
     * A new map is built on each call, so the values are read fresh for each request.
     */
    private static Map<String, String> userParams() {
        Map<String, String> map = new HashMap<>();
        map.put("appId", GameConfig.appId);
        map.put("userId", "" + DataMgr.getInstance().getUserLocalId());
        return map;
    }

    /** Keeps the invite page state in DataMgr and in the prefs. */
    public static void getInviteState() {
        RetrofitManager.getInstance().getDefautService().getInviteState(userParams())
                .compose(TransformUtils.jsonSchedulers())
                .subscribe(json -> {
                    // A missing or non-object data field stores nothing, so the earlier state in
                    // DataMgr and the prefs is kept.
                    if (json.get("data") == null || !json.get("data").isJsonObject()) return;
                    JsonObject data = json.getAsJsonObject("data");
                    DataMgr.getInstance().setInvitePageState(new Gson().fromJson(data, InvitePageStateBean.class));
                    // The raw JSON is saved, so the state can be parsed again from the prefs
                    // later.
                    PrefUtils.setName(MyApp.mContext, GameConfig.KEY_USER_INVITE_PAGE_STATE, data.toString());
                }, Throwable::printStackTrace);
    }

    /** Tells the server a red dot was clicked; the answer goes to cb under requestCode. */
    public static void cancleRedDot(GlobalRequestsRequestCallBack cb, String key, int requestCode) {
        RetrofitManager.getInstance().getDefautService().cancleRedDot(key, userParams())
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(bean -> {
                    // Only errCode 0 counts as success; any other code and any failed request both
                    // go to the fail callback with the same requestCode.
                    if (bean.getErrCode() == 0) {
                        cb.onGlobalRequestsRequestSuccess(requestCode, bean);
                    } else {
                        cb.onGlobalRequestsRequestFail(requestCode);
                    }
                }, e -> cb.onGlobalRequestsRequestFail(requestCode));
    }
}
