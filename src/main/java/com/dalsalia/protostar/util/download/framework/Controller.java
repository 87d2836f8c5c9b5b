package com.dalsalia.protostar.util.download.framework;

import android.os.Environment;

import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.util.MD5Utile;

import java.io.File;

/**
 * Runs one download at a time. A finished download is kept as a file named after its url, so it
 * is not loaded again; a stopped one leaves its partial file, which the next download goes on from.
 */
public class Controller<T extends Entry> {
    private Loader<T> current;

    /** Where the download of this url is kept once finished. */
    public static File fileOf(String url) {
        return new File(MyApp.mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), MD5Utile.encrypt(url) + ".apk");
    }

    static File partOf(File file) {
        return new File(file.getPath() + ".part");
    }

    public void download(T entry, Loader.CallBack<T> callBack) {
        if (current != null) current.stop(Entry.NONE);
        current = new Loader<>(entry, fileOf(entry.url), callBack);
        current.start();
    }

    /** Stops the current download and gives its entry, or null when none was loading or paused. */
    public T cancel() {
        Loader<T> loader = current;
        current = null;
        if (loader == null || loader.entry.status == Entry.FINISH || loader.entry.status == Entry.ERROR) return null;
        loader.stop(Entry.NONE);
        return loader.entry;
    }

    public void pause() {
        if (current != null) current.stop(Entry.PAUSE);
    }

    /** Cancels the current download and deletes what it loaded. */
    public void remove() {
        T entry = cancel();
        if (entry != null) partOf(fileOf(entry.url)).delete();
    }

    public boolean hadDownloaded(String url) {
        return fileOf(url).exists();
    }

    public void release() {
        cancel();
    }
}
