package com.dalsalia.huyusdk.fm;

import com.liulishuo.filedownloader.BaseDownloadTask;

import java.io.File;

/**
 * One advertised APK being downloaded, kept by notification id in NotificationUtil.
 */
public class DownloadInfo {
    public String downloadUrl;
    public String downloadName;
    public File downloadFile;
    public BaseDownloadTask downloadTask;
}
