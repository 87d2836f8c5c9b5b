package com.dalsalia.protostar.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.PopupLastDayRewardBean;
import com.dalsalia.protostar.bean.PopupSetting;
import com.dalsalia.protostar.bean.appbean.JsCallBackResultBean;
import com.dalsalia.protostar.bean.eventbusbean.DownloaderEvent;
import com.dalsalia.protostar.common.webview.WebViewUtils;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.util.click.ClickInspector;
import com.dalsalia.protostar.util.download.Downloader;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's dialogs; the small ones on layout home_dialog. Dialogs shown under a key can be
 * dismissed by it; a dialog id of the popup settings is shown only while its setting is open. One
 * loading dialog at a time; hideLoading may be called from any thread.
 */
public class DialogUtils {
    public static final String NEW_RED_BAG_KEY = "NEW_RED_BAG";
    public static final String NEW_RED_BAG_OPENED_KEY = "NEW_RED_BAG_OPENED";
    public static final String SHARE_SIGN_KEY = "SHARE_SIGN";
    /** Debug: H5-requested dialogs show with sample data. */
    public static boolean sH5CallAppDialogTest;

    private static final Map<String, Dialog> sKeyed = new HashMap<>();
    private static volatile Dialog sLoading;

    /**
     * Lays a dialog out on home_dialog: an empty title, content or cancel text hides its view. OK
     * runs onOk, or dismisses when there is none; cancel dismisses.
     */
    public static void fill(Dialog dialog, CharSequence title, CharSequence content, CharSequence ok, Runnable onOk, CharSequence cancel) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.home_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        text(dialog, R.id.home_dialog_title, title);
        text(dialog, R.id.home_dialog_content, content);
        text(dialog, R.id.home_dialog_ok, ok);
        text(dialog, R.id.home_dialog_cancel, cancel);
        dialog.findViewById(R.id.home_dialog_ok).setOnClickListener(v -> {
            if (onOk == null) dialog.dismiss();
            else onOk.run();
        });
        dialog.findViewById(R.id.home_dialog_cancel).setOnClickListener(v -> dialog.dismiss());
    }

    public static void text(Dialog dialog, int id, CharSequence text) {
        TextView view = dialog.findViewById(id);
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private static Dialog show(Context context, String key, String title, String content, String ok, Runnable onOk, String cancel) {
        Dialog dialog = new Dialog(context);
        fill(dialog, title, content, ok, onOk, cancel);
        if (key != null) {
            dismissBykey(key);
            sKeyed.put(key, dialog);
            dialog.setOnDismissListener(d -> {
                if (sKeyed.get(key) == dialog) sKeyed.remove(key);
            });
        }
        dialog.show();
        return dialog;
    }

    /** onOk after the dialog is dismissed. */
    private static Runnable closing(Dialog[] holder, Runnable onOk) {
        return () -> {
            holder[0].dismiss();
            if (onOk != null) onOk.run();
        };
    }

    private static Dialog confirm(Context context, String title, String content, String ok, Runnable onOk, String cancel) {
        Dialog[] holder = new Dialog[1];
        holder[0] = show(context, null, title, content, ok, closing(holder, onOk), cancel);
        return holder[0];
    }

    public static void clear() {
        for (Dialog dialog : sKeyed.values().toArray(new Dialog[0])) dialog.dismiss();
        sKeyed.clear();
    }

    public static void dismissBykey(String key) {
        Dialog dialog = sKeyed.remove(key);
        if (dialog != null) dialog.dismiss();
    }

    /** False only when the popup settings hold this id closed. */
    public static boolean dialogIsShowForPriorityCfg(int dialogId) {
        if (ClickInspector.getInstance().mPopupSettings != null) {
            for (PopupSetting setting : ClickInspector.getInstance().mPopupSettings) {
                if (setting.id == dialogId) return setting.open;
            }
        }
        return true;
    }

    /** Tells the page whether the dialog it asked for was shown, with a code: JS cbDialogStatus. */
    public static void closeDialogToH5Status(boolean isShow, int code) {
        JsCallBackResultBean result = new JsCallBackResultBean();
        result.status = String.valueOf(code);
        result.data = String.valueOf(isShow);
        WebViewUtils.evaluateJS(HomeActivity.funWeb, WebViewUtils.assembleJSResultTwo("cbDialogStatus", GjsonUtil.GsonString(result)));
    }

    /** After a rotation the keyed dialogs take the new screen width again. */
    public static void refreshConfig() {
        for (Dialog dialog : sKeyed.values()) {
            if (dialog.isShowing()) {
                dialog.getWindow().setLayout(Math.round(dialog.getContext().getResources().getDisplayMetrics().widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    public static void showLevelUpPDialog(Activity activity) {
        show(activity, null, "等级提升", "恭喜升级，更多玩法和奖励已开放", "知道了", null, null);
    }

    /** The newbie packet: open runs onOpen; the dialog stays until dismissed by its key. */
    public static void showNewRedBagOpenedDialog(Activity activity, Runnable onOpen, View redBag) {
        show(activity, NEW_RED_BAG_OPENED_KEY, "新人红包", "恭喜获得新人红包", "开", onOpen, null);
    }

    /** The guest's newbie packet, to be had after signing in; OK opens the sign-in screen. */
    public static void showNewRedBagDialog(Activity activity) {
        Dialog[] holder = new Dialog[1];
        holder[0] = show(activity, NEW_RED_BAG_KEY, "新人红包", "登录即可领取新人红包", "去登录",
                closing(holder, () -> AppUtil.openActivity(activity, AppActivityCode.loginActivityCode)), "知道了");
    }

    /** Share to sign in today; the dialog stays until the sign-in is done (SHARE_SIGN_KEY). */
    public static void showShareSign(Activity activity, Runnable onShare, String reward) {
        show(activity, SHARE_SIGN_KEY, "分享签到", "分享后签到，奖励 " + reward, "去分享", onShare, "关闭");
    }

    /** Yesterday's rewards from friends; marks today's dialog done. */
    public static void showLastDayRewardPDialog(Activity activity, PopupLastDayRewardBean.DataBean data) {
        PrefUtils.setTime(activity, "popupLastdayreward");
        int friends = (data.rewardFriends == null ? 0 : data.rewardFriends.size())
                + (data.tributeFriends == null ? 0 : data.tributeFriends.size());
        show(activity, null, "昨日收益", "邀请奖励 " + data.inviteReward + "\n进贡奖励 " + data.tributeReward
                + "\n好友 " + friends + " 人", "知道了", null, null);
    }

    public static void showTip(Activity activity, String tip) {
        show(activity, null, "提示", tip, "知道了", null, null);
    }

    public static void showTextDialog(Context context, String text, Runnable onOk) {
        confirm(context, null, text, "知道了", onOk, null);
    }

    /** Code 1 of the downloader: asks before downloading the event's app off Wi-Fi. */
    public static void showDownloaderReconfirmDialog(Activity activity, DownloaderEvent event) {
        confirm(activity, "下载", "当前不是 WiFi 网络，确定下载 " + event.getModel().name + " 吗？", "下载",
                () -> Downloader.getInstance().download(event.getModel()), "取消");
    }

    public static void showVideoConfirmDialog(Context context, Runnable onWatch) {
        confirm(context, "看视频", "看完视频领取奖励", "观看", onWatch, "取消");
    }

    public static void showLoading(Context context) {
        hideLoading();
        sLoading = new Dialog(context);
        sLoading.setContentView(new ProgressBar(context));
        sLoading.setCancelable(false);
        sLoading.show();
    }

    public static void hideLoading() {
        Dialog loading = sLoading;
        sLoading = null;
        if (loading != null) {
            new Handler(Looper.getMainLooper()).post(loading::dismiss);
        }
    }

    /** Rewards wait for one more game; the button opens it. */
    public static void showPlayOneMoreDialog(Activity activity, Runnable play) {
        new AlertDialog.Builder(activity).setMessage(R.string.video_play_one_more)
                .setPositiveButton(R.string.video_play_one_more_go, (d, w) -> play.run()).show();
    }

    /** The reward of a watched video: the type's picture, the content ("x20"), and "watch another" (again). */
    public static void showVideoRewardDialog(Activity activity, String type, String content, Runnable again) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_video_reward);
        int icon = "red-packet".equals(type) ? R.drawable.video_reward_red_packet
                : "chess.power".equals(type) ? R.drawable.video_reward_power : R.drawable.video_reward_gold;
        ((ImageView) dialog.findViewById(R.id.iv_video_reward)).setImageResource(icon);
        ((TextView) dialog.findViewById(R.id.tv_video_reward_content)).setText(content);
        dialog.findViewById(R.id.btn_video_reward_again).setOnClickListener(v -> {
            dialog.dismiss();
            again.run();
        });
        dialog.findViewById(R.id.btn_video_reward_close).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
