package com.dalsalia.protostar.util.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.rx.TransformUtils;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Share data from the server: H5 QR codes, and the notice to friends shown after a share.
 */
public class ShareManager {
    /** How many times the notice after a share (the second dialog) may show; set from the hall's config. */
    public static int sSecDialogCount;
    private static int sSecDialogShown;
    private static final ShareManager instance = new ShareManager();

    public interface NewShareCallback {
        void onSuccess(BaseShareData data);

        void onError(String info);
    }

    public static ShareManager getInstance() {
        return instance;
    }

    static Map<String, Object> userParams(Map<String, String> data) {
        Map<String, Object> params = new HashMap<>(data);
        params.put("appId", GameConfig.appId);
        params.put("userId", DataMgr.getInstance().getUserLocalId());
        return params;
    }

    /** The QR code of the H5 page at path with data, made for this player. */
    public void getNewShareDataH5(String path, Map<String, String> data, NewShareCallback callback) {
        Map<String, Object> params = userParams(data);
        params.put("path", path);
        RetrofitManager.getInstance().getDefautService().getQrCode(params)
                .compose(TransformUtils.dataSchedulers())
                .subscribe(qrCode -> {
                    BaseShareData shareData = new BaseShareData();
                    shareData.qrCode = qrCode;
                    callback.onSuccess(shareData);
                }, e -> callback.onError(e.getMessage()));
    }

    /** After a share: the server's notice to friends, while fewer than sSecDialogCount have shown. */
    void showInviteNotice(Activity activity) {
        if (sSecDialogShown >= sSecDialogCount) return;
        RetrofitManager.getInstance().getDefautService().noticeFriend(userParams(new HashMap<>()))
                .compose(TransformUtils.dataSchedulers())
                .subscribe(notice -> {
                    if (!TextUtils.isEmpty(notice.content) && !activity.isFinishing()) {
                        sSecDialogShown++;
                        new AlertDialog.Builder(activity).setMessage(notice.content).setPositiveButton(android.R.string.ok, null).show();
                    }
                }, e -> {
                });
    }
}
