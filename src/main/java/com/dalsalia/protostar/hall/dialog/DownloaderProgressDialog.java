/*
 * Shows how far the download in the event's DownloadModel has got. A tick reads the model's
 * progress and status and posts itself again every 500 ms until the status is FINISH or ERROR.
 * onStart posts the first tick and onStop removes the pending one, so no ticks run while the
 * dialog is hidden.
 */
package com.dalsalia.protostar.hall.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.eventbusbean.DownloaderEvent;
import com.dalsalia.protostar.util.DialogUtils;
import com.dalsalia.protostar.util.download.DownloadModel;
import com.dalsalia.protostar.util.download.framework.Entry;

/**
 * The progress of the app's shown download, read from its model twice a second until it ends.
 */
public class DownloaderProgressDialog extends Dialog {
    /**
     * The no-argument Handler uses the looper of the thread that builds the dialog, so every tick
     * runs on that thread.
     */
    private final Handler handler = new Handler();
    private final DownloadModel model;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            ProgressBar bar = findViewById(R.id.home_dialog_progress);
            bar.setProgress(model.progress);
            // Finished or failed ticks are not posted again, which ends the loop; the bar keeps
            // the last progress it was given.
            if (model.status == Entry.FINISH) {
                DialogUtils.text(DownloaderProgressDialog.this, R.id.home_dialog_content, "下载完成");
            } else if (model.status == Entry.ERROR) {
                DialogUtils.text(DownloaderProgressDialog.this, R.id.home_dialog_content, "下载失败");
            } else {
                DialogUtils.text(DownloaderProgressDialog.this, R.id.home_dialog_content, model.progress + "%");
                handler.postDelayed(this, 500);
            }
        }
    };

    public DownloaderProgressDialog(Activity activity, DownloaderEvent event) {
        super(activity);
        model = event.getModel();
        DialogUtils.fill(this, "正在下载 " + model.name, "0%", "后台下载", null, null);
        // The bar is made visible only here; each tick only sets its value.
        findViewById(R.id.home_dialog_progress).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        handler.post(tick);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(tick);
    }
}
