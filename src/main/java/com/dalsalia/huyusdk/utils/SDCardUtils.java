/*
 * Reports free and total space on external storage through StatFs, as block size times block
 * count, and measures the fixed path /mnt/sdcard2 the same way. Unavailable storage gives zero
 * sizes rather than an error; getExternalStorageInfo also marks it with STATE_NOT_FOUND.
 */
package com.dalsalia.huyusdk.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SDCardUtils {
    public static class SDCardInfo {
        public static final int STATE_NOT_FOUND = 1;
        /**
         * 0 means storage was mounted; otherwise STATE_NOT_FOUND is set and both sizes stay 0.
         */
        public int sdcardState = 0;
        public long usableSize = 0;
        public long totalSize = 0;
    }


    /**
     * 获取外部存储剩余空间
     * 返回单位B
     */
    public static long getExternalStorageAvailableSpace() {
        String state = Environment.getExternalStorageState();

        long availableBlocks = 0;
        // Any state other than MEDIA_MOUNTED, including mounted read-only, returns 0.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            availableBlocks = sf.getAvailableBlocks();
            // With 4096-byte blocks and 1000 available, the result is 4,096,000 bytes, computed as
            // a long.
            availableBlocks = blockSize * availableBlocks;
        }
        return availableBlocks;
    }

    /**
     * 获取外部存储剩余空间和总空间
     */
    public static SDCardInfo getExternalStorageInfo() {
        SDCardInfo sdcardInfo = new SDCardInfo();
        String state = Environment.getExternalStorageState();

        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long availableBlocks = sf.getAvailableBlocks();
            long totalBlocks = sf.getBlockCount();
            sdcardInfo.usableSize = availableBlocks * blockSize;
            // Free space uses getAvailableBlocks and total uses getBlockCount, both times the same
            // block size.
            sdcardInfo.totalSize = totalBlocks * blockSize;
        } else {
            sdcardInfo.sdcardState = SDCardInfo.STATE_NOT_FOUND;
        }
        return sdcardInfo;
    }


    public static final String getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * sdcard2路径：/mnt/sdcard2
     */
    public static final String getSdcard2StorageDirectory() {
        return "/mnt/sdcard2";
    }


    /**
     * 获取sdcard2剩余空间
     * 返回单位B
     */
    public static long getSdcard2StorageAvailableSpace() {
        long availableBlocks = 0;

        String path = getSdcard2StorageDirectory();
        final File dir = new File(path);
        // A missing /mnt/sdcard2 gives 0; an existing path is measured the same way as external
        // storage.
        if (!dir.exists()) {
            return availableBlocks;
        } else {
            StatFs sf = new StatFs(path);
            long blockSize = sf.getBlockSize();
            availableBlocks = sf.getAvailableBlocks();
            availableBlocks = blockSize * availableBlocks;
        }
        return availableBlocks;
    }



}
