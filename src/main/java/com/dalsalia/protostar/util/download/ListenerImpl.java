package com.dalsalia.protostar.util.download;

/**
 * The downloader's own listener: after the screen hears of an end, the queue moves on.
 */
class ListenerImpl extends BaseListener {

    @Override
    public void onCompleted(DownloadModel model) {
        super.onCompleted(model);
        if (model.isExplicit()) {
            Downloader.getInstance().onCompleted();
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
