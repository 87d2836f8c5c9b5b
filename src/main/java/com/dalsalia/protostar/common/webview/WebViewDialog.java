/*
 * Shows a web page filling a dialog, its URL carrying the user's ids, and keeps
 * GlobalData.sWebViewDialog pointing at it while it is started.
 */
package com.dalsalia.protostar.common.webview;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.dalsalia.protostar.helper.global.GlobalData;

/**
 * A page shown over the current screen; the one showing is GlobalData.sWebViewDialog.
 */
public class WebViewDialog extends Dialog {

    public WebViewDialog(Context context, String url, boolean cancelable) {
        super(context);
        FunWebView webView = new FunWebView(context);
        webView.loadUrl(WebViewUtils.assembleUrlIDs(context, url));
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setCancelable(cancelable);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GlobalData.sWebViewDialog = this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The identity check stops a newer dialog that started before this one stopped from being
        // cleared.
        if (GlobalData.sWebViewDialog == this) GlobalData.sWebViewDialog = null;
    }
}
