package com.dalsalia.protostar.home.dialog;

import android.app.Dialog;
import android.content.Context;

import com.dalsalia.protostar.util.DialogUtils;

/**
 * The opened system red packet with its amount; its button leads to the task tab.
 */
public class OpenXtRedDialog extends Dialog {

    public interface OnselectTabListener {
        void onSelectTab();
    }

    private OnselectTabListener listener;

    public OpenXtRedDialog(Context context, String rewardMoney) {
        super(context);
        DialogUtils.fill(this, "红包已到账", rewardMoney + " 元", "去做任务", () -> {
            dismiss();
            if (listener != null) listener.onSelectTab();
        }, null);
    }

    public void setOnselectTabListener(OnselectTabListener listener) {
        this.listener = listener;
    }
}
