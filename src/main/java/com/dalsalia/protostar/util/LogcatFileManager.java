package com.dalsalia.protostar.util;

import com.dalsalia.huyusdk.utils.FileUtils;
import com.dalsalia.huyusdk.utils.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Copies this process's logcat into a file of the day under a folder, on its own thread, from
 * start until stop.
 */
public class LogcatFileManager {
    private static final LogcatFileManager INSTANCE = new LogcatFileManager();
    private Process process;
    private File file;

    public static LogcatFileManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start(String folderPath) {
        stop();
        File folder = new File(folderPath);
        folder.mkdirs();
        file = new File(folder, DateUtils.getCurrentDate() + ".log");
        try {
            process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "--pid=" + android.os.Process.myPid()});
        } catch (IOException e) {
            L.e("LogcatFileManager", "no logcat: ", e.getMessage());
            return;
        }
        final Process p = process;
        final File out = file;
        new Thread(() -> {
            try {
                IOUtils.copyAndCloseStream(p.getInputStream(), new FileOutputStream(out, true)); // until the process is stopped
            } catch (IOException ignored) {
                // The file cannot be written.
            }
        }, "logcat-file").start();
    }

    public synchronized void stop() {
        if (process != null) {
            process.destroy();
            process = null;
        }
    }

    /** The text written so far, or "" when nothing is. */
    public synchronized String read() {
        String text = file == null ? null : FileUtils.readFileText(file);
        return text == null ? "" : text;
    }
}
