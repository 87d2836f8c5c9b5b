package com.dalsalia.protostar.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalsalia.huyusdk.utils.FileUtils;
import com.dalsalia.huyusdk.utils.InstallUtils;
import com.dalsalia.protostar.action.IAdModuleAction;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.bean.eventbusbean.DownloaderEvent;
import com.dalsalia.protostar.common.view.NumberPanel;
import com.dalsalia.protostar.common.webview.WebViewActivity;
import com.dalsalia.protostar.common.webview.WebViewDialog;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.login.activity.loginverify.LoginVerifyActivity;
import com.dalsalia.protostar.util.download.DownloadModel;
import com.dalsalia.protostar.util.download.Downloader;
import com.dalsalia.protostar.util.download.framework.Controller;
import com.google.gson.JsonParseException;
import com.sybelix.xsdk.NativeInterface;

import org.cocos2dx.lua.AppActivity;
import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * App-wide helpers: the user's guest state, analytics events and bundled assets.
 */
public class AppUtil {

    public static boolean isGuest() {
        return DataMgr.getInstance().getIsGuest() == 1;
    }

    /** One analytics event: function key, button key and action (logged, no analytics service here). */
    public static void dataLog(String funcKey, String btnKey, String action) {
        L.i("dataLog", funcKey, " ", btnKey, " ", action, " user:", DataMgr.getInstance().getUserLocalId());
    }

    /** The same with the three codes joined by spaces, as in AppDataLogCode. */
    public static void dataLog(String codes) {
        String[] c = codes.split(" ");
        dataLog(c[0], c.length > 1 ? c[1] : "", c.length > 2 ? c[2] : "");
    }

    /**
     * Opens what a hall module points at, by its open type (AppEventCode); openval "JoinRoom" asks for
     * a room number. An apk download off Wi-Fi is first reconfirmed (DownloaderEvent 1).
     */
    public static void onModuleEvent(Context context, ModuleCfgItem item) {
        if (item == null) return;
        String val = item.getOpenval();
        if (AppActivityCode.joinRoom.equals(val)) {
            new NumberPanel(context).getInputNumberDialog().show();
            return;
        }
        switch (item.getOpentype()) {
            case AppEventCode.evtTextCode:
                DialogUtils.showTextDialog(context, val, null);
                break;
            case AppEventCode.evtOpenUrlCode:
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(val)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case AppEventCode.evtGameActivityCode:
            case AppEventCode.evtThirtGameCode:
                // The icon ad (opentype 3, openval 1) opens its own page.
                openWeb(context, item.getName(), item.getAction() instanceof IAdModuleAction
                        ? ((IAdModuleAction) item.getAction()).getInteractionAdUrl() : val);
                break;
            case AppEventCode.evtToastCode:
                ToastUtils.showToast(context, val);
                break;
            case AppEventCode.evtCopyWeNumCode:
                ClipboardUtil.copyStr(val);
                ToastUtils.showToast(context, "已复制");
                break;
            case AppEventCode.evtMainGameCode:
                openMainGame((Activity) context, val);
                break;
            case AppEventCode.evtCustomWebCode:
                new WebViewDialog(context, val, true).show();
                break;
            case AppEventCode.evtDownloaderCode:
                // An installed app opens and a downloaded apk goes to the installer; else it downloads.
                Intent app = TextUtils.isEmpty(item.apkpackagename) ? null
                        : context.getPackageManager().getLaunchIntentForPackage(item.apkpackagename);
                if (app != null) {
                    context.startActivity(app.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                }
                if (Downloader.getInstance().hadDownloaded(item.apkdownloadurl)) {
                    InstallUtils.installAPK(context, Controller.fileOf(item.apkdownloadurl));
                    break;
                }
                // The queued model of this apk, if any, so a running silent download turns explicit.
                DownloadModel model = Downloader.getInstance().getInfo(item.apkdownloadurl);
                if (model == null) model = new DownloadModel(item);
                if ("WIFI".equals(NativeInterface.getInternetStatus())) Downloader.getInstance().download(model);
                else EventBus.getDefault().post(new DownloaderEvent(1, model));
                break;
            default:
                L.d("AppUtil", "module open type not handled here: ", item.getOpentype());
        }
    }

    /** A module in JSON (as a game or a page hands it over): 0 when it was opened, -1 when it is none. */
    public static int onModuleEvent(Context context, String json) {
        ModuleCfgItem item;
        try {
            item = GjsonUtil.fromJson(json, ModuleCfgItem.class);
        } catch (JsonParseException e) {
            return -1;
        }
        if (item == null || item.getOpentype() == 0) return -1;
        onModuleEvent(context, item);
        return 0;
    }

    public static void openActivity(Context context, int code) {
        openActivity(context, code, null);
    }

    /** A screen by its AppActivityCode: a home tab or an H5 page; ext, when given, goes to the page as its "ext" parameter. */
    public static void openActivity(Context context, int code, String ext) {
        String url;
        switch (code) {
            case AppActivityCode.taskFgCode:
            case AppActivityCode.centerFgCode:
            case AppActivityCode.myFgCode:
                int tab = code == AppActivityCode.taskFgCode ? HomeActivity.TAB_TASK
                        : code == AppActivityCode.centerFgCode ? HomeActivity.TAB_CENTER : HomeActivity.TAB_MY;
                context.startActivity(homePage(context, tab));
                return;
            case AppActivityCode.loginActivityCode:
                context.startActivity(new Intent(context, LoginVerifyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            case AppActivityCode.walletActivityCode: url = GameConfig.redPacketCashUrl; break;
            case AppActivityCode.noticeActivityCode: url = GameConfig.notifyCodeUrl; break;
            case AppActivityCode.helpActivityCode: url = GameConfig.helpUrl; break;
            case AppActivityCode.recodeActivityCode: url = GameConfig.cashHistoryUrl; break;
            case AppActivityCode.invitaActivityCode: url = GameConfig.inviteUrl; break;
            case AppActivityCode.invitaPhoneActivityCode: url = GameConfig.invitePhoneUrl; break;
            case AppActivityCode.inputInvCodeActivity: url = GameConfig.inputInviteCodeUrl; break;
            case AppActivityCode.invitaShareCircleCode: url = GameConfig.invitaShareCircleUrl; break;
            default:
                L.d("AppUtil", "no screen for code ", code);
                return;
        }
        if (!TextUtils.isEmpty(ext)) url = Uri.parse(url).buildUpon().appendQueryParameter("ext", ext).build().toString();
        openWeb(context, "", url);
    }

    /** HomeActivity brought to the front on a tab. */
    public static void openHomeSeletedPage(Activity activity, int tab) {
        activity.startActivity(homePage(activity, tab));
    }

    private static Intent homePage(Context context, int tab) {
        return new Intent(context, HomeActivity.class).putExtra(HomeActivity.INTENT_KEY_OPEN_PAGE, tab)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private static void openWeb(Context context, String title, String url) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("title", title).putExtra("url", url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The panda mahjong game, going straight into a room: game type "-JoinRoom:" room id. */
    public static void openXiongMaoRoomGame(Activity activity, String gameType, String roomId) {
        openMainGame(activity, gameType + "-" + AppActivityCode.joinRoom + ":" + roomId);
    }

    public static void openMainGame(Activity activity) {
        openMainGame(activity, "");
    }

    /** Opens the game screen; gameType (may be empty) names the game or page to open in it. */
    public static void openMainGame(Activity activity, String gameType) {
        activity.startActivity(new Intent(activity, AppActivity.class).putExtra("gameType", gameType));
    }

    /** The text of an asset, or "" when it is missing. */
    public static String getJson(Context context, String assetName) {
        try {
            String text = FileUtils.readStreamText(context.getAssets().open(assetName));
            return text == null ? "" : text;
        } catch (IOException e) {
            return "";
        }
    }
}
