package com.dalsalia.protostar.helper.longpolling.task;

import com.dalsalia.protostar.bean.eventbusbean.DispatchAchievementEvent;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches the hall ticker (who won what) into GlobalData.sAnnunciateList, once a process, and has
 * the hall redraw it (sticky DispatchAchievementEvent, no red-count update). Later logins (each
 * return to the home screen) leave the hall's ticker cycle as it is.
 */
public class GlobalAchievementTask {

    public static void run() {
        if (GlobalData.sAnnunciateList != null || DataMgr.getInstance().getUserInfoData() == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("appId", GameConfig.appId);
        params.put("userId", String.valueOf(DataMgr.getInstance().getLoginUserId()));
        RetrofitManager.getInstance().getDefautService().getAnnunciate(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.data == null) return;
                    GlobalData.sAnnunciateList = bean.data;
                    EventBus.getDefault().postSticky(new DispatchAchievementEvent(false));
                }, Throwable::printStackTrace);
    }
}
