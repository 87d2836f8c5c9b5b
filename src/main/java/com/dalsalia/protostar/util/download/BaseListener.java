/*
 * Keeps one UI listener per apk id, a later registration replacing an earlier one for the same id.
 * Progress and error leave the listener registered, so a retried download still reports to the
 * same screen, while completion removes it; release drops them all.
 */
package com.dalsalia.protostar.util.download;

import com.dalsalia.protostar.util.download.framework.Loader;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands each download event on to the screen that follows that apk.
 */
public abstract class BaseListener implements Loader.CallBack<DownloadModel> {

    public interface UIListener extends Loader.CallBack<DownloadModel> {
    }

    private final Map<Integer, UIListener> uiListeners = new HashMap<>();

    public void addProgressListener(int apkId, UIListener uiListener) {
        uiListeners.put(apkId, uiListener);
    }

    public void release() {
        uiListeners.clear();
    }

    @Override
    public void onProgress(DownloadModel model) {
        UIListener ui = uiListeners.get(model.apkId);
        if (ui != null) ui.onProgress(model);
    }

    @Override
    public void onCompleted(DownloadModel model) {
        // Removed rather than read, so a finished apk keeps no reference to its screen.
        UIListener ui = uiListeners.remove(model.apkId);
        if (ui != null) ui.onCompleted(model);
    }

    @Override
    public void onError(DownloadModel model) {
        UIListener ui = uiListeners.get(model.apkId);
        if (ui != null) ui.onError(model);
    }
}
