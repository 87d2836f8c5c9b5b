/*
 * Shows and refreshes one status-bar notification per download, keyed by an int id that
 * PendingService derives from the hash of the file name. All state lives in static maps shared
 * with PendingService. downloadInfoMap supplies the task whose status, byte counts and name are
 * drawn. notificationMap and the two RemoteViews caches hold what has been built, and
 * runnableHashMap holds the self-repeating 1.5 s refresh. A constructor must run before cancel or
 * updateProgress, because it stores the NotificationManager they use; it also starts
 * PendingService, which receives the notification button taps.
 */
package com.dalsalia.huyusdk.fm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.dalsalia.huyusdk.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NotificationUtil {

    /**
     * Used to build RemoteViews and PendingIntents, so redraws use the context of whichever
     * instance calls updateProgress.
     */
    private Context mContext;

    /**
     * Static and replaced by every constructor; cancel and updateProgress rely on it having been
     * set by at least one construction.
     */
    private static NotificationManager manager;

    /**
     * An entry means the notification object for that id has been built, which is how
     * showNotification knows to skip rebuilding it.
     */
    public static Map<Integer, Notification> notificationMap = Collections.synchronizedMap(new HashMap<Integer, Notification>());
    /**
     * Filled by PendingService.startDownload; updateProgress reads the task and name from the
     * entry for its id, so the entry must exist before any redraw.
     */
    public static Map<Integer, DownloadInfo> downloadInfoMap = new HashMap<>();
    //正在下载的app任务
    public static Map<Integer, DownloadInfo> downloadingMap = new HashMap<>();
    /**
     * Maps an installed package name to the URL it came from, so the package-added receiver can
     * rebuild the file name and id from it.
     */
    public static Map<String, String> packagePathMap = new HashMap<>();

    /**
     * Holds one refresh runnable per id, so the repeating refresh is scheduled only once and
     * cancel can remove it by reference.
     */
    private static HashMap<Integer, Runnable> runnableHashMap = new HashMap<>();

    /**
     * Built once per id and reused on every later refresh after completion.
     */
    private static HashMap<Integer, RemoteViews> okRemoteViews = new HashMap<>();//缓存页面View

    private static HashMap<Integer, RemoteViews> ingRemoteViews = new HashMap<>();//缓存页面View
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    private static Handler mLimitHandler = new Handler(Looper.getMainLooper());
    /**
     * Per-id flag: true means the next progress-state redraw may rewrite the size and status text;
     * it is set false on use and back to true 200 ms later.
     */
    private static HashMap<Integer, Boolean> mShowHashMap = new HashMap<>();

    /**
     * Removes the shown notification and every cached piece for the id and stops its repeating
     * refresh; downloadInfoMap and packagePathMap keep their entries.
     */
    public static void cancel(int notificationId) {
        manager.cancel(notificationId);
        notificationMap.remove(notificationId);
        Runnable runnable = runnableHashMap.remove(notificationId);
        if (runnable != null) mHandler.removeCallbacks(runnable);
        okRemoteViews.remove(notificationId);
        ingRemoteViews.remove(notificationId);
        downloadingMap.remove(notificationId);
    }

    /**
     * Each construction replaces the shared manager and asks the system to start PendingService;
     * the intent has no action, so onStartCommand there passes it straight through.
     */
    public NotificationUtil(Context context) {
        mContext = context;
        manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        //注册监听
        mContext.startService(new Intent(mContext, PendingService.class));
    }

    /**
     * Builds the notification object only the first time an id is seen; later calls do nothing, so
     * the icon and channel stay fixed per id.
     */
    public void showNotification(int notificationId) {
        if (!notificationMap.containsKey(notificationId)) {
            // From Android 8.0 a notification must belong to a channel; low importance shows it
            // without sound, and the same channel id is reused for every download.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                // Create channel to show notifications.
                String channelId  = "download";
                String channelName = "download";
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
                manager.createNotificationChannel(notificationChannel);
                Notification notification = new NotificationCompat.Builder(mContext, channelId)
                        .setSmallIcon(R.drawable.hys_notification_statusbar)
                        .build();
                notificationMap.put(notificationId, notification);
            }else{
                // Before Android 8.0 the bare Notification is set up through its fields;
                // FLAG_AUTO_CANCEL removes it when the user taps its body.
                Notification notification = new Notification();
                notification.when = System.currentTimeMillis();
                notification.icon = R.drawable.hys_notification_statusbar;
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notificationMap.put(notificationId, notification);
            }
            // Starts true so the first progress redraw writes the size and status text at once.
            mShowHashMap.put(notificationId, true);
        }
    }


    /**
     * Redraws the notification for an id from the task's current state and, on the first call for
     * that id, starts a refresh that calls this method again every 1.5 s until cancel removes it.
     * The download listener calls it on progress, pause and completion, as does that timer.
     */
    public void updateProgress(final int notificationId) {
        Notification notification = notificationMap.get(notificationId);
        if (notification == null) {
            showNotification(notificationId);
            notification = notificationMap.get(notificationId);
        }
        if (notification != null) {
            PendingIntent pendingIntent;
            DownloadInfo data = downloadInfoMap.get(notificationId);
            final byte taskStatus = data.downloadTask.getStatus();
            // Both counts are ints; the size text below divides them as floats by 1024 twice to
            // give megabytes.
            int progress = data.downloadTask.getSoFarBytes();
            int max = data.downloadTask.getSmallFileTotalBytes();
            // Each id has two cached layouts: the completed one is swapped in once the status is
            // completed, and the in-progress one covers every other state.
            if (taskStatus == FileDownloadStatus.completed) {//完成后用另一个view
                if (okRemoteViews.get(notificationId) == null) {//load view
                    RemoteViews rv_ok = new RemoteViews(mContext.getPackageName(), R.layout.hys_fm_notification_ok);
                    Intent pendingIntentContent = new Intent(mContext, PendingService.class);
                    // The action encodes the id as "action:<id>", which
                    // PendingService.onStartCommand splits on ':' to find the download; the
                    // distinct action also keeps each id's PendingIntent separate even though the
                    // request code is always 0.
                    pendingIntentContent.setAction("action:" + notificationId);
                    pendingIntent = PendingIntent.getService(mContext, 0, pendingIntentContent, 0);
                    rv_ok.setOnClickPendingIntent(R.id.hys_notify_download_status_text, pendingIntent);
                    okRemoteViews.put(notificationId, rv_ok);
                }
                notification.contentView = okRemoteViews.get(notificationId);
            } else {
                if (ingRemoteViews.get(notificationId) == null) {//load view
                    Intent pendingIntentContent = new Intent(mContext, PendingService.class);
                    pendingIntentContent.setAction("action:" + notificationId);
                    RemoteViews rv_ing = new RemoteViews(mContext.getPackageName(), R.layout.hys_fm_notification);
                    pendingIntent = PendingIntent.getService(mContext, 0, pendingIntentContent, 0);
                    rv_ing.setOnClickPendingIntent(R.id.hys_notify_download_status_text, pendingIntent);
                    ingRemoteViews.put(notificationId, rv_ing);
                }
                notification.contentView = ingRemoteViews.get(notificationId);
            }

            // The bar and name are set on every redraw, whatever the throttle below decides.
            notification.contentView.setProgressBar(R.id.hys_notify_bar, max, progress, false);
            notification.contentView.setTextViewText(R.id.hys_notify_app_name, data.downloadName);

            if (taskStatus == FileDownloadStatus.progress) {//下载中
                System.out.println("jiangbin --- notificaiton progress");
                // Throttle: in the progress state the text is rewritten at most once per 200 ms
                // window. For example, three callbacks 50 ms apart change the text only on the
                // first, while the bar still moves on all three.
                boolean show = mShowHashMap.get(notificationId);
                if (show){
                    //标记isShow标记为false
                    mShowHashMap.put(notificationId, false);
                    // Example: 3,145,728 of 10,485,760 bytes gives "3.00M/10.00M".
                    String sizeText = String.format("%.2fM/%.2fM",(float) progress / 1024 / 1024, (float) max / 1024 / 1024);
                    notification.contentView.setTextViewText(R.id.hys_notify_download_size, sizeText);
                    notification.contentView.setTextViewText(R.id.hys_notify_download_status, "下载中");
                    notification.contentView.setImageViewResource(R.id.hys_notify_status_bg, R.drawable.hys_notify_blue_o);
                    notification.contentView.setImageViewResource(R.id.hys_notify_status, R.drawable.hys_notify_download);
                    notification.contentView.setTextViewText(R.id.hys_notify_download_status_text, "暂停");

                    //创建一个限制逻辑,每200ms更新一下进度
                    mLimitHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mShowHashMap.put(notificationId, true);
                        }
                    }, 200);
                }

            } else if (taskStatus == FileDownloadStatus.paused) {//暂停
                System.out.println("jiangbin --- notificaiton paused");
                // Paused and completed text is written on every redraw, with no throttle.
                String sizeText = String.format("%.2fM/%.2fM",(float) progress / 1024 / 1024, (float) max / 1024 / 1024);
                notification.contentView.setTextViewText(R.id.hys_notify_download_size, sizeText);
                notification.contentView.setTextViewText(R.id.hys_notify_download_status, "已暂停");
                notification.contentView.setImageViewResource(R.id.hys_notify_status_bg, R.drawable.hys_notify_blue_o);
                notification.contentView.setImageViewResource(R.id.hys_notify_status, R.drawable.hys_notify_pause);
                notification.contentView.setTextViewText(R.id.hys_notify_download_status_text, "继续");
            } else if (taskStatus == FileDownloadStatus.completed) {//下载完成
                System.out.println("jiangbin --- notificaiton completed");
                notification.contentView.setTextViewText(R.id.hys_notify_download_status, "点击安装APP");
                // Completion shows only the downloaded size; for example, 10,485,760 bytes gives
                // "10.00M".
                String sizeText = String.format("%.2fM",(float) progress / 1024 / 1024);
                notification.contentView.setTextViewText(R.id.hys_notify_download_size, sizeText);
                notification.contentView.setImageViewResource(R.id.hys_notify_status_bg, R.drawable.hys_notify_green_o);
                notification.contentView.setImageViewResource(R.id.hys_notify_status, R.drawable.hys_nofity_complete);
                notification.contentView.setTextViewText(R.id.hys_notify_download_status_text, "安装");

            }

            //通知栏显示
            manager.notify(notificationId, notification);

            //定时更新
            Runnable refresh = runnableHashMap.get(notificationId);
            // Only the first call for an id creates and posts the runnable. Each run redraws and
            // re-posts itself, so it continues every 1.5 s, including after completion, until
            // cancel removes it.
            if (refresh == null) {
                refresh = new Runnable() {
                    @Override
                    public void run() {
                        updateProgress(notificationId);
                        mHandler.postDelayed(this, 1500);
                    }
                };
                runnableHashMap.put(notificationId, refresh);
                mHandler.postDelayed(refresh, 1500);
            }
        }
    }

    /**
     * @Description : 获取apk包的包名
     * @Param : [context, apkPath] : apk文件的路径
     * @Return : String  : apk对应的包名，文件不是有效的apk时为null
     */
    public static String getPackageNameFromApk(Context context, String apkPath) {
        //获取apk包的ApplicationInfo
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        // getPackageArchiveInfo returns null when the file cannot be parsed as an APK, and the
        // caller then gets null.
        if (packageInfo == null) {
            return null;
        }
        ApplicationInfo appInfo = packageInfo.applicationInfo;
        // Pointing both source paths at the archive lets the PackageManager load resources from an
        // uninstalled APK; only the package name is used here.
        appInfo.sourceDir = apkPath;
        appInfo.publicSourceDir = apkPath;
        return appInfo.packageName;
    }
}
