/*
 * Fills a dialog with a title, a message, an 开 button and a 关闭 button. 开 forwards to the listener
 * set through setOnOpenRedListener.
 */
package com.dalsalia.protostar.home.dialog;

import android.app.Dialog;
import android.content.Context;

import com.dalsalia.protostar.util.DialogUtils;

/**
 * The unopened system red packet; its open button goes to the listener.
 */
public class XtRedDialog extends Dialog {

    public interface OnOpenRedListener {
        void onOpenClick();
    }

    private OnOpenRedListener listener;

    public XtRedDialog(Context context) {
        super(context);
        DialogUtils.fill(this, "系统红包", "你有一个系统红包待领取", "开", () -> {
            // The listener is read at click time, so one set after construction still gets the
            // click; with none set, 开 does nothing here.
            if (listener != null) listener.onOpenClick();
        }, "关闭");
    }

    public void setOnOpenRedListener(OnOpenRedListener listener) {
        this.listener = listener;
    }
}
