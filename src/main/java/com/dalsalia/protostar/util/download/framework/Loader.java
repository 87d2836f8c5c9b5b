/*
 * Controller makes a Loader and calls start, which marks the entry loading and runs load on a new
 * thread; stop sets a volatile flag, sets the entry's status and cancels the OkHttp call. Bytes go
 * to the .part file, which is renamed to the final file only when the transfer ends unstopped.
 * post hands each status to the main thread, where the flag is checked again before any callback
 * runs.
 */
package com.dalsalia.protostar.util.download.framework;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads one entry's url into its file on a worker thread, going on from a partial file with a
 * Range request. Status changes and callbacks happen on the main thread, and none after stop().
 */
public class Loader<T extends Entry> implements Runnable {

    public interface CallBack<T> {
        void onProgress(T entry);

        void onCompleted(T entry);

        void onError(T entry);
    }

    private static final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    final T entry;
    private final File file;
    private final CallBack<T> callBack;
    /**
     * volatile because stop runs on the main thread while the worker thread reads the flag and the
     * call.
     */
    private volatile boolean stopped;
    private volatile Call call;

    Loader(T entry, File file, CallBack<T> callBack) {
        this.entry = entry;
        this.file = file;
        this.callBack = callBack;
    }

    void start() {
        entry.status = Entry.LOADING;
        new Thread(this, "Loader").start();
    }

    void stop(int status) {
        stopped = true;
        entry.status = status;
        if (call != null) call.cancel();
    }

    /** One transfer at a time, so a stopped one has let go of the partial file before the next reads it. */
    @Override
    public void run() {
        synchronized (Loader.class) {
            load();
        }
    }

    private void load() {
        File part = Controller.partOf(file);
        long done = part.length();
        Request.Builder request = new Request.Builder().url(entry.url);
        // Example: 300000 bytes already in the part file send the header bytes=300000- to ask only
        // for the rest.
        if (done > 0) request.header("Range", "bytes=" + done + "-");
        call = client.newCall(request.build());
        // Checked before executing, because stop may come before call is set and then has no call
        // to cancel.
        try (Response response = stopped ? null : call.execute()) {
            if (response == null) return;
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            // Only a 206 answer continues the part file; any other success rewrites it from the
            // start with the count reset to 0.
            boolean append = response.code() == HttpURLConnection.HTTP_PARTIAL;
            if (!append) done = 0;
            // Example: 300000 bytes done and 700000 in this answer give a total of 1000000.
            long total = done + response.body().contentLength();
            file.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part, append)) {
                byte[] buf = new byte[8192];
                for (int n; !stopped && (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    // A callback is posted only when the whole percent changes, not for each 8 KB
                    // read; a total of 0 or less keeps progress at 0.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != entry.progress) {
                        entry.progress = progress;
                        post(Entry.LOADING);
                    }
                }
            }
            // A stopped transfer keeps its part file for the next start; a failed rename posts
            // nothing.
            if (!stopped && part.renameTo(file)) post(Entry.FINISH);
        } catch (IOException e) {
            post(Entry.ERROR);
        }
    }

    private void post(int status) {
        main.post(() -> {
            // Events queued before stop are dropped here, so stop also silences callbacks already
            // on their way.
            if (stopped) return;
            entry.status = status;
            if (status == Entry.FINISH) {
                callBack.onCompleted(entry);
            } else if (status == Entry.ERROR) {
                callBack.onError(entry);
            } else {
                callBack.onProgress(entry);
            }
        });
    }
}
