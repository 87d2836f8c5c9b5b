/*
 * Copies the app's private databases, files and shared_prefs folders, one file at a time and
 * keeping each name, into the directory returned by AppDirHelper.getDebugDirectory. The three
 * methods differ only in the source subfolder under the app's data directory, and each copies
 * through FileUtils.copyFile.
 */
package com.dalsalia.huyusdk.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class DebugUtils {
    public static void exportDb(Context context) {
        // Environment.getDataDirectory plus /data/ and the package name gives the app's private
        // data folder.
        String path = Environment.getDataDirectory().toString() + "/data/" + context.getPackageName() + "/databases/";
        String exportDir = AppDirHelper.getDebugDirectory();
        File dataDir = new File(path);
        File[] files = dataDir.listFiles();
        // listFiles returns null when the folder is missing or unreadable, and then nothing is
        // copied. copyFile's boolean result is ignored, so a failed copy goes unreported; the log
        // line only names each file tried.
        if (files != null) {
            for (File file : files) {
                Log.d("devtag888->", "the file name is " + file.getName());
                File to = new File(exportDir, file.getName());
                FileUtils.copyFile(file.getAbsolutePath(), to.getAbsolutePath());
            }
        }

    }

    public static void exportFiles(Context context) {
        String path = Environment.getDataDirectory().toString() + "/data/" + context.getPackageName() + "/files/";
        String exportDir = AppDirHelper.getDebugDirectory();
        File dataDir = new File(path);
        File[] files = dataDir.listFiles();
        if (files != null) {
            for (File file : files) {
                Log.d("devtag888->", "the file name is " + file.getName());
                File to = new File(exportDir, file.getName());
                FileUtils.copyFile(file.getAbsolutePath(), to.getAbsolutePath());
            }
        }
    }

    public static void exportSp(Context context) {
        String path = Environment.getDataDirectory().toString() + "/data/" + context.getPackageName() + "/shared_prefs/";
        String exportDir = AppDirHelper.getDebugDirectory();
        File dataDir = new File(path);
        File[] files = dataDir.listFiles();
        if (files != null) {
            for(File file : files) {
                Log.d("devtag888->", "the file name is " + file.getName());
                File to = new File(exportDir, file.getName());
                FileUtils.copyFile(file.getAbsolutePath(), to.getAbsolutePath());
            }
        }
    }
}
