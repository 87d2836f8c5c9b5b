/*
 * Shows the task centre page in a web view and loads it again when an EventHomeBean with msgStrID
 * "REFRESH_URL" arrives on the main thread. EventBus registration spans onCreate to onDestroy,
 * which is longer than the view's life, so an event can arrive before onCreateView has set
 * webView; reloadUrl then does nothing. The page is first loaded when the view is built.
 */
package com.dalsalia.protostar.task.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.base.view.BaseFragment;
import com.dalsalia.protostar.bean.eventbusbean.EventHomeBean;
import com.dalsalia.protostar.common.webview.FunWebView;
import com.dalsalia.protostar.common.webview.WebViewUtils;
import com.dalsalia.protostar.util.GameConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The task tab: the H5 task centre with the user's ids, loaded again on REFRESH_URL (after a
 * login, a game or a reward).
 */
public class TaskFg extends BaseFragment {
    private FunWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, not just while it is on screen, so a hidden
        // tab still reloads.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fg_task, container, false);
        webView = root.findViewById(R.id.task_webview);
        reloadUrl();
        return root;
    }

    public void reloadUrl() {
        if (webView != null) {
            // The URL is assembled on every call, so ids that changed since the last load show up
            // on reload.
            webView.loadUrl(WebViewUtils.assembleUrlIDs(webView.getContext(), GameConfig.debugTaskServerUrl));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventHomeBean event) {
        if ("REFRESH_URL".equals(event.msgStrID)) {
            reloadUrl();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before the superclass teardown so no event is delivered during it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
