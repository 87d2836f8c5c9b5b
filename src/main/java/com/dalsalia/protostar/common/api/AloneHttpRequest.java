package com.dalsalia.protostar.common.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.dalsalia.protostar.bean.LocksBean;
import com.dalsalia.protostar.bean.eventbusbean.PlayingMethodsEvent;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Requests of the hall that stand alone: the user's module locks, and the play methods (KV
 * "playMethods", the rules of the game's variants) with the dialog showing them.
 */
public class AloneHttpRequest {
    private static final AloneHttpRequest INSTANCE = new AloneHttpRequest();
    private String mPlayMethods;

    public static AloneHttpRequest getInst() {
        return INSTANCE;
    }

    public Observable<LocksBean> getApplocks() {
        return RetrofitManager.getInstance().getDefautService()
                .getApplocks(GameConfig.appid, DataMgr.getInstance().getLoginUserId())
                .compose(TransformUtils.defaultSchedulers());
    }

    /** Loads the play methods into memory. */
    public void requestPlayMethods() {
        Map<String, String> map = new HashMap<>();
        map.put("key", "playMethods");
        RetrofitManager.getInstance().getDefautService().getKv(map)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(data -> mPlayMethods = data.val, e -> { });
    }

    /** Shows the loaded play methods; closing the dialog posts PlayingMethodsEvent. */
    public void showPlayMethodDialog(Activity activity) {
        if (TextUtils.isEmpty(mPlayMethods) || activity.isFinishing()) return;
        new AlertDialog.Builder(activity).setMessage(mPlayMethods).setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(d -> EventBus.getDefault().post(new PlayingMethodsEvent()))
                .show();
    }
}
