/*
 * checkVersion sends the app id, channel and installed versionCode, picks the highest newer
 * version from the answer and stores it as JSON under KEY, or an empty text when none is newer.
 * Later calls read that key through stored, which drops the entry once the installed app has
 * reached it. show keeps at most one dialog on screen through the static sDialog, and a forced
 * update gets neither a second button nor cancelling.
 */
package com.dalsalia.protostar.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.dalsalia.protostar.bean.UpdateResultBean;
import com.dalsalia.protostar.bean.eventbusbean.DownloaderEvent;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.util.download.Downloader;

import org.cocos2dx.lua.ConstString;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The client version check (/patch/v1/client/check/version). A newer version is kept in the prefs
 * and offered in a dialog whose button downloads it through Downloader and shows the progress.
 */
public class UpdateVersion {
    private static final String KEY = "updateVersionInfo";
    private static Dialog sDialog;

    public interface UpdateVersionListener {
        void callback();
    }

    public static void checkVersion(Activity activity, Update.EntryType entryType, UpdateVersionListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", GameConfig.appId);
        map.put("channel", ConstString.channelName);
        map.put("versionCode", versionCode(activity));
        RetrofitManager.getInstance().getDefautService().checkUpdate(map)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(list -> {
                    UpdateResultBean.DataBean newer = newest(list, versionCode(activity));
                    // Written on every successful answer, so a version stored by an earlier check
                    // is overwritten even when nothing is newer now.
                    PrefUtils.setName(activity, KEY, newer == null ? "" : GjsonUtil.GsonString(newer));
                    if (newer != null && entryType == Update.EntryType.centerFg) show(activity, newer);
                    // The listener is called exactly once, on success or on error, after any
                    // dialog has been shown.
                    listener.callback();
                }, e -> listener.callback());
    }

    /** Offers the version found by an earlier check, if it is still newer. */
    public static void showDiaFromCenterFg(Activity activity) {
        UpdateResultBean.DataBean info = stored(activity);
        if (info != null) show(activity, info);
    }

    public static boolean isHasVersionInfo(Context context) {
        return stored(context) != null;
    }

    private static UpdateResultBean.DataBean stored(Context context) {
        UpdateResultBean.DataBean info = PrefUtils.getBean(UpdateResultBean.DataBean.class, context, KEY);
        // Example: a stored versionCode 12 with 12 installed gives null, so after updating the
        // dialog is no longer offered and isHasVersionInfo turns false.
        return info != null && info.versionCode > versionCode(context) ? info : null;
    }

    private static UpdateResultBean.DataBean newest(List<UpdateResultBean.DataBean> list, int current) {
        UpdateResultBean.DataBean newest = null;
        for (UpdateResultBean.DataBean item : list) {
            // Both tests are strict: with current 10 and codes 11, 13, 13, the first 13 wins; an
            // empty list or only older codes give null.
            if (item.versionCode > current && (newest == null || item.versionCode > newest.versionCode)) newest = item;
        }
        return newest;
    }

    private static int versionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // With 0 as the installed code, any version from the server counts as newer.
            return 0;
        }
    }

    private static void show(Activity activity, UpdateResultBean.DataBean info) {
        // A dialog still on screen blocks a second one; a dismissed one is simply replaced.
        if (sDialog != null && sDialog.isShowing()) return;
        Dialog dialog = new Dialog(activity);
        DialogUtils.fill(dialog, "发现新版本 " + info.versionName, info.content, "立即更新", () -> {
            dialog.dismiss();
            // The download is started before the event is posted, so getInfo can already find this
            // url's download info for the subscriber showing progress.
            Downloader.getInstance().update(info.url, info.versionName, Downloader.getInstance().listener);
            EventBus.getDefault().post(new DownloaderEvent(2, Downloader.getInstance().getInfo(info.url)));
        }, info.force == 1 ? null : "以后再说");
        // force 1 removes the second button and back-press cancelling, so the dialog can only be
        // left by updating.
        dialog.setCancelable(info.force != 1);
        dialog.show();
        sDialog = dialog;
    }
}
