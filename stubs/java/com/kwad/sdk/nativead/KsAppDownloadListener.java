// Stand-in for the Kuaishou (KS) ad SDK: download progress of an app ad (the stand-in's ads download nothing).
package com.kwad.sdk.nativead;

public interface KsAppDownloadListener {
    void onIdle();

    void onDownloadFinished();

    void onInstalled();

    void onProgressUpdate(int progress);
}
