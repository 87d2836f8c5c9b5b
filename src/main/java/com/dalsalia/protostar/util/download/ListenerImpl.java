package com.dalsalia.protostar.util.download;

import com.dalsalia.huyusdk.utils.InstallUtils;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.util.download.framework.Controller;

/**
 * The downloader's own listener: after the screen hears of an end, the queue moves on; an apk the
 * user asked for (a module, the app update) then goes to the installer.
 */
class ListenerImpl extends BaseListener {

    @Override
    public void onCompleted(DownloadModel model) {
        super.onCompleted(model);
        if (model.isExplicit()) {
            Downloader.getInstance().onCompleted();
            InstallUtils.installAPK(MyApp.mContext, Controller.fileOf(model.url));
        } else {
            Downloader.getInstance().onCompletedSilent();
        }
    }

    @Override
    public void onError(DownloadModel model) {
        super.onError(model);
        if (model.isExplicit()) {
            Downloader.getInstance().onError();
        } else {
            Downloader.getInstance().onErrorSilent();
        }
    }
}
