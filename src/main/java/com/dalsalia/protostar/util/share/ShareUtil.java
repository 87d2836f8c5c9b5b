/*
 * share builds the request from the user params, funId, btnId, the optional path and, when asked
 * for and known, the player's name and head url, then fetches the button config. shareBy picks the
 * WeChat call by the config's type. Every outcome, a failed config request included, ends in
 * onResult, which hides the loading dialog, reports to the callback and, after a success, may ask
 * ShareManager for the notice to friends.
 */
package com.dalsalia.protostar.util.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dalsalia.protostar.bean.BaseUserInfoDataBean;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.DialogUtils;
import com.dalsalia.protostar.util.ToastUtils;
import com.dalsalia.sdk.Share;

import java.util.HashMap;
import java.util.Map;

/**
 * One share button: its config comes from the server by funId and btnId (with the page path or
 * the caller's data), then the share goes through WeChat and the answer to the callback.
 */
public class ShareUtil {
    private final String funId;
    private final String btnId;
    private final String path;
    private final Map<String, String> data;
    private final boolean needAvatarAndName;
    private final Activity activity;
    /**
     * Must be set before share, since onResult calls it without a null check.
     */
    private Share.ShareCallback callback;
    private boolean showInviteNotice = true;

    public ShareUtil(String funId, String btnId, String path, Activity activity) {
        // The path constructor sends no extra data and never the avatar and name.
        this(funId, btnId, path, new HashMap<>(), false, activity);
    }

    public ShareUtil(String funId, String btnId, Map<String, String> data, boolean needAvatarAndName, Activity activity) {
        this(funId, btnId, null, data, needAvatarAndName, activity);
    }

    private ShareUtil(String funId, String btnId, String path, Map<String, String> data, boolean needAvatarAndName, Activity activity) {
        this.funId = funId;
        this.btnId = btnId;
        this.path = path;
        this.data = data;
        this.needAvatarAndName = needAvatarAndName;
        this.activity = activity;
    }

    public ShareUtil setCallback(Share.ShareCallback callback) {
        this.callback = callback;
        return this;
    }

    /** No notice to friends after this share. */
    public void hiddenInviteNoticeDialog() {
        showInviteNotice = false;
    }

    public void share() {
        // userParams copies data into a new map, so the caller's map is left unchanged; its
        // entries with the same keys are overwritten by funId, btnId and path.
        Map<String, Object> params = ShareManager.userParams(data);
        params.put("funId", funId);
        params.put("btnId", btnId);
        if (path != null) params.put("path", path);
        BaseUserInfoDataBean me = DataMgr.getInstance().getBaseInfoData();
        // Left out when no base info has been loaded yet, even if needAvatarAndName is set.
        if (needAvatarAndName && me != null) {
            params.put("name", me.name);
            params.put("headUrl", me.headUrl);
        }
        RetrofitManager.getInstance().getDefautService().getShareButtonConfig(params)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(this::shareBy, e -> onResult(false, Share.ShareError.FAILED, e.getMessage()));
    }

    private void shareBy(BaseShareCfg cfg) {
        BaseShare share = new WxShare(activity, this::onResult);
        switch (cfg.type) {
            case BaseShare.SHARE_TYPE_IMG:
                share.shareImage(cfg.data);
                break;
            case BaseShare.SHARE_TYPE_ULR:
                share.shareUrl(cfg.data);
                break;
            case BaseShare.SHARE_TYPE_DYNAMIC_URL:
                share.shareDynamicUrl(cfg.data);
                break;
            case BaseShare.SHARE_MINIPROGRAM:
                share.shareMiniProgram(cfg.data);
                break;
            // Any type not listed, SHARE_TEXT included, shares text.
            default:
                share.shareText(cfg.data);
                break;
        }
    }

    private void onResult(boolean isSuccess, Share.ShareError error, String errorMsg) {
        // Hidden on every outcome, so a failed config request does not leave the loading dialog
        // up.
        DialogUtils.hideLoading();
        callback.onShareResult(isSuccess, error, errorMsg);
        if (isSuccess && showInviteNotice) {
            ShareManager.getInstance().showInviteNotice(activity);
        }
    }

    /**
     * Example: a failure with an empty errorMsg shows the fixed failure text; one with a message
     * shows that message instead.
     */
    public static void commonToast(Context context, boolean isSuccess, String errorMsg) {
        ToastUtils.showToast(context, isSuccess ? "分享成功" : TextUtils.isEmpty(errorMsg) ? "分享失败" : errorMsg);
    }
}
