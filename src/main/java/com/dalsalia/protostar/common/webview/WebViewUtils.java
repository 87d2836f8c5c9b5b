package com.dalsalia.protostar.common.webview;

import android.content.Context;
import android.net.Uri;

import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.UpdateversionUtils;

import org.cocos2dx.lua.ConstString;

/**
 * Page URLs with the user's ids, and calls from the app into a page's JavaScript.
 */
public class WebViewUtils {
    /** The web view whose page asked for the video ad that is playing. */
    public static FunWebView videoADWebView;

    /** The url with appId, userId, gid, accessToken, channel and version added to its query. */
    public static String assembleUrlIDs(Context context, String url) {
        UserInfoDataBean user = DataMgr.getInstance().getUserInfoData();
        Uri.Builder builder = Uri.parse(url).buildUpon()
                .appendQueryParameter("appId", GameConfig.appId)
                .appendQueryParameter("userId", "" + DataMgr.getInstance().getLoginUserId())
                .appendQueryParameter("gid", "" + DataMgr.getInstance().getUserGid())
                .appendQueryParameter("accessToken", user == null || user.accessToken == null ? "" : user.accessToken)
                .appendQueryParameter("channel", ConstString.channelName)
                .appendQueryParameter("version", UpdateversionUtils.getAppVersionName(context));
        return builder.build().toString();
    }

    /** A call of the page's function fn with the JSON as its argument. */
    public static String assembleJSResultTwo(String fn, String json) {
        return "javascript:" + fn + "(" + json + ")";
    }

    /** Runs the script in the web view on the main thread; nothing when there is no view. */
    public static void evaluateJS(FunWebView webView, String js) {
        if (webView != null) {
            webView.post(() -> webView.loadUrl(js));
        }
    }
}
