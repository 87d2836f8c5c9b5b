/*
 * Pairs an int dialog code with a DownloadModel; the constructor sets both, and the class offers
 * getters but no setters.
 */
package com.dalsalia.protostar.bean.eventbusbean;

import com.dalsalia.protostar.util.download.DownloadModel;

public class DownloaderEvent {
    private DownloadModel model;
    private int dialogCode;

    public DownloaderEvent(int dialogCode, DownloadModel model) {
        this.dialogCode = dialogCode;
        this.model = model;
    }

    public int getDialogCode() {
        return dialogCode;
    }

    public DownloadModel getModel() {
        return model;
    }
}
