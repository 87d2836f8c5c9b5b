/*
 * Acts on notification button taps and on package installs. Each tap arrives in onStartCommand
 * with the action "action:<id>" set by NotificationUtil. Depending on the status of that id's
 * task, the service pauses it, restarts it through startDownload, or installs the finished file on
 * a worker thread. startDownload derives the id from the hash of the URL's MD5, files the task in
 * NotificationUtil.downloadInfoMap and drives the notification through a FileDownloader listener;
 * on completion it records package name to URL in packagePathMap. The receiver registered in
 * onCreate reads that map when a package is added, deletes the matching file and cancels its
 * notification.
 */
package com.dalsalia.huyusdk.fm;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.dalsalia.huyusdk.utils.AppDirHelper;
import com.dalsalia.huyusdk.utils.InstallUtils;
import com.dalsalia.huyusdk.utils.Md5Utils;

import java.io.File;
import java.lang.reflect.Method;

public class PendingService extends Service {

    private IntentFilter intentFilter = new IntentFilter();

    /**
     * Closes the notification shade by calling the hidden StatusBarManager method through
     * reflection: "collapse" up to API 16 and "collapsePanels" after that. Any failure, such as a
     * missing method, is caught and printed, and the call then has no effect.
     */
    public static void collapsingNotification(Context context) {

        Object statusBarManager = context.getSystemService("statusbar");
        if(statusBarManager != null){
            try {
                Class<?> statusBarManagerClass = Class.forName("android.app.StatusBarManager");
                Method collapse;
                if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                    collapse = statusBarManagerClass.getMethod("collapse");
                } else {
                    collapse = statusBarManagerClass.getMethod("collapsePanels");
                }

                collapse.setAccessible(true);
                collapse.invoke(statusBarManager);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Undoes the download for a newly installed package. The URL recorded in packagePathMap gives
     * the same MD5 file name and hash id that startDownload used.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception inside is caught and printed, so onReceive never throws.
            try {
                // PACKAGE_REMOVED also matches the filter but is ignored here.
                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    String dataString = intent.getDataString();
                    System.out.println("jiangbin pendingservice " + intent.getDataString());
                    if (!TextUtils.isEmpty(dataString)) {
                        // The data string has the form "package:<name>", so index 1 after
                        // splitting on ':' is the package name.
                        String packageName = dataString.split(":")[1];
                        String url = NotificationUtil.packagePathMap.get(packageName);
                        System.out.println("jiangbin pendingservice  url" + url);
                        String apkDir = AppDirHelper.getDownloadDirectory();
                        String fileName = Md5Utils.string2MD5(url);
                        // This is the same derivation as in startDownload, so one URL always
                        // yields one id and cancel clears the right notification.
                        int notificationId = fileName.hashCode();
                        File file = new File(apkDir, fileName);
                        // The file is deleted before the notification is cancelled; a missing file
                        // makes delete return false without throwing.
                        file.delete();//清空文件
                        NotificationUtil.cancel(notificationId);

                        Toast.makeText(PendingService.this, "安装包已删除", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                System.out.println("jiangbin pendingservice ex" + e);
            }
        }
    };

    /**
     * The receiver is registered at runtime, so package broadcasts arrive only while this service
     * is alive. The "package" data scheme is needed because these broadcasts carry a package: URI,
     * and a filter with no scheme would not match them.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("jiangbin pendingservice onCreate");
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addDataScheme("package");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Used only as a started service; binding returns no interface.
        return null;
    }

    /**
     * Parses the id from an action such as "action:42" and toggles the task by its status;
     * pending, error and other states do nothing. Starts with no action, like the one from
     * NotificationUtil's constructor, skip all of this, and a badly formed action is caught below.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        try {
            //通知栏按钮点击
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                final int notificationId = Integer.parseInt(action.split(":")[1]);
                System.out.println("jiangbinPending " + notificationId);
                // Taps for an id with no download info are ignored.
                if (NotificationUtil.downloadInfoMap.get(notificationId) == null)
                    return super.onStartCommand(intent, flags, startId);
                DownloadInfo data = NotificationUtil.downloadInfoMap.get(notificationId);
                final BaseDownloadTask task = NotificationUtil.downloadInfoMap.get(notificationId).downloadTask;
                if (task.getStatus() == FileDownloadStatus.progress) {//暂停
                    System.out.println("jiangbinPending task pause");
                    task.pause();
                } else if (task.getStatus() == FileDownloadStatus.paused) {//启动
                    System.out.println("jiangbinPending task start ");
                    // Resuming goes through startDownload with the stored URL, which creates a new
                    // task for the same path and replaces downloadTask in the existing
                    // DownloadInfo.
                    startDownload(data.downloadUrl);
                } else if (task.getStatus() == FileDownloadStatus.completed) {//安装
                    // Installation runs on a new thread, which reads the path and MD5 file name
                    // from the task again when it runs.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            DownloadInfo downloadInfo = NotificationUtil.downloadInfoMap.get(notificationId);
                            BaseDownloadTask baseDownloadTask = downloadInfo.downloadTask;
                            String fileName = Md5Utils.string2MD5(baseDownloadTask.getUrl());
                            String downloadPath = baseDownloadTask.getPath();
                            installAPK(new File(downloadPath), fileName, notificationId);
                        }
                    }).start();
                }
            }
        } catch (Exception e) {
            System.out.println("jiangbinPending ex" + e);
        }

        // Every path ends with Service's default start mode.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * @Description : 启动下载
     * @Param : [downloadUrl] : 下载地址
     * @Return : void
     */
    private void startDownload(String downloadUrl) {
        // Sets up the library with this service before getImpl() creates the task.
        FileDownloader.setup(PendingService.this);
        //下载路径
        String downloadPath = AppDirHelper.getDownloadDirectory();
        // The file name is the MD5 of the URL and the id is that string's hashCode, so the same
        // URL always maps to the same file and notification; two URLs whose MD5 strings share a
        // hashCode would share an id.
        String fileName = Md5Utils.string2MD5(downloadUrl);
        final int notificationId = fileName.hashCode();
        // An existing DownloadInfo is reused, so a resumed download keeps its map entry while its
        // task and file are replaced below.
        DownloadInfo downloadInfo = NotificationUtil.downloadInfoMap.get(notificationId);
        if (downloadInfo == null)
            downloadInfo = new DownloadInfo();
        NotificationUtil.downloadInfoMap.put(notificationId, downloadInfo);
        downloadInfo.downloadUrl = downloadUrl;
        final File file = new File(downloadPath, fileName);
        // The listener keeps this instance for its updateProgress calls; constructing it also
        // starts this service again, which onStartCommand ignores because the intent has no
        // action.
        final NotificationUtil notificationUtil = new NotificationUtil(PendingService.this);
        // Progress, paused and completed redraw the notification, error cancels it, and pending
        // and warn only log.
        final BaseDownloadTask task = FileDownloader.getImpl().create(downloadUrl)
                .setPath(file.getAbsolutePath())
                .setListener(new FileDownloadListener() {
                                 @Override
                                 protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                     System.out.println("jiangbindownload pending " + soFarBytes + " total " + totalBytes);
                                 }

                                 @Override
                                 protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                     System.out.println("jiangbindownload progress " + soFarBytes + " total " + totalBytes);
                                     notificationUtil.updateProgress(notificationId);
                                 }

                                 @Override
                                 protected void completed(BaseDownloadTask task) {
                                     System.out.println("jiangbindownload completed ");
                                     //记录包名对应的下载地址,再用InstallUtils安装
                                     String packageName = NotificationUtil.getPackageNameFromApk(PendingService.this, task.getPath());
                                     NotificationUtil.packagePathMap.put(packageName, task.getUrl());
                                     System.out.println("jiangbindownload completed " + packageName);
                                     notificationUtil.updateProgress(notificationId);
                                     // The task leaves downloadingMap after the final redraw, but
                                     // downloadInfoMap keeps it so an install tap can still find
                                     // the task.
                                     NotificationUtil.downloadingMap.remove(notificationId);
                                     new Thread(new Runnable() {
                                         @Override
                                         public void run() {
                                             InstallUtils.installAPK(PendingService.this, new File(task.getPath()));
                                         }
                                     }).start();
                                 }
                                 @Override
                                 protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                     System.out.println("jiangbindownload paused ");
                                     notificationUtil.updateProgress(notificationId);
                                 }

                                 @Override
                                 protected void error(BaseDownloadTask task, Throwable e) {
                                     System.out.println("jiangbindownload error ");
                                     // An error removes the notification, its caches and its timer
                                     // but keeps the DownloadInfo.
                                     NotificationUtil.cancel(notificationId);
                                 }

                                 @Override
                                 protected void warn(BaseDownloadTask task) {
                                     System.out.println("jiangbindownload warn ");
                                 }
                             }
                );
        // The task is stored before start(), so updateProgress, which reads it from
        // downloadInfoMap, finds this task when the first callback arrives.
        downloadInfo.downloadFile = file;
        downloadInfo.downloadTask = task;
        task.start();
    }

    protected void installAPK(final File file, final String fileName, final int notificationId) {
        InstallUtils.installAPK(PendingService.this, file);
    }
}
