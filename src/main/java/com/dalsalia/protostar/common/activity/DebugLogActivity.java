/*
 * Reads the log once, when the screen is created, and shows it in a scrolling view. Lines written
 * later appear only when the screen is opened again.
 */
package com.dalsalia.protostar.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalsalia.protostar.util.LogcatFileManager;

/**
 * Shows the log that LogcatFileManager is writing (debug builds).
 */
public class DebugLogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView log = new TextView(this);
        // The text is selectable so that log lines can be copied out.
        log.setTextIsSelectable(true);
        log.setText(LogcatFileManager.getInstance().read());
        ScrollView scroll = new ScrollView(this);
        scroll.addView(log);
        setContentView(scroll);
    }
}
