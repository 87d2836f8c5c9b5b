/*
 * Stream copying and null-tolerant closing helpers used by FileUtils; errors are caught and turned
 * into a returned count, or ignored, rather than thrown.
 */
package com.dalsalia.huyusdk.utils;

import android.database.Cursor;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

public class IOUtils {

    private static final int BUFFER_SIZE = 1024 * 4;

    /**
     * Copies in 4 KB chunks until read returns -1 and returns the bytes written. An exception is
     * logged and ends the copy, so the result is the count before the failure. Neither stream is
     * closed here.
     */
    public static long copyStream(InputStream is, OutputStream os) {
        int size = 0;

        try {
            byte[] bytes = new byte[BUFFER_SIZE];
            int count;
            while ((count = is.read(bytes, 0, BUFFER_SIZE)) != -1) {
                os.write(bytes, 0, count);
                size += count;
            }
        } catch (Exception ex) {
            Log.d("devtag", ex.toString());
        }

        return size;
    }

    public static long copyAndCloseStream(InputStream is, OutputStream os) {
        try {
            return copyStream(is, os);
        } finally {
            // Both streams are closed even when copyStream throws.
            close(is);
            close(os);
        }
    }

    public static long copyAndCloseStream(String info, File file) {
        PrintWriter pw = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            pw = new PrintWriter(file);
            pw.write(info);
            pw.flush();
            // PrintWriter keeps write errors (a full storage) to itself; checkError reports them.
            if (pw.checkError()) {
                return 0;
            }
            // The count is in chars of info, not bytes written.
            return info.length();
        } catch (IOException e) {
            return 0;
        } finally {
            IOUtils.close(pw);
        }
    }

    /**
     * Null entries are skipped and any Throwable from close is ignored, so every item gets its
     * close attempt.
     */
    public static void close(Closeable... items) {
        for (Closeable item : items) {
            if (item != null) {
                try {
                    item.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public static void close(Cursor item) {

        if (item != null) {
            try {
                item.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Unlike FileUtils.createFile, this creates no missing parent folders, so with an absent
     * parent createNewFile throws and false is returned.
     */
    public static boolean createFile(File file) {
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

}
