package com.dalsalia.protostar.common.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.dalsalia.protostar.bean.eventbusbean.EventHomeBean;
import com.dalsalia.protostar.bean.eventbusbean.OpenAppDialogEvent;
import com.dalsalia.protostar.bean.eventbusbean.StartGameBean;
import com.dalsalia.protostar.util.AdvManager;
import com.dalsalia.protostar.util.AppUtil;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's web view on X5, with JavaScript on and the H5 bridge: the page calls
 * {@code window.dalsalia.<method>(...)} to open an app dialog, start the game, open a module or
 * play a video ad; the app answers through {@link WebViewUtils#evaluateJS}.
 */
public class FunWebView extends WebView {
    public static final String TAG = "FunWebView";
    private FunWebViewCallbackAdapter callback = new FunWebViewCallbackAdapter();

    public FunWebView(Context context) {
        this(context, null);
    }

    public FunWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                callback.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
        addJavascriptInterface(new Bridge(), "dalsalia");
    }

    public void setCallback(FunWebViewCallbackAdapter callback) {
        this.callback = callback;
    }

    /** Called by the page, off the main thread. */
    private class Bridge {
        private final Handler main = new Handler(Looper.getMainLooper());

        @JavascriptInterface
        public void openAppDialog(int dialogId) {
            EventBus.getDefault().post(new OpenAppDialogEvent(dialogId));
        }

        /** Reports the start, then the home screen opens the game. */
        @JavascriptInterface
        public void startGame() {
            EventBus.getDefault().post(new StartGameBean());
            EventBus.getDefault().post(new EventHomeBean("HOME_START_GAME"));
        }

        /** A module as the hall config gives it (JSON of a ModuleCfgItem). */
        @JavascriptInterface
        public void openModule(String moduleJson) {
            main.post(() -> AppUtil.onModuleEvent(getContext(), moduleJson));
        }

        /** Plays the video ad of a position; its state comes back through cbADVideoStatus. */
        @JavascriptInterface
        public void playVideoAd(String advPos) {
            main.post(() -> {
                WebViewUtils.videoADWebView = FunWebView.this;
                AdvManager.getInstance().playVideoAd(advPos);
            });
        }
    }
}
