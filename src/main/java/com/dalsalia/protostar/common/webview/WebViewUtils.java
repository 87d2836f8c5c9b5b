package com.dalsalia.protostar.common.webview;

import com.tencent.smtt.sdk.WebView;

/**
 * Calls from the app into its H5 pages.
 */
public class WebViewUtils {
    /** The H5 page that asked for a reward video; it hears how the video went. */
    public static WebView videoADWebView;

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
