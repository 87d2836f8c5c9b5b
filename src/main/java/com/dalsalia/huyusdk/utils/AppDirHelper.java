/*
 * Every path hangs off a huyusdk folder at the root of external storage. The debug folder is only
 * looked up and never created here, while the download and video folders are created on each
 * request.
 */
package com.dalsalia.huyusdk.utils;

import android.os.Environment;

import java.io.File;

/**
 * The SDK's folders on external storage. Creating the debug folder turns debug logging on.
 */
public class AppDirHelper {

    public static String getRootDirectory() {
        return new File(Environment.getExternalStorageDirectory(), "huyusdk").getPath();
    }

    public static String getDebugDirectory() {
        return new File(getRootDirectory(), "debug").getPath();
    }

    /**
     * isDirectory is false both when the folder is missing and when a plain file has that name.
     */
    public static boolean isDebugOpen() {
        return new File(getDebugDirectory()).isDirectory();
    }

    public static String getDownloadDirectory() {
        return made("download");
    }

    public static String getVideoDirectory() {
        return made("video");
    }

    private static String made(String name) {
        File dir = new File(getRootDirectory(), name);
        // The result of mkdirs is ignored: the path is returned even if creation failed, and
        // nothing changes when the folder already exists.
        dir.mkdirs();
        return dir.getPath();
    }
}
