/*
 * Keeps one priority queue of download models, indexed by URL, and lets a single Controller work
 * on the queue head, which is either a user-started (explicit) task or a background (silent) one.
 * Each of download, pause, restart and cancel, and the completion and error callbacks, adjusts the
 * queue, the URL map and the single paused slot, and most then call silentDownload to start the
 * next head on Wi-Fi. A paused explicit task is moved out of the queue into mExplicitPause. It is
 * resumed by restartPaused, or dropped by a later download or a cancel. The map and queue are kept
 * in step: add inserts into both, and the removal paths take the model out of both.
 */
package com.dalsalia.protostar.util.download;

import android.text.TextUtils;

import com.sybelix.xsdk.NativeInterface;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.bean.eventbusbean.DownloaderEvent;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.download.framework.Controller;
import com.dalsalia.protostar.util.download.framework.Entry;
import com.dalsalia.protostar.util.download.framework.Loader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import org.greenrobot.eventbus.EventBus;

public class BaseDownloader {
    protected static final String TAG = "downloader";
    /**
     * URL to model; add uses it to reject a second model with the same URL, and getInfo reads it.
     */
    private Map<String, DownloadModel> mMap = new HashMap<>();
    /**
     * The head is the task being worked on. Order comes from DownloadModel's comparison, which a
     * PriorityQueue applies only on insert, so a model whose weight or explicit flag changes must
     * be removed and re-added to move.
     */
    private PriorityQueue<DownloadModel> mQueue = new PriorityQueue<>();
    public final BaseListener listener = new ListenerImpl();
    private Controller<DownloadModel> controller = new Controller<>();
    /**
     * Explicit task taken out of the queue by pauseExplicit; while set, it counts as the explicit
     * entry and does not block silent downloads.
     */
    private DownloadModel mExplicitPause;

    BaseDownloader() {
    }

    public void download(DownloadModel model) {
        download(model, listener);
    }

    /**
     * Any paused explicit task is discarded first; otherwise a running silent task is either
     * promoted in place, when it is this very model, or cancelled so this one can run.
     */
    public void download(DownloadModel model, Loader.CallBack<DownloadModel> callBack) {
        L.i(TAG, "download:" + model);
        if (mExplicitPause != null) {
            L.i(TAG, "download ExplicitPause != null");
            controller.cancel();
            mMap.remove(mExplicitPause.url);
            mExplicitPause = null;
        } else {
            DownloadModel silent = getSilentEntry();
            if (silent != null) {
                L.i(TAG, "download silent!=null:" + silent);
                // Reference comparison: a different instance with the same URL is not treated as
                // the running task.
                if (silent == model) {
                    L.i(TAG, "download silent==model");
                    silentToExplicit(model);
                    // Returns without calling the controller, so the running silent transfer
                    // continues, changed only by its explicit flag and the posted event.
                    return;
                } else {
                    controller.cancel();
                }
            }
        }
        L.i(TAG, "download");
        model.changeOnClick();
        if (mQueue.remove(model)) mQueue.add(model);// a queued model moves up now that it is explicit
        // Does nothing when the URL is already mapped, so a model re-queued just above is not
        // inserted twice.
        add(model);
        controller.download(model, callBack);
    }

    /**
     * Assumes the explicit task is the queue head: it is polled into mExplicitPause, the
     * controller pauses, and the next head may start silently. A second call while paused only
     * logs an error.
     */
    void pauseExplicit() {
        L.i(TAG, "pauseExplicit");
        if (mExplicitPause != null) {
            L.e(TAG, "pauseExplicit mExplicitPause == null");
        } else {
            mExplicitPause = mQueue.poll();
            if (mExplicitPause == null) {
                L.e(TAG, "pauseExplicit mQueue.poll() == null");
            } else {
                controller.pause();
                silentDownload();
            }
        }
    }

    /**
     * Cancels a silent download that took over during the pause, puts the paused model back in the
     * queue and resumes it with the shared listener, not with any callback passed to the first
     * download call.
     */
    void restartPaused() {
        L.i(TAG, "restartPaused");
        if (mExplicitPause == null) {
            L.e(TAG, "restartPaused mExplicitPause == null");
        } else {
            if (getSilentEntry() != null) {
                controller.cancel();
            }
            DownloadModel tmp = mExplicitPause;
            mExplicitPause = null;
            mQueue.add(tmp);
            controller.download(tmp, listener);
        }
    }

    void cancelExplicit() {
        L.i(TAG, "cancelExplicit");
        controller.cancel();
        removeExplicitData();
        silentDownload();
    }

    /**
     * Unlike cancelExplicit, asks the controller to remove the task, and throws IllegalAccessError
     * when there is neither a paused task nor an explicit head.
     */
    public void removeExplicit() {
        L.i(TAG, "removeExplicit");
        if (!hasExplicitTask()) {
            throw new IllegalAccessError();
        } else {
            controller.remove();
            removeExplicitData();
            silentDownload();
        }
    }

    /**
     * With startAllSilent false, a head whose status is ERROR is left idle; this ends the retry
     * cycle started by onErrorSilent once only failed models remain.
     */
    void silentDownload(boolean startAllSilent) {
        L.i(TAG, "silentDownload:" + startAllSilent);
        // Only the exact status string "WIFI" allows background downloads.
        boolean wifi = TextUtils.equals("WIFI", NativeInterface.getInternetStatus());
        if (!wifi) {//非 WiFi不下载
            L.i(TAG, "silentDownload 不能在非wifi环境静默下载");
        } else if (getExplicitEntry() != null && getExplicitEntry() != mExplicitPause) {//存在 显示下载，不下载
            L.i(TAG, "silentDownload 有显示的下载任务");
        } else {
            DownloadModel silent = mQueue.peek();
            L.i(TAG, "silentDownload:" + silent);
            // With startAllSilent false, a failed head is not retried.
            if (silent != null && (startAllSilent || silent.status != Entry.ERROR/*新加载失败任务不进行加载*/)) {
                L.i(TAG, "silentDownload download");
                controller.download(silent, listener);
            }
        }
    }

    void silentDownload() {
        silentDownload(true);
    }

    /**
     * onCompleted and onError both drop the explicit task from queue and map, so a failed explicit
     * download is not retried automatically.
     */
    public void onCompleted() {
        L.i(TAG, "onCompleted");
        removeExplicitData();
        silentDownload();
    }

    void onCompletedSilent() {
        L.i(TAG, "onCompletedSilent");
        removeSilentData();
        silentDownload();
    }

    void onError() {
        L.i(TAG, "onError");
        removeExplicitData();
        silentDownload();
    }

    /**
     * The failed head is polled and re-added with weight 1, so the queue places it by that weight
     * instead of its old one.
     */
    void onErrorSilent() {
        L.i(TAG, "onErrorSilent");
        if (mQueue != null) {//当前任务失败转入列表末尾
            DownloadModel temp = mQueue.poll();
            if (temp != null) {
                temp.setApkweight(1);
                mQueue.add(temp);
            }
        }
        silentDownload(false);//自动启动下载，不Poll失败任务，列表中仅有失败任务时停止下载
    }

    public DownloadModel getInfo(String apkdownLoadurl) {
        return mMap.get(apkdownLoadurl);
    }

    public void addUIListener(int apkId, BaseListener.UIListener uiListener) {
        listener.addProgressListener(apkId, uiListener);
    }

    /**
     * Skips URLs the Downloader singleton reports as downloaded. For a known URL only a higher
     * weight is applied: old 2 and new 5 gives 5, while old 5 and new 2 keeps 5.
     */
    public void initSilent(List<ModuleCfgItem> list) {
        L.i(TAG, "initSilent:" + list);
        for (ModuleCfgItem item : list) {
            String url = item.apkdownloadurl;
            if (!Downloader.getInstance().hadDownloaded(url)) {
                DownloadModel model = mMap.get(url);
                if (model != null) {//校验权重 保留大权重
                    int newW = item.getApkweight();
                    int oldW = model.getApkweight();
                    if (oldW < newW) {
                        // A waiting model is queued again so its new weight orders it; a running head stays first.
                        boolean requeue = getSilentEntry() == null && mQueue.remove(model);
                        model.setApkweight(newW);
                        if (requeue) mQueue.add(model);
                    }
                } else {//不存在 新增
                    model = new DownloadModel(item);
                    add(model);
                }

            }
        }
        L.i(TAG, "initSilent queue:" + mQueue.size() + " map:" + mMap.size());
    }

    /**
     * Keyed by URL, so a second model for the same URL is ignored and the first instance stays in
     * both structures.
     */
    private void add(DownloadModel entry) {
        if (!mMap.containsKey(entry.url)) {
            mMap.put(entry.url, entry);
            mQueue.add(entry);
        }
    }

    boolean hasExplicitTask() {
        return getExplicitEntry() != null;
    }

    /**
     * Matches by URL, not by instance, against the paused task or an explicit head.
     */
    boolean isExplicktTask(DownloadModel model) {
        DownloadModel temp = getExplicitEntry();
        return temp != null ? TextUtils.equals(temp.url, model.url) : false;
    }

    /**
     * The paused task takes precedence; otherwise only an explicit queue head counts.
     */
    private DownloadModel getExplicitEntry() {
        DownloadModel temp = null;
        if (mExplicitPause != null) {
            temp = mExplicitPause;
        } else {
            temp = mQueue.peek();
            if (temp == null || !temp.isExplicit()) {
                temp = null;
            }
        }
        return temp;
    }

    /**
     * Returns the head only while it is a non-explicit model in LOADING state. Callers treat null
     * as "no background transfer to cancel".
     */
    DownloadModel getSilentEntry() {
        DownloadModel silent = mQueue.peek();
        if (silent != null && !silent.isExplicit() && silent.status == Entry.LOADING) {//当前已开启自动下载任务
            return silent;
        } else {
            return null;
        }
    }

    boolean hasPause() {
        return mExplicitPause != null;
    }

    public boolean hadDownloaded(String url) {
        return controller.hadDownloaded(url);
    }

    /**
     * The explicit task is either in the pause slot or at the queue head, so clearing the slot or
     * polling the head removes it. Logs an error when there is none.
     */
    private void removeExplicitData() {
        DownloadModel model = getExplicitEntry();
        if (model == null) {
            L.e(TAG, "removeExplicitData model == null");
        } else {
            mMap.remove(model.url);
            if (mExplicitPause != null) {
                mExplicitPause = null;
            } else {
                mQueue.poll();
            }
        }
    }

    /**
     * Assumes the finished silent task is the head; an empty queue throws IllegalAccessError.
     */
    private void removeSilentData() {//静默模式下 删除下载完成的任务
        DownloadModel model = mQueue.poll();
        L.i(TAG, "removeSilentData: " + model);

        if (model == null) {
            throw new IllegalAccessError();
        }
        mMap.remove(model.url);
    }

    /**
     * An app-update model at the head survives: everything is cleared and only that model is
     * re-added. The listener and controller are released only when no update is kept, so the
     * update transfer is not torn down.
     */
    public void release() {
        boolean hadUpdateTask = false;
        DownloadModel model = mQueue.peek();
        if (model != null && model.isUpdate()) {
            hadUpdateTask = true;
        }
        mMap.clear();
        mQueue.clear();
        mExplicitPause = null;
        if (hadUpdateTask) {
            mMap.put(model.url, model);
            mQueue.add(model);
        }

        if (!hadUpdateTask) {
            listener.release();
            controller.release();
        }
    }

    //更新APP并立刻下载 中断之前的任务
    public void update(String apkUrl, String versionName, Loader.CallBack<DownloadModel> callBack) {
        // cancelAll stops whatever the controller was running and unlinks it before the update is
        // queued. download then re-sorts the model, and its own add is a no-op here.
        DownloadModel model = buildModelUpdate(apkUrl, versionName);
        cancelAll();
        add(model);
        download(model, callBack);
    }

    private void cancelAll() {
        L.i(TAG, "cancelAll");
        // The model returned by cancel is removed from the pause slot when it is the paused task,
        // or from the queue when it is the head, and always from the map.
        DownloadModel model = controller.cancel();
        if (model != null) {
            if (model == mExplicitPause) {
                mExplicitPause = null;
            } else if (model == mQueue.peek()) {
                mQueue.poll();
            }
            mMap.remove(model.url);
        }
    }

    private DownloadModel buildModelUpdate(String apkUrl, String versionName) {
        return new DownloadModel(apkUrl, versionName);
    }

    private void silentToExplicit(DownloadModel model) {
        if (!model.isExplicit()) {
            model.changeOnClick();
        }//静默下载 切换为 显示UI下载
        // Subscribers on the default EventBus learn of the switch, while the model's transfer
        // itself is not restarted.
        EventBus.getDefault().post(new DownloaderEvent(2, model));
    }


}
