package com.dalsalia.protostar.common.webview;

import android.content.Context;
import android.net.Uri;

import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.UpdateversionUtils;
import com.tencent.smtt.sdk.WebView;

import org.cocos2dx.lua.ConstString;

/**
 * Page URLs with the user's ids, and calls from the app into its H5 pages.
 */
public class WebViewUtils {
    /** The H5 page that asked for a reward video; it hears how the video went. */
    public static WebView videoADWebView;

    /** The url with appId, userId, gid, accessToken, channel and version added to its query. */
    public static String assembleUrlIDs(Context context, String url) {
        UserInfoDataBean user = DataMgr.getInstance().getUserInfoData();
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("appId", GameConfig.appId)
                .appendQueryParameter("userId", "" + DataMgr.getInstance().getLoginUserId())
                .appendQueryParameter("gid", "" + DataMgr.getInstance().getUserGid())
                .appendQueryParameter("accessToken", user == null || user.accessToken == null ? "" : user.accessToken)
                .appendQueryParameter("channel", ConstString.channelName)
                .appendQueryParameter("version", UpdateversionUtils.getAppVersionName(context))
                .build().toString();
    }

    /** The call of the page's function fn with a JSON argument. */
    public static String assembleJSResultTwo(String fn, String json) {
        return fn + "(" + json + ")";
    }

    /** Runs the script in the page on its UI thread; no page, no call. */
    public static void evaluateJS(WebView webView, String js) {
        if (webView != null) {
            webView.post(() -> webView.evaluateJavascript(js, null));
        }
    }
}
