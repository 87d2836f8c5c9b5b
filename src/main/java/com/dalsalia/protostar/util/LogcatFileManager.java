package com.dalsalia.protostar.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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
            try (InputStream in = p.getInputStream(); OutputStream o = new FileOutputStream(out, true)) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
            } catch (IOException ignored) {
                // The process was stopped.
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
        if (file == null || !file.exists()) return "";
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
