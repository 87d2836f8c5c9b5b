/*
 * Builds a room-number keypad in code: a display line over a three-column grid of twelve keys. The
 * panel wraps itself in a Dialog, which the caller shows through getInputNumberDialog. Each key
 * press rewrites the display text. Whenever the text is exactly six characters long, a
 * JoinRoomEvent carrying the number and this panel is posted.
 */
package com.dalsalia.protostar.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsalia.protostar.bean.eventbusbean.JoinRoomEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * A keypad in its own dialog for a room number; the sixth digit posts JoinRoomEvent.
 */
public class NumberPanel extends LinearLayout {
    private static final int ROOM_ID_LENGTH = 6;
    private final Dialog inputNumberDialog;
    private final TextView number;

    public NumberPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(24, 24, 24, 24);
        number = new TextView(context);
        number.setTextSize(28);
        number.setGravity(Gravity.CENTER);
        number.setHint("请输入房间号");
        addView(number);
        GridLayout keys = new GridLayout(context);
        keys.setColumnCount(3);
        // The grid fills row by row, so the keys are 1 to 9, then reset, 0 and delete, which puts
        // 0 under 8.
        String[] labels = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "重输", "0", "删除"};
        for (String label : labels) {
            Button key = new Button(context);
            key.setText(label);
            key.setOnClickListener(v -> press(label));
            keys.addView(key);
        }
        addView(keys);
        // The panel is the dialog's whole content, and the dialog is built once here.
        inputNumberDialog = new Dialog(context);
        inputNumberDialog.setContentView(this);
    }

    private void press(String label) {
        String text = number.getText().toString();
        // Reset empties the display. Delete drops the last digit and leaves an empty display
        // unchanged.
        if ("重输".equals(label)) {
            text = "";
        } else if ("删除".equals(label)) {
            text = text.isEmpty() ? text : text.substring(0, text.length() - 1);
        } else {
            text += label;
        }
        number.setText(text);
        // This check runs after every change. A seventh digit posts nothing, and deleting back
        // from 1234567 to 123456 posts again.
        if (text.length() == ROOM_ID_LENGTH) {
            EventBus.getDefault().post(new JoinRoomEvent(text, this));
        }
    }

    public Dialog getInputNumberDialog() {
        return inputNumberDialog;
    }
}
