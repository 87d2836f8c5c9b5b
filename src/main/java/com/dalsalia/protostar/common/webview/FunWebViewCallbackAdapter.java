package com.dalsalia.protostar.common.webview;

import com.tencent.smtt.sdk.WebView;

/**
 * What a FunWebView's owner may hear about its pages; override what is needed.
 */
public class FunWebViewCallbackAdapter {

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    }
}
