package com.dalsalia.protostar.util.click;

import android.view.View;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.PopupSetting;
import com.dalsalia.protostar.bean.appbean.JsCallBackResultBean;
import com.dalsalia.protostar.common.webview.WebViewUtils;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.util.GjsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the H5 page take over native clicks. A view tagged with an action id (R.id.tag_h5click)
 * whose popup setting is open is handed to the page (JS cbNativeAction) instead of its own
 * handler.
 */
public class ClickInspector {
    private static final ClickInspector INSTANCE = new ClickInspector();
    /** The KV popup settings: which dialog and action ids are open. */
    public List<PopupSetting> mPopupSettings = new ArrayList<>();

    public static ClickInspector getInstance() {
        return INSTANCE;
    }

    /** True when the page took the click, so the view's own handler must not run. */
    public boolean holdClick(View view) {
        Object tag = view.getTag(R.id.tag_h5click);
        if (!(tag instanceof Integer)) return false;
        int actionId = (Integer) tag;
        for (PopupSetting setting : mPopupSettings) {
            if (setting.id == actionId && setting.open) {
                performH5ActionSimple(actionId);
                return true;
            }
        }
        return false;
    }

    /** Asks the hidden H5 page to run one of its actions. */
    public void performH5ActionSimple(int actionId) {
        JsCallBackResultBean result = new JsCallBackResultBean();
        result.status = "0";
        result.data = String.valueOf(actionId);
        WebViewUtils.evaluateJS(HomeActivity.funWeb, WebViewUtils.assembleJSResultTwo("cbNativeAction", GjsonUtil.GsonString(result)));
    }
}
