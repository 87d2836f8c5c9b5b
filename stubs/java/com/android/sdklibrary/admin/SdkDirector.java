// Stand-in for the ChuiNiu app SDK (sign-in and share service, not rebuilt): signs the player in and takes shares itself, answering on the main thread.
package com.android.sdklibrary.admin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SdkDirector {
    public interface MyCallBack {
        void myBack(String accessToken, String openId, String refreshToken);
    }

    public interface ShareCallBack {
        void myShareBack(String result, String message);
    }

    /** Each share taken, as "type title target", oldest first. */
    public static final List<String> shared = new ArrayList<>();
    private static SdkDirector instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private String appId;
    private ShareCallBack shareCallBack;

    public static SdkDirector getInstance(Context context, SdkBuilder builder) {
        if (instance == null) instance = new SdkDirector();
        instance.context = context.getApplicationContext();
        return instance;
    }

    public SdkDirector setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public SdkDirector setAppSecret(String appSecret) {
        return this;
    }

    /** The app is this stand-in, so it is always there. */
    public boolean isInstallChuiNiu(Context context) {
        return true;
    }

    public SdkDirector cnAuthLogin(Context context) {
        return this;
    }

    /** The player's open id is fixed per app and device; the tokens are new at each sign-in. */
    public void setMyCallBack(MyCallBack callBack) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String openId = UUID.nameUUIDFromBytes((appId + "|" + device).getBytes()).toString();
        main.post(() -> callBack.myBack(UUID.randomUUID().toString(), openId, UUID.randomUUID().toString()));
    }

    public void setShareCallBack(ShareCallBack callBack) {
        shareCallBack = callBack;
    }

    /** An image share needs the image file. */
    public void shareImage(Context context, int type, File image, byte[] thumb, String description, String title, String extra) {
        answer(image.isFile(), type + " " + title + " " + image);
    }

    /** A link share needs the link. */
    public void shareLink(Context context, int type, String url, String iconPath, byte[] thumb, String description,
                          String title, String backInfo, String extra) {
        answer(!TextUtils.isEmpty(url), type + " " + title + " " + url);
    }

    private void answer(boolean ok, String share) {
        if (ok) shared.add(share);
        main.post(() -> shareCallBack.myShareBack(ok ? "onSuccess" : "onFail", ok ? "" : "nothing to share"));
    }
}
