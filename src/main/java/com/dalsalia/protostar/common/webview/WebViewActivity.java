/*
 * Builds a vertical layout in code: a padded title from the title extra over a FunWebView that
 * fills the rest of the height. The url extra is passed through WebViewUtils.assembleUrlIDs before
 * it is loaded; with no url, the page stays empty.
 */
package com.dalsalia.protostar.common.webview;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A page of the app (extras title and url) under a title bar; Back goes back in the page first.
 */
public class WebViewActivity extends Activity {
    private FunWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        title.setTextSize(18);
        title.setPadding(24, 24, 24, 24);
        root.addView(title);
        webView = new FunWebView(this);
        // Height 0 with weight 1 gives the web view all the space the title leaves.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        String url = getIntent().getStringExtra("url");
        if (url != null) webView.loadUrl(WebViewUtils.assembleUrlIDs(this, url));
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page's own history and closes the activity only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
