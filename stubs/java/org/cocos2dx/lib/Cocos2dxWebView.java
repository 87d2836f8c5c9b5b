// Stand-in for the Cocos2d-x engine's web view (game engine, not rebuilt): a WebView placed by a rectangle.
package org.cocos2dx.lib;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class Cocos2dxWebView extends WebView {
    public Cocos2dxWebView(Context context) {
        super(context);
    }

    public void setWebViewRect(int left, int top, int maxWidth, int maxHeight) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(maxWidth, maxHeight);
        params.leftMargin = left;
        params.topMargin = top;
        setLayoutParams(params);
    }
}
