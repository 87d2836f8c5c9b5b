package com.dalsalia.protostar.hall.util;

import android.text.TextUtils;

import com.dalsalia.protostar.bean.BaseUserInfoDataBean;
import com.dalsalia.protostar.bean.LocksBean;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.bean.ProtostarLoginDataBean;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Module locks. A module with a lock (modulelocktype 1: days since registering, 2: games played)
 * is locked (lockStatus 0) until the user reaches modulelockvalue; then it is opening (2) until
 * its unlock is synced to the server, which lists it in GlobalData.sLocks, and open (1) after.
 */
public class LockUtil {
    private static final LockUtil INSTANCE = new LockUtil();
    /** Modules whose unlock is being synced, so each is sent once. */
    private final List<String> mSyncing = new ArrayList<>();

    public static LockUtil getInstance() {
        return INSTANCE;
    }

    public void applyLock(ModuleCfgItem item) {
        int type = item.getModulelocktype();
        if (type != 1 && type != 2) return;
        ProtostarLoginDataBean login = DataMgr.getInstance().getLoginData();
        BaseUserInfoDataBean base = DataMgr.getInstance().getBaseInfoData();
        int progress;
        if (type == 1) {
            progress = login == null ? 0 : login.registerDay;
        } else {
            progress = base != null ? base.gameCount : login == null ? 0 : login.gameCount;
        }
        if (progress < item.getModulelockvalue()) {
            item.lockStatus = 0;
        } else {
            item.lockStatus = isSynced(item.getKeyId()) ? 1 : 2;
        }
    }

    private boolean isSynced(String keyId) {
        if (GlobalData.sLocks != null) {
            for (LocksBean.DataBean lock : GlobalData.sLocks) {
                if (TextUtils.equals(lock.keyId, keyId)) return true;
            }
        }
        return false;
    }

    /** Syncs the unlock of an opening module; onOpened runs once the server lists it. */
    public void open(ModuleCfgItem item, Runnable onOpened) {
        String keyId = item.getKeyId();
        if (!item.isOpening() || mSyncing.contains(keyId)) return;
        mSyncing.add(keyId);
        JsonObject body = new JsonObject();
        body.addProperty("appId", GameConfig.appid);
        body.addProperty("userId", DataMgr.getInstance().getLoginUserId());
        body.addProperty("keyId", keyId);
        RetrofitManager.getInstance().getDefautService()
                .syncApplock(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
                .compose(TransformUtils.defaultSchedulers())
                .subscribe(locks -> {
                    mSyncing.remove(keyId);
                    if (locks.data != null) GlobalData.sLocks = locks.data;
                    applyLock(item);
                    if (!item.isLocked()) onOpened.run();
                }, e -> mSyncing.remove(keyId));
    }

    /** Forgets the syncs under way (at logout). */
    public void cleanList() {
        mSyncing.clear();
    }
}
