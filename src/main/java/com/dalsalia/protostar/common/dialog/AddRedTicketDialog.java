package com.dalsalia.protostar.common.dialog;

import android.app.Dialog;
import android.content.Context;

import com.dalsalia.protostar.util.DialogUtils;

/**
 * A short notice of red tickets received; the caller dismisses it.
 */
public class AddRedTicketDialog extends Dialog {

    public AddRedTicketDialog(Context context, long count) {
        this(context, String.valueOf(count));
    }

    public AddRedTicketDialog(Context context, String count) {
        super(context);
        DialogUtils.fill(this, "获得红包券", "+" + count, null, null, null);
    }
}
