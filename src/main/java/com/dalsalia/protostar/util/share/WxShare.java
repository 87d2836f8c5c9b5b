/*
 * Every share kind goes through send, which passes the title, description and one content field to
 * the SDK's WeChat share, choosing Pengyouquan when timeline is set and Haoyou otherwise. The
 * result goes straight to the callback given by ShareUtil, which is its onResult.
 */
package com.dalsalia.protostar.util.share;

import android.app.Activity;

import com.dalsalia.protostar.util.share.module.BtnShareData;
import com.dalsalia.sdk.Share;

/**
 * Shares a button's data through WeChat.
 */
class WxShare implements BaseShare {
    private final Activity activity;
    private final Share.ShareCallback callback;

    WxShare(Activity activity, Share.ShareCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * content depends on kind: the image url, the link, the mini program path or the text.
     */
    private void send(String kind, BtnShareData d, String content) {
        Share.toWeixinShare(activity, kind, d.title, d.desc, content,
                d.timeline ? Share.WeixinShareSelector.Pengyouquan : Share.WeixinShareSelector.Haoyou, callback);
    }

    @Override
    public void shareImage(BtnShareData btnShareData) {
        send("image", btnShareData, btnShareData.imgUrl);
    }

    @Override
    public void shareUrl(BtnShareData btnShareData) {
        send("url", btnShareData, btnShareData.url);
    }

    /** The server has already made the link for this user, so it goes as a plain link. */
    @Override
    public void shareDynamicUrl(BtnShareData btnShareData) {
        shareUrl(btnShareData);
    }

    @Override
    public void shareMiniProgram(BtnShareData btnShareData) {
        send("miniProgram", btnShareData, btnShareData.miniPath);
    }

    @Override
    public void shareText(BtnShareData btnShareData) {
        send("text", btnShareData, btnShareData.text);
    }
}
