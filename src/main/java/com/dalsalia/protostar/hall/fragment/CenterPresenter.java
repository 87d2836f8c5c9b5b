/*
 * Loads and applies the configuration for the hall's centre screen, and runs the screen's smaller
 * network requests. requestMoudlCfg fetches app locks and the hall module config together. It
 * sorts the config into icon, banner, popup and sidebar lists on an io thread, stores them in
 * CenterDataManager, SharedPreferences and UserDefault, and then calls the view on the main
 * thread. Every other request method is a single Retrofit call whose result goes to a
 * CenterContract.View callback. The methods share state through the DataMgr, CenterDataManager and
 * Downloader singletons and CenterFg's static flags.
 */
package com.dalsalia.protostar.hall.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.base.presenter.BasePresenter;
import com.dalsalia.protostar.bean.KvBean;
import com.dalsalia.protostar.bean.LocksBean;
import com.dalsalia.protostar.bean.ModuleCfgData;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.bean.PopupCfgSettings;
import com.dalsalia.protostar.bean.RewardBean;
import com.dalsalia.protostar.bean.RewardInfoV2Bean;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.eventbusbean.GetFirstScreenCfgFinishedEvent;
import com.dalsalia.protostar.common.api.AloneHttpRequest;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.exception.ApiException;
import com.dalsalia.protostar.net.rx.ExceptionObserver;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.CenterDataManager;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.DateUtils;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.SystemUtil;
import com.dalsalia.protostar.util.UpdateversionUtils;
import com.dalsalia.protostar.util.Util;
import com.dalsalia.protostar.util.download.Downloader;
import com.dalsalia.protostar.util.imageutil.GlideLoader;
import com.dalsalia.sdk.UserDefault;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.cocos2dx.lua.ConstString;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reaches the screen through getView(); most subscriptions are passed to BasePresenter's
 * addSubscription.
 */
public class CenterPresenter extends BasePresenter<CenterContract.View> implements CenterContract.Presenter {
    private static final String TAG = "CenterPresenter";

    @Override
    public void requestMoudlCfg() {
        // When there is no context or the login user id is 0, nothing is requested, so no view
        // callback runs and no GetFirstScreenCfgFinishedEvent is posted.
        if(MyApp.mContext == null || DataMgr.getInstance().getLoginUserId() == 0){
            return;
        }

        Observable<LocksBean> locksBeanObservable = AloneHttpRequest.getInst().getApplocks();
        Observable<ModuleCfgData> hallCfgObservable = getHallCfg();
        // zip emits once, after both the locks and the hall config have arrived, and either
        // failure goes to onError. As a side effect it stores the lock data in GlobalData.sLocks
        // before passing the config on.
        Observable.zip(locksBeanObservable, hallCfgObservable, (LocksBean locksBean, ModuleCfgData moduleCfgData) -> {
            GlobalData.sLocks = locksBean.data;
            return moduleCfgData;
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .map(moduleCfgData -> {
                    if(!AppUtil.isGuest()){
                        processHallCfgIcon(moduleCfgData.module);
                    }
                    processHallCfgBanner(moduleCfgData.banner);
                    processHallCfgPopup(moduleCfgData.popup,moduleCfgData.settings);
                    processHallCfgSidebar(moduleCfgData.sidebar);
                    return moduleCfgData;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ExceptionObserver<ModuleCfgData>() {
                    @Override
                    protected void onError(ApiException ex) {
                        // On failure the view still shows the banner, hides the sidebar, starts
                        // its timer and receives the finished event, so the first screen is not
                        // left waiting; icons and popups are not shown.
                        CenterPresenter.this.showError("requestMoudlCfg",ex);
                        getView().showHallCfgBannar();
                        getView().hidenHallCfgSidebar();
                        getView().addTimer();
                        EventBus.getDefault().post(new GetFirstScreenCfgFinishedEvent());
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        CenterPresenter.this.addSubscription(d);
                    }

                    @Override
                    public void onNext(ModuleCfgData dataBean) {
                        // The view calls run in this order: banner, sidebar, popup, timer,
                        // finished event, and icons last.
                        getView().showHallCfgBannar();

                        // An empty sidebar list is hidden here; processHallCfgSidebar has already
                        // skipped storing it.
                        if(dataBean.sidebar == null || dataBean.sidebar.size() == 0){
                            getView().hidenHallCfgSidebar();
                        }else{
                            getView().showHallCfgSidebar(dataBean);
                        }

                        getView().showHallCfgPopup();
                        getView().addTimer();
                        EventBus.getDefault().post(new GetFirstScreenCfgFinishedEvent());
                        getView().showHallCfgIcon();
                    }
                });
    }


    /**
     * Builds the query for the hall config call. The user's sex defaults to 1 when DataMgr has no
     * user info.
     */
    private Observable<ModuleCfgData> getHallCfg() {
        int userId = DataMgr.getInstance().getLoginUserId();
        int userRoleType = DataMgr.getInstance().getIsGuest();
        String systemVersion = SystemUtil.getSystemVersion();
        // Keeps only the major part of the OS version and prefixes "a", for example "11.2.1"
        // becomes "a11" and "9" becomes "a9". A null version is sent as null.
        if (systemVersion != null) {
            int index = systemVersion.indexOf(".");
            if (index == -1) {
                systemVersion = "a" + systemVersion;
            } else {
                systemVersion = "a" + systemVersion.substring(0, index);
            }
        }
        String version = UpdateversionUtils.getAppVersionName(MyApp.mContext);
        int sex = DataMgr.getInstance().getUserInfoData() == null ? 1 : DataMgr.getInstance().getUserInfoData().sex;
        Map<String, Object> map = new HashMap<>();
        map.put("channel", ConstString.channelName);
        map.put("clientVersion",version);
        map.put("gameId",GameConfig.appid);

        map.put("gid",DataMgr.getInstance().getUserGid());
        map.put("userId",userId);
        map.put("sex", sex);

        map.put("systemVersion", systemVersion);
        // getIsGuest() of 0 is sent as userRoleType 1, and any other value as 2.
        map.put("userRoleType", userRoleType == 0 ? 1 : 2);
        return RetrofitManager.getInstance().getDefautService()
                .hallCfgUrl(map).compose(TransformUtils.<ModuleCfgData>dataSchedulers());
    }

    private void processHallCfgIconLock(LocksBean locksBean, ArrayList<ModuleCfgItem> moduleBeanList){
    }

    /**
     * A null or empty list returns before anything is stored, so earlier module data stays in
     * place.
     */
    private void processHallCfgIcon(ArrayList<ModuleCfgItem> moduleBeanList){
        if(moduleBeanList == null || moduleBeanList.size() == 0){
            return;
        }
        CenterDataManager.getInstance().setModuleCfgItems(moduleBeanList);
        // findQualifying reorders moduleBeanList in place. This happens after the list is given to
        // CenterDataManager and before the per-item icon pass and the download setup.
        findQualifying(moduleBeanList);
        // Uses one editor for the "hall" preferences across all items and commits it once with
        // apply() after the loop.
        SharedPreferences halls = getView().getActivity().getSharedPreferences("hall", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = halls.edit();
        for(ModuleCfgItem moduleCfgItem : moduleBeanList){
            //多图
            muilIcon(halls, edit, moduleCfgItem);
        }
        edit.apply();
        initFuncDownload(moduleBeanList);
    }



    /**
     * Collects the items marked for silent download and merges those that share an apkdownloadurl,
     * keeping the first one with the larger weight. It then sorts them by descending weight for
     * Downloader. For example, A(url u, 3), B(url v, 5) and C(url u, 7) become A(7) then B(5).
     */
    private void initFuncDownload(ArrayList<ModuleCfgItem> moduleBeanList) {
        ArrayList<ModuleCfgItem> tmp = new ArrayList<>();
        for(ModuleCfgItem moduleCfgItem : moduleBeanList){
            if(moduleCfgItem.isFuncDownloadeSilent()){
                tmp.add(moduleCfgItem);
            }
        }
        for(int i = 0;i < tmp.size();i ++){
            ModuleCfgItem item1 = tmp.get(i);
            for(int j = i + 1 ;j < tmp.size(); j++){
                ModuleCfgItem item2 = tmp.get(j);
                if(TextUtils.equals(item1.apkdownloadurl,item2.apkdownloadurl)){
                    int weight = Math.max(item1.getApkweight(),item2.getApkweight());
                    // setApkweight takes a String, hence the string concatenation.
                    item1.setApkweight(weight + "");
                    tmp.remove(j);
                    // After remove(j) the next element moves into index j, so j is stepped back to
                    // check that element too.
                    j--;
                }
            }
        }
        // o2 minus o1 puts the heaviest item first.
        Collections.sort(tmp, (o1, o2) -> o2.getApkweight() - o1.getApkweight());
        Downloader.getInstance().initSilent(tmp);
    }

    /**
     * Resets CenterFg.Qualifying to false and MAIN_COUNT to 1 on every call. When the list has at
     * least two items and contains the special key, it sets them to true and 2 and moves the first
     * matching item to index 1.
     */
    private void findQualifying(ArrayList<ModuleCfgItem> moduleBeanList){
        CenterFg.Qualifying = false;
        CenterFg.MAIN_COUNT = 1;
        if(moduleBeanList.size() > 1)
        {
            int index = -1;
            ModuleCfgItem tmp = null;
            for(int i = 0;i < moduleBeanList.size();i++){
                L.d("大厅模块配置","module name:" + moduleBeanList.get(i).getName() + " key:" + moduleBeanList.get(i).getKey());
                // The key is "Qualifying", or "RoomCard" for isXiongMao, or "PDKStyle" for isPDK;
                // PDK wins when both checks are true.
                String qualifyingKey = "Qualifying";
                if(ConstString.isXiongMao()){
                    qualifyingKey = "RoomCard";
                }
                if(ConstString.isPDK()){
                    qualifyingKey = "PDKStyle";
                }
                if(TextUtils.equals(moduleBeanList.get(i).getKey(),qualifyingKey)){
                    index = i;
                    tmp = moduleBeanList.get(i);
                   break;
                }
            }

            if(index != -1){
                CenterFg.Qualifying = true;
                CenterFg.MAIN_COUNT = 2;
                // A match at index 0 is swapped with index 1: [Q, A, B] becomes [A, Q, B].
                if(index == 0) {
                    moduleBeanList.set( 0,moduleBeanList.get(1));
                    moduleBeanList.set( 1,tmp);
                    return;
                }

                // A match past index 1 is removed and reinserted at 1: [A, B, C, Q] becomes [A, Q,
                // B, C]. A match already at index 1 is left where it is.
                if(index > 1) {
                    moduleBeanList.remove(index);
                    moduleBeanList.add(1,tmp);
                }
            }
        }
    }

    /**
     * The int stored under the item's keyId holds the icon count in its top 8 bits. The entry is
     * removed when the item is no longer multi-icon or its icon count has changed. It is written
     * as count << 24 only when no entry exists, so after a removal the next run stores the fresh
     * count. For example, 3 icons store 50331648, and >>> 24 gives back 3. When the count still
     * matches, the stored value, including any lower bits, is left untouched.
     */
    private void muilIcon(SharedPreferences halls,SharedPreferences.Editor edit,ModuleCfgItem moduleCfgItem) {
        int muilIconFixed = halls.getInt(moduleCfgItem.getKeyId(), 0);
        if(muilIconFixed != 0 && !moduleCfgItem.isMuilIcon()){
            edit.remove(moduleCfgItem.getKeyId());
        }
        else if(muilIconFixed != 0 && moduleCfgItem.isMuilIcon() && (muilIconFixed >>> 24) != moduleCfgItem.icoimglist.size()){
            edit.remove(moduleCfgItem.getKeyId());
        }
        else if(muilIconFixed == 0 && moduleCfgItem.isMuilIcon()){
            int icoimgsize = moduleCfgItem.icoimglist.size();
            int value = icoimgsize << 24;
            edit.putInt(moduleCfgItem.getKeyId(),value);
        }
    }

    /**
     * Stored only when non-empty; otherwise CenterDataManager keeps its earlier banner items.
     */
    private void processHallCfgBanner(ArrayList<ModuleCfgItem> moduleBeanList){
        if(moduleBeanList == null || moduleBeanList.size() == 0){
            return;
        }
        CenterDataManager.getInstance().setBannerCfgItems(moduleBeanList);
    }

    /**
     * Stores the popup items, plus the popup setting when one is present. It then resets today's
     * per-position counters in UserDefault: the count key is set to -1 and the time key to 0.
     */
    private void processHallCfgPopup(ArrayList<ModuleCfgItem> moduleBeanList, PopupCfgSettings moduleSettingsBean){
        if(moduleBeanList == null || moduleBeanList.size() == 0){
            return;
        }
        CenterDataManager.getInstance().setPopupCfgItems(moduleBeanList);
        if(moduleSettingsBean != null){
            CenterDataManager.getInstance().setPopupSetting(moduleSettingsBean.getPopup());
        }

        // The set removes duplicate positions, so each pair of keys is written once even if
        // several popups share a pos. Null items are skipped.
        HashSet<String> hashSet = new HashSet<>();
        for(ModuleCfgItem moduleBean : moduleBeanList){
            if(moduleBean != null)
                hashSet.add(moduleBean.getPos());
        }
        String today = DateUtils.getCurrentDate();
        int gid = DataMgr.getInstance().getUserGid();
        for(String str : hashSet){
            // Each key combines the position, DateUtils' current date and the user gid, so a new
            // day or a different user reads fresh keys.
            String countKey = String.format("HP_COUNT:%s_%s_%d",str,today,gid);
            String cdKey = String.format("HP_TIME:%s_%s_%d",str,today,gid);
            UserDefault.setIntegerForKey(countKey, -1);
            UserDefault.setIntegerForKey(cdKey, 0);
        }
    }

    /**
     * Stored only when non-empty; an empty sidebar is hidden by the view in onNext.
     */
    private void processHallCfgSidebar(ArrayList<ModuleCfgItem> moduleBeanList){
        if(moduleBeanList == null || moduleBeanList.size() == 0){
            return;
        }
        CenterDataManager.getInstance().setSiderCfgItems(moduleBeanList);
    }

    @Override
    public void requestBg() {
        Map<String, String> map = new HashMap<>();
        map.put("key", "hallBg");
        RetrofitManager.getInstance().getDefautService()
                .getKv(map).compose(TransformUtils.<KvBean.DataBean>dataSchedulers())
                .observeOn(Schedulers.io())
                .filter(dataBean -> dataBean != null && dataBean.val != null)
                .map(dataBean -> dataBean.val)
                .filter(val -> {
                    boolean clearBg = TextUtils.equals("1",val);
                    //是1,要删除存的文件路径
                    if(clearBg){
                        // These preference calls run on an io thread and use the view's activity
                        // as the context.
                        PrefUtils.setCenterBgUrl(getView().getActivity(),"");
                        PrefUtils.setCenterBgPath(getView().getActivity(),"");
                    }
                    return !clearBg;
                })
                .filter(val -> {
                    // For example, with val "u", a saved URL "u" and a saved path whose file
                    // exists, upToDate is true and the download is skipped. If the file was
                    // deleted, it is downloaded again.
                    boolean upToDate = false;
                    String bgUrl = PrefUtils.getCenterBgUrl(getView().getActivity());
                    String bgPath = PrefUtils.getCenterBgPath(getView().getActivity());
                    if (TextUtils.equals(bgUrl, val)){
                        if(!TextUtils.isEmpty(bgPath)){
                            File file = new File(bgPath);
                            upToDate = file.exists();
                        }
                    }
                    return !upToDate;
                })
                .map(val -> {
                    //获取图片
                    File file = GlideLoader.getInstance().onlyDownloadImg(val, getView().getActivity());
                    // 存地址: only once the picture is loaded, so a failed download is tried again
                    PrefUtils.setCenterBgUrl(getView().getActivity(),val);
                    return file;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ExceptionObserver<File>() {
                    @Override
                    protected void onError(ApiException ex) {
                        CenterPresenter.this.showError("requestBg",ex);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(File file) {
                        //没有路径或者本地文件不存在
                        //存地址
                        PrefUtils.setCenterBgPath(getView().getActivity(),file.getAbsolutePath());
                    }
                });
    }

    /**
     * Identifies the user by getUserLocalId(), not the login id used by the hall config.
     */
    @Override
    public void requestRewardInfo() {
        int userId = DataMgr.getInstance().getUserLocalId();
        String appId = "" + GameConfig.appid;
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("userId", "" + userId);

        RetrofitManager.getInstance().getDefautService().hallRewardInfoUrl(map)

                .compose(TransformUtils.<RewardInfoV2Bean.DataBean>dataSchedulers())
                .subscribe(new ExceptionObserver<RewardInfoV2Bean.DataBean>() {

                    @Override
                    protected void onError(ApiException ex) {
                        // Both callbacks check getView() for null, so a response that arrives
                        // after the view is detached is dropped without a call.
                        if (getView()!=null){
                            CenterPresenter.this.showError("requestRewardInfo",ex);
                            getView().onResponseRewardInfoError();
                        }

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        CenterPresenter.this.addSubscription(d);
                    }

                    @Override
                    public void onNext(RewardInfoV2Bean.DataBean data) {
                        if (getView()!=null){
                            getView().onResponseRewardInfo(data);
                        }

                    }
                });
    }

    @Override
    public void requestRewardLast() {
        Map<String, String> map = new HashMap<>();
        map.put("key", "taskPageCfg");

        RetrofitManager.getInstance().getDefautService().getTaskPageCfg(map)

                .compose(TransformUtils.<KvBean.DataBean>dataSchedulers())
                .subscribe(new ExceptionObserver<KvBean.DataBean>() {

                    @Override
                    protected void onError(ApiException ex) {
                        CenterPresenter.this.showError("requestRewardLast",ex);

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        CenterPresenter.this.addSubscription(d);
                    }

                    @Override
                    public void onNext(KvBean.DataBean data) {

                        L.d("requestRewardLast", "requestRewardLast success : " + data.toString());
                        getView().onResponseRewardInfoLast(data);
                    }
                });
    }

    @Override
    public void requestReward() {
        int userId = DataMgr.getInstance().getUserLocalId();
        String appId = "" + GameConfig.appid;
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("userId", "" + userId);
        RetrofitManager.getInstance().getDefautService().getHallRewardUrl(map)
                .compose(TransformUtils.<RewardBean>defaultSchedulers())
                .subscribe(new ExceptionObserver<RewardBean>() {
                    @Override
                    protected void onError(ApiException ex) {
                        CenterPresenter.this.showError("requestReward",ex);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        CenterPresenter.this.addSubscription(d);
                    }

                    @Override
                    public void onNext(RewardBean rewardBean) {
                        getView().onResponseReward(rewardBean);
                    }
                });
    }

    @Override
    public void requestHallScroll() {
        Map<String, String> map = new HashMap<>();
        map.put("key", "hallScroll");
        RetrofitManager.getInstance().getDefautService().getKv(map)
                .compose(TransformUtils.<KvBean.DataBean>dataSchedulers())
                .subscribe(new ExceptionObserver<KvBean.DataBean>() {
                    @Override
                    protected void onError(ApiException ex) {
                        CenterPresenter.this.showError("requestHallScroll",ex);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        CenterPresenter.this.addSubscription(d);

                    }

                    @Override
                    public void onNext(KvBean.DataBean dataBean) {
                        getView().onResponseHallScroll(dataBean);
                    }
                });

    }



    @Override
    public void requestPlayMethods() {
        // Only when Util.isMahjonghnsy() is true are the play methods loaded into memory through
        // AloneHttpRequest; otherwise the call does nothing.
        boolean isXiaoHongZhong = Util.isMahjonghnsy();

        if (isXiaoHongZhong) {
            //加载玩法到内存
            AloneHttpRequest.getInst().requestPlayMethods();
        }
    }

    @Override
    public void takePart() {
        UserInfoDataBean userinfo = DataMgr.getInstance().getUserInfoData();
        if(userinfo == null){
            L.d(TAG, "takePart userinfo null");
            return;
        }
        // The JSON body carries gid, itemType 2, and the appid as a string twice, once as serverId
        // and once as appId.
        Map<String, Object> map = new HashMap<>();
        map.put("gid",userinfo.gid);
        map.put("serverId",""+GameConfig.appid);
        map.put("itemType",2);
        map.put("appId",""+GameConfig.appid);

        Gson gson = new Gson();
        String postJsonData = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postJsonData);
        RetrofitManager.getInstance().getDefautService().takePart(body)
                .compose(TransformUtils.<JsonObject>jsonSchedulers())
                .subscribe(new ExceptionObserver<JsonObject>() {
                    @Override
                    protected void onError(ApiException ex) {
                        CenterPresenter.this.showError("takePart",ex);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        CenterPresenter.this.addSubscription(d);
                    }

                    @Override
                    public void onNext(JsonObject object) {
                        L.d(TAG, "takePart success : " + object.toString());
                        String msg = "";
                        try {

                            // The outer "data" is read with optString and parsed again, so it can
                            // arrive either as a nested object or as a JSON string.
                            JSONObject jsonObject = new JSONObject(object.toString());
                            if (jsonObject.has("data")) {
                                JSONObject dataObj = new JSONObject(jsonObject.optString("data"));
                                if (dataObj.has("data")) {

                                    JSONArray infoArray = dataObj.optJSONArray("data");
                                    if (infoArray.length() > 0) {
                                        // Walks the inner "data" array; each entry with itemType 2
                                        // and a "message" overwrites msg, so the last such entry
                                        // wins.
                                        for (int i = 0; i < infoArray.length(); i++) {

                                            JSONObject infoObj = new JSONObject(infoArray.get(i).toString());
                                            if (infoObj.has("itemType") && infoObj.optInt("itemType") == 2) {
                                                if (infoObj.has("message")) {
                                                    msg = infoObj.optString("message");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A parse error keeps whatever message was found before it, which may
                            // still be the empty string.
                            e.printStackTrace();
                        }
                        // Always called after a successful response, with an empty message when
                        // none was found.
                        getView().takePartSuccess(msg);
                    }
                });
    }
}
