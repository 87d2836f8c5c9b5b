/*
 * Supplies the hall module configuration, answering first from the bundled module_cfg.json asset
 * and then from the network. The network step zips the app-lock request with the hall config
 * request and stores the lock data in GlobalData. It then applies the config to CenterDataManager,
 * the CenterFg flags, the "hall" SharedPreferences, the silent Downloader and the popup counters
 * in UserDefault, and delivers it to onNext on the main thread. All calls share the static
 * dataBean: processConfig replaces it with each processed network result, and clearData resets it
 * so the next getData starts again from the local copy.
 */
package com.dalsalia.protostar.hall.delegate;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.LocksBean;
import com.dalsalia.protostar.bean.ModuleCfgData;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.bean.ModuleCfgResultBean;
import com.dalsalia.protostar.bean.PopupCfgSettings;
import com.dalsalia.protostar.common.api.AloneHttpRequest;
import com.dalsalia.protostar.constant.VisitorAndGuiderMode;
import com.dalsalia.protostar.hall.fragment.CenterFg;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.CenterDataManager;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.DateUtils;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.GjsonUtil;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.SystemUtil;
import com.dalsalia.protostar.util.UpdateversionUtils;
import com.dalsalia.protostar.util.download.Downloader;
import com.dalsalia.sdk.UserDefault;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.cocos2dx.lua.ConstString;

// 通过枚举实现单例
public enum ModuleDelegate {
    /**
     * The single enum constant is the instance, but its state lives in the static dataBean, so
     * every caller shares it.
     */
    Instance;
    private final static String TAG = ModuleDelegate.class.getSimpleName();
    /**
     * Null before the first getData and after clearData; isLocalData is true while it holds the
     * asset copy and false once a network result has been processed.
     */
    private static ModuleCfgData dataBean;

    /**
     * 第一次先读取本地配置并回调，再请求网络
     * 已有网络数据时直接回调缓存
     */
    public void getData(boolean isRefresh, Consumer<? super ModuleCfgData> onNext, Consumer<? super Throwable> onError) throws Exception {
        // A refresh never answers from the cache, so onNext fires only when the network request
        // succeeds, and not at all if requestData declines to subscribe.
        if (isRefresh) {
            L.i(TAG, "forceRefresh", " get config from network");
            requestData(onNext, onError);
        } else {
            if (dataBean == null) {
                L.i(TAG, "dataBean == null", " get dataBean from local then call back");
                dataBean = loadLocalData();
                // The local copy is delivered synchronously before the request starts, so onNext
                // can run twice: now, and later on the main thread with the network data.
                onNext.accept(dataBean);
                requestData(onNext, onError);
            } else {
                if (dataBean.isLocalData) {
                    L.i(TAG, "dataBean is local", " call back then get dataBean from network");
                    onNext.accept(dataBean);
                    requestData(onNext, onError);
                } else {
                    L.i(TAG, "dataBean is cache", " call back");
                    // Only a network result stops further requests; the callback runs once and no
                    // request is made.
                    onNext.accept(dataBean);
                }
            }
        }
    }

    public void clearData() {
        dataBean = null;
    }

    /**
     * 是否有网络数据
     */
    public boolean isNetData() {
        // True only after processConfig has stored a network result.
        return dataBean != null && !dataBean.isLocalData;
    }

    /**
     * 调本地数据
     */
    private ModuleCfgData loadLocalData() {
        // If the asset is empty, dataBean is left as it was and returned unchanged.
        String jsonStr = AppUtil.getJson(MyApp.mContext, "module_cfg.json");
        if (!TextUtils.isEmpty(jsonStr)) {
            ModuleCfgResultBean rstBean = GjsonUtil.fromJson(jsonStr, ModuleCfgResultBean.class);
            // Writes the static field directly as well as returning it, so getData's assignment
            // only repeats it.
            dataBean = rstBean.getData();
            // Marking it local makes later non-refresh getData calls fetch from the network again.
            dataBean.isLocalData = true;
            ArrayList<ModuleCfgItem> moduleList = rstBean.getItems();
            ArrayList<ModuleCfgItem> bannerList = rstBean.getBanners();
            CenterDataManager.getInstance().setModuleCfgItems(moduleList);
            // Banners are optional in the asset, while the module list is passed on even if null.
            if (bannerList != null) CenterDataManager.getInstance().setBannerCfgItems(bannerList);
        }
        return dataBean;
    }

    /**
     * 调网络数据
     */
    private Disposable requestData(Consumer<? super ModuleCfgData> onNext, Consumer<? super Throwable> onError) {
        Disposable subscribe = null;
        // Requests only for a logged-in non-guest user with a non-zero id, or for a guest in the
        // new visitor mode; otherwise null is returned and neither callback ever fires.
        if ((DataMgr.getInstance().getLoginUserId() != 0 && !AppUtil.isGuest()) || (AppUtil.isGuest() && VisitorAndGuiderMode.isVisitorNewMode()))
            subscribe = Observable.zip(AloneHttpRequest.getInst().getApplocks(), getHallCfg(),
                    (locksBean, moduleCfgBean) -> onZip(locksBean, moduleCfgBean)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .map(bean -> processConfig(bean)).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError);
        return subscribe;
    }

    /**
     * pull cfg and lock apis success, apply cfg param
     */
    private static ModuleCfgData processConfig(ModuleCfgData data) {
        // Runs on an io thread because of the observeOn before map. The icon step goes first: it
        // reorders the modules, updates the preferences and starts silent downloads. dataBean is
        // replaced only after all four steps, so isNetData stays false until the config is
        // applied.
        processHallCfgIcon(data.module);
        processHallCfgBanner(data.banner);
        processHallCfgPopup(data.popup, data.settings);
        processHallCfgSidebar(data.sidebar);
        dataBean = data;
        return data;
    }

    /**
     * 保存锁配置，返回大厅配置
     */
    private static ModuleCfgData onZip(LocksBean locksBean, ModuleCfgData data) {
        // zip waits for both responses; if either request fails, onError is called and the lock
        // data is not stored.
        GlobalData.sLocks = locksBean.data;
        return data;
    }


    /**
     * Network data
     * 网路请求
     */
    private Observable<ModuleCfgData> getHallCfg() {
        int userId = DataMgr.getInstance().getLoginUserId();
        int userRoleType = DataMgr.getInstance().getIsGuest();
        String systemVersion = SystemUtil.getSystemVersion();
        // Keeps only the major version with an "a" prefix: "9.1.2" becomes "a9", "10" becomes
        // "a10", and null becomes "".
        if (systemVersion != null) {
            int idx = systemVersion.indexOf(".");
            if (idx == -1) {
                systemVersion = "a" + systemVersion;
            } else {
                systemVersion = "a" + systemVersion.substring(0, idx);
            }
        } else {
            systemVersion = "";
        }
        String version = UpdateversionUtils.getAppVersionName(MyApp.mContext);
        int sex;
        // Sex defaults to 1 when no user info is loaded.
        if (DataMgr.getInstance().getUserInfoData() == null) {
            sex = 1;
        } else {
            sex = DataMgr.getInstance().getUserInfoData().sex;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("channel", ConstString.channelName);//分包渠道
        params.put("clientVersion", version);//版本号
        params.put("gameId", GameConfig.appid);
        params.put("gid", DataMgr.getInstance().getUserGid());
        params.put("userId", userId);
        params.put("sex", sex);//用户性别
        params.put("systemVersion", systemVersion);//系统版本
        // A getIsGuest value of 0 is sent as 1; any other value is sent as 2.
        params.put("userRoleType", userRoleType == 0 ? 1 : 2);//2是游客
        return RetrofitManager.getInstance().getDefautService().hallCfgUrl(params).compose(TransformUtils.dataSchedulers());
    }

    /**
     * 组装数据显示大厅入口icon
     */
    private static void processHallCfgIcon(ArrayList<ModuleCfgItem> modules) {
        // An empty or null list skips everything below, including the preference updates and the
        // download setup.
        if (modules == null || modules.size() == 0) {
            return;
        }

        // findQualifying then reorders this same list in place.
        CenterDataManager.getInstance().setModuleCfgItems(modules);
        // 把挑战赛模块调整到第二位
        findQualifying(modules);
        SharedPreferences sp = MyApp.mContext.getSharedPreferences("hall", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();

        for (ModuleCfgItem moduleCfgItem : modules) {
            // 用于筛选是否是最新的动图表示
            muilIcon(sp, edit, moduleCfgItem);
        }
        // All edits from the loop are committed in one asynchronous apply.
        edit.apply();
        initFuncDownload(modules);
    }

    /**
     * 根据服务器模块排序
     */
    private static void findQualifying(ArrayList<ModuleCfgItem> modules) {
        // Resetting first means a config without the key leaves Qualifying false and MAIN_COUNT at
        // 1.
        CenterFg.Qualifying = false;
        CenterFg.MAIN_COUNT = 1;

        // With a single module, the flags stay at their defaults even if that module has the key.
        if (modules.size() > 1) {
            ModuleCfgItem tmp = null;
            int idx = -1;
            for (int i = 0; i < modules.size(); i++) {
                L.d("大厅模块配置", "module name:" + modules.get(i).getName() + " key:" + modules.get(i).getKey());
                String key = "Qualifying";

                // The PDK check runs last, so its key wins if both channel checks are true.
                if (ConstString.isXiongMao()) key = "RoomCard";
                if (ConstString.isPDK()) key = "PDKStyle";

                if (TextUtils.equals(modules.get(i).getKey(), key)) {
                    tmp = modules.get(i);
                    idx = i;
                    break;
                }
            }
            if (idx == -1) {
                return;
            }

            CenterFg.Qualifying = true;
            CenterFg.MAIN_COUNT = 2;

            // The matched module moves to index 1. At idx 0, [Q,A,B] becomes [A,Q,B]; at idx 3,
            // [A,B,C,Q] becomes [A,Q,B,C]; at idx 1 nothing changes.
            if (idx == 0) {
                modules.set(0, modules.get(1));
                modules.set(1, tmp);
            } else if (idx > 1) {
                modules.remove(idx);
                modules.add(1, tmp);
            }
        }
    }

    /**
     * 动图icon，高8位记录动图个数
     */

    private static void muilIcon(SharedPreferences sp, SharedPreferences.Editor edit, ModuleCfgItem moduleCfgItem) {
        // The stored value holds the frame count in the top 8 bits: 3 frames is stored as 3<<24 =
        // 50331648, and >>> 24 reads it back as 3. Zero means no record.
        int muilIconFixed = sp.getInt(moduleCfgItem.getKeyId(), 0);
        // An icon that is no longer animated loses its record. A changed frame count also clears
        // the record, and the new count is stored on the next pass. A matching record is left
        // untouched.
        if (muilIconFixed != 0 && !moduleCfgItem.isMuilIcon()) {
            edit.remove(moduleCfgItem.getKeyId());
        } else if (muilIconFixed != 0 && moduleCfgItem.isMuilIcon() && muilIconFixed >>> 24 != moduleCfgItem.icoimglist.size()) {
            // 动图个数变化，清除记录
            edit.remove(moduleCfgItem.getKeyId());
        } else if (muilIconFixed == 0 && moduleCfgItem.isMuilIcon()) {
            int listSize = moduleCfgItem.icoimglist.size();
            listSize = listSize << 24;
            edit.putInt(moduleCfgItem.getKeyId(), listSize);
        }
    }

    /**
     * 静默下载功能模块，按下载地址去重后按权重排序
     */
    private static void initFuncDownload(ArrayList<ModuleCfgItem> modules) {
        ArrayList<ModuleCfgItem> downloadList = new ArrayList<>();
        for (ModuleCfgItem moduleCfgItem : modules) {
            if (!moduleCfgItem.isFuncDownloadeSilent()) {
                continue;
            }
            downloadList.add(moduleCfgItem);
        }
        // Items with the same download URL are merged into the first one, which keeps the larger
        // weight. For weights 3 and 7, the first gets "7" and the second is removed; j-- re-checks
        // the element that shifted into slot j.
        for (int i = 0; i < downloadList.size(); i++) {
            ModuleCfgItem iItem = downloadList.get(i);
            for (int j = i + 1; j < downloadList.size(); j++) {
                ModuleCfgItem jItem = downloadList.get(j);
                if (TextUtils.equals(iItem.apkdownloadurl, jItem.apkdownloadurl)) {
                    int max = Math.max(iItem.getApkweight(), jItem.getApkweight());
                    iItem.setApkweight(max + "");
                    downloadList.remove(j);
                    j--;
                }
            }
        }
        // Sorts by weight, highest first, before handing the list to the downloader.
        Collections.sort(downloadList, (o1, o2) -> o2.getApkweight() - o1.getApkweight());
        Downloader.getInstance().initSilent(downloadList);
    }

    /**
     * 大厅banner配置
     */
    private static void processHallCfgBanner(ArrayList<ModuleCfgItem> modules) {
        if (modules == null || modules.size() == 0) {
            return;
        }
        CenterDataManager.getInstance().setBannerCfgItems(modules);
    }

    /**
     * 大厅弹窗配置
     */
    private static void processHallCfgPopup(ArrayList<ModuleCfgItem> modules, PopupCfgSettings settings) {
        // Popup settings are applied only when the popup list is non-empty.
        if (modules == null || modules.size() == 0) {
            return;
        }
        CenterDataManager.getInstance().setPopupCfgItems(modules);
        if (settings != null) {
            CenterDataManager.getInstance().setPopupSetting(settings.getPopup());
        }
        // Distinct positions from the popup list; null items are skipped.
        HashSet<String> positions = new HashSet<>();
        for (ModuleCfgItem module : modules) {
            if (module != null) {
                positions.add(module.getPos());
            }
        }
        String today = DateUtils.getCurrentDate();
        int gid = DataMgr.getInstance().getUserGid();

        for (String pos : positions) {
            // Keys are per position, day and gid, e.g. position P, date D and gid 42 give
            // "HP_COUNT:P_D_42". Each processed config resets today's count to -1 and the time to
            // 0.
            String countKey = String.format("HP_COUNT:%s_%s_%d", pos, today, gid);
            String timeKey = String.format("HP_TIME:%s_%s_%d", pos, today, gid);
            UserDefault.setIntegerForKey(countKey, -1);
            UserDefault.setIntegerForKey(timeKey, 0);
        }
    }

    /**
     * 大厅侧边栏入口配置
     */
    private static void processHallCfgSidebar(ArrayList<ModuleCfgItem> modules) {
        if (modules == null || modules.size() == 0) {
            return;
        }
        CenterDataManager.getInstance().setSiderCfgItems(modules);
    }
}
