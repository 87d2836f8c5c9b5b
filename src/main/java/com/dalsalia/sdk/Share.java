package com.dalsalia.sdk;

import android.app.Activity;

import com.tencent.mm.opensdk.WeChatApi;

import org.cocos2dx.lua.ConstString;

/**
 * Shares to WeChat, to a friend (Haoyou) or to the moments (Pengyouquan); the answer comes back
 * on the main thread.
 */
public class Share {

    public interface ShareCallback {
        void onShareResult(boolean isSuccess, ShareError error, String errorMsg);
    }

    public enum ShareError {
        CANCEL, FAILED
    }

    public enum WeixinShareSelector {
        Pengyouquan, Haoyou
    }

    public static void imgToWeixinShare(Activity activity, String img, WeixinShareSelector selector, ShareCallback callback) {
        toWeixinShare(activity, "image", "", "", img, selector, callback);
    }

    /** kind is "image", "url", "miniProgram" or "text"; content is the image, link, page path or text. */
    public static void toWeixinShare(Activity activity, String kind, String title, String desc, String content,
                                     WeixinShareSelector selector, ShareCallback callback) {
        int scene = selector == WeixinShareSelector.Pengyouquan ? WeChatApi.SCENE_TIMELINE : WeChatApi.SCENE_SESSION;
        new WeChatApi(activity, ConstString.wxAPPID).share(scene, kind, title, desc, content, (errCode, errStr) -> {
            if (errCode == WeChatApi.ERR_OK) {
                callback.onShareResult(true, null, "");
            } else {
                callback.onShareResult(false, errCode == WeChatApi.ERR_USER_CANCEL ? ShareError.CANCEL : ShareError.FAILED, errStr);
            }
        });
    }
}
