/*
 * Shows a web page full screen in a WebView made in code: openWebviewActivity puts the URL in the
 * intent, and onCreate reads it back and loads it once the view is set as content.
 */
package com.dalsalia.huyusdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * An ad's landing page.
 */
public class WebViewActivity extends Activity {
    private static final String EXTRA_URL = "url";

    public static void openWebviewActivity(Context context, String url) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra(EXTRA_URL, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without its own WebViewClient, a WebView hands link taps to an outside browser; this
        // keeps navigation inside the screen.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
