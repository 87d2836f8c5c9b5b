// Stand-in for the WeChat open SDK (sign-in and share service, not rebuilt): takes a share, keeps it in sent and answers on the main thread.
package com.tencent.mm.opensdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class WeChatApi {
    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;
    public static final int ERR_SENT_FAILED = -3;
    public static final int SCENE_SESSION = 0;
    public static final int SCENE_TIMELINE = 1;

    public interface Answer {
        void onResp(int errCode, String errStr);
    }

    /** Each share taken, as "appId scene kind title|desc|content", oldest first. */
    public static final List<String> sent = new ArrayList<>();
    private final String appId;

    public WeChatApi(Context context, String appId) {
        this.appId = appId;
    }

    /** A share without content or app id fails, as WeChat refuses it. */
    public void share(int scene, String kind, String title, String desc, String content, Answer answer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(content)) {
                answer.onResp(ERR_SENT_FAILED, "分享内容为空");
            } else {
                sent.add(appId + " " + scene + " " + kind + " " + title + "|" + desc + "|" + content);
                answer.onResp(ERR_OK, "");
            }
        });
    }
}
