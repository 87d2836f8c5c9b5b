package com.dalsalia.protostar.helper;

import android.app.Activity;

import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.util.click.ClickInspector;

/**
 * Reports a native button's click to the H5 page when the KV nativeBtnMap names an action for it.
 */
public class NativeBtnMapHelper {
    private static final NativeBtnMapHelper INSTANCE = new NativeBtnMapHelper();

    public static NativeBtnMapHelper getInstance() {
        return INSTANCE;
    }

    public void action(Activity activity, String btnName) {
        Integer actionId = GlobalData.sNativeBtnMap == null ? null : GlobalData.sNativeBtnMap.get(btnName);
        if (actionId != null) {
            ClickInspector.getInstance().performH5ActionSimple(actionId);
        }
    }
}
