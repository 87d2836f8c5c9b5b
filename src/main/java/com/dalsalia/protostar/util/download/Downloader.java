package com.dalsalia.protostar.util.download;

/**
 * The app's one downloader.
 */
public class Downloader extends BaseDownloader {
    private static final Downloader instance = new Downloader();

    public static Downloader getInstance() {
        return instance;
    }

    /** The network may have changed: unless a silent download is running, the queue is tried again (on Wi-Fi only). */
    public void onInternetChange() {
        if (getSilentEntry() == null) {
            silentDownload();
        }
    }
}
