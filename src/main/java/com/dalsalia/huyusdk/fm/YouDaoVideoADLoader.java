/*
 * Loads a reward video ad from the YouDao ad service by posting a JSON request built from the
 * slot's code id, then wraps any returned data in a YouDaoVideoADImpl. Online slots get the ad at
 * once. Other slots first fetch the video with FileDownloader into the download directory, copy it
 * into a shared 50 MiB DiskLruCache, and only then finish the load. A main-thread timeout, armed
 * only for non-online slots, races the network and download callbacks, and the isTimeOut flag
 * together with removeCallbacks(run) decide which side reports. Load-success tracker URLs are
 * pinged whenever ad data arrives before the timeout.
 */
package com.dalsalia.huyusdk.fm;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.IVideoADLoaderCallback;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;
import com.dalsalia.huyusdk.base.video.IVideoADLoader;
import com.dalsalia.huyusdk.bean.YouDaoOutResult;
import com.dalsalia.huyusdk.bean.YouDaoRequest;
import com.dalsalia.huyusdk.bean.YouDaoResult;
import com.dalsalia.huyusdk.core.HttpRetrofit;
import com.dalsalia.huyusdk.core.HttpUrlManager;
import com.dalsalia.huyusdk.utils.AppDirHelper;
import com.dalsalia.huyusdk.utils.Md5Utils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.io.FileSystem;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YouDaoVideoADLoader implements IVideoADLoader {

    /**
     * Shared by every loader instance and keyed by key(url) with one value per entry; it is
     * written only through moveToDiskLruCache. The cached-video check in loadVideoAD looks at the
     * entry's file on disk directly rather than calling get().
     */
    public static DiskLruCache videoLruCache;

    private YouDaoRewardVideoAD youDaoRewardVideoAD;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Per instance and never set back to false in this code, so once a timeout fires on this
     * loader, later answers on the same instance also return early.
     */
    private boolean isTimeOut = false;

    static {
        // Runs once when the class loads, with app version 1, one value per entry and a cap of 50
        // * 1024 * 1024 = 52,428,800 bytes; past that cap the cache evicts least recently used
        // entries.
        videoLruCache = DiskLruCache.create(FileSystem.SYSTEM, new File(AppDirHelper.getVideoDirectory()), 1, 1, 50 * 1024 * 1024);
    }

    /**
     * Hex of the MD5 digest of the URL's UTF-8 bytes, always 32 lowercase characters, which fits
     * DiskLruCache's key rules and maps the same URL to the same entry on every load.
     */
    public static String key(String url) {
        return ByteString.encodeUtf8(url).md5().hex();
    }


    @Override
    public void loadVideoAD(final Activity activity, final ADSlot adSlot, final IADLoaderCallback callback, final IVideoADListenerWithAD videoADListener) {
        final String codeid = adSlot.getCodeId();
        final YouDaoRequest youDaoRequest = new YouDaoRequest(codeid);
        // Milliseconds for Handler.postDelayed; it is read for every slot but used only when the
        // slot is not online.
        long preloadVideoTimeout = adSlot.getPreloadVideoTimeout();
        // Fires only if no outcome cancelled it first. Setting isTimeOut makes every later answer
        // (ad data, download end, error or failure) return early, so no second outcome is reported.
        final Runnable run = new Runnable() {
            @Override
            public void run() {
                isTimeOut = true;
                videoADListener.onNoAD(new ADError("超时"));
                callback.loadFailed("超时");
            }
        };

        if (!adSlot.isOnlineVideo()) {
            // Online slots get no timeout, so only the network callbacks end their load.
            mHandler.postDelayed(run, preloadVideoTimeout);
        }

        //创建RequestBody 记录你传递的数据
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"),
                youDaoRequest.generateRequestBody().toString());

        //创建Callback 处理返回的数据
        Callback<YouDaoOutResult> youdaoCallback = new Callback<YouDaoOutResult>() {
            @Override
            public void onResponse(Call<YouDaoOutResult> call, Response<YouDaoOutResult> response) {
                final YouDaoOutResult outResult = response.body();
                // A null body, such as the one Retrofit gives for a non-2xx status, and a body
                // without data both go to the else branch and are reported as a request failure.
                YouDaoResult youDaoResult = outResult == null ? null : outResult.data;
                if (youDaoResult != null) {
                    // This check covers only the branch with data; the else branch below has its
                    // own.
                    if (isTimeOut) {
                        return;
                    }
                    youDaoRewardVideoAD = new YouDaoRewardVideoAD();
                    youDaoRewardVideoAD.youDaoResult = youDaoResult;
                    final String videoUrl = youDaoResult.videoUrl;
                    // Extended callbacks learn that ad data arrived before any video is fetched,
                    // so this fires even if the download later fails.
                    if (callback instanceof IVideoADLoaderCallback) {
                        ((IVideoADLoaderCallback) callback).onADLoaded();

                    }
                    // Online slots stream the video, so loadFinish gets false and the listener
                    // also gets onADLoaded directly. No timeout was posted, so none is removed.
                    if (adSlot.isOnlineVideo()) {
                        YouDaoVideoADImpl youDaoVideoAD = new YouDaoVideoADImpl(youDaoRewardVideoAD);
                        youDaoVideoAD.setVideoADListener(videoADListener);
                        callback.loadFinish(youDaoVideoAD, false);
                        videoADListener.onADLoaded(youDaoVideoAD);
                    } else {

                        FileDownloader.setup(activity);
                        final String path = AppDirHelper.getDownloadDirectory();
                        // The staging file name comes from the URL, so repeated loads of one URL
                        // reuse the same path in the download directory.
                        final String videoName = Md5Utils.string2MD5(videoUrl);
                        final File videoDownloadFile = new File(path, videoName);
                        final String key = key(videoUrl);
                        File videoDirectory = new File(AppDirHelper.getVideoDirectory());
                        // DiskLruCache stores entry value 0 as "<key>.0"
                        final File cacheVideoFile = new File(videoDirectory, key + ".0");
                        // A committed entry already holds this URL's video, so the download is
                        // skipped and loadFinish gets true. Unlike the online branch, the
                        // listener's onADLoaded is not called here.
                        if (cacheVideoFile.exists()) {
                            YouDaoVideoADImpl youDaoVideoAD = new YouDaoVideoADImpl(youDaoRewardVideoAD);
                            youDaoVideoAD.setVideoADListener(videoADListener);
                            callback.loadFinish(youDaoVideoAD, true);
                            mHandler.removeCallbacks(run);
                        } else {
                            // Downloads to the staging file, and only completed and error decide
                            // the outcome; pending, progress, paused and warn just log.
                            FileDownloader.getImpl().create(videoUrl)
                                    .setPath(videoDownloadFile.getAbsolutePath())
                                    .setListener(new FileDownloadListener() {
                                        @Override
                                        protected void pending(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
                                            System.out.println("sampledevdownload pending " + soFarBytes + " total " + totalBytes);
                                        }

                                        @Override
                                        protected void progress(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
                                            System.out.println("sampledevdownload progress " + soFarBytes + " total " + totalBytes);
                                        }

                                        @Override
                                        protected void completed(BaseDownloadTask baseDownloadTask) {
                                            if (isTimeOut) {
                                                return;
                                            }
                                            System.out.println("sampledevdownload completed ");
                                            // The download is only a staging copy: success is
                                            // reported once the bytes sit in the cache under
                                            // key(videoUrl), and the staging file is deleted
                                            // afterwards. If the copy fails, the staging file
                                            // stays on disk.
                                            if (moveToDiskLruCache(videoDownloadFile.getAbsolutePath(), videoUrl)) {
                                                mHandler.removeCallbacks(run);
                                                YouDaoVideoADImpl youDaoVideoAD = new YouDaoVideoADImpl(youDaoRewardVideoAD);
                                                youDaoVideoAD.setVideoADListener(videoADListener);
                                                callback.loadFinish(youDaoVideoAD, true);
                                                videoDownloadFile.delete();
                                            } else {
                                                videoADListener.onNoAD(new ADError("视频文件下载失败"));
                                                callback.loadFailed("视频文件下载失败");
                                                mHandler.removeCallbacks(run);
                                            }
                                        }

                                        @Override
                                        protected void paused(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
                                            System.out.println("sampledevdownload paused ");
                                        }

                                        @Override
                                        protected void error(BaseDownloadTask baseDownloadTask, Throwable throwable) {
                                            // A download error after the timeout is dropped,
                                            // because the timeout already reported the failure.
                                            if (isTimeOut) {
                                                return;
                                            }
                                            System.out.println("sampledevdownload error ");
                                            videoADListener.onNoAD(new ADError("视频文件下载失败"));
                                            callback.loadFailed("视频文件下载失败");
                                            mHandler.removeCallbacks(run);
                                        }

                                        @Override
                                        protected void warn(BaseDownloadTask baseDownloadTask) {
                                            System.out.println("sampledevdownload warn ");
                                        }
                                    }).start();
                        }

                    }
                    // Runs once data arrived in time, for both the online and the download paths,
                    // and before any download finishes. Each tracker URL is requested once, and
                    // its reply or failure is ignored.
                    if (youDaoResult.videoLoadSuccessTrackers != null && youDaoResult.videoLoadSuccessTrackers.size() != 0) {
                        List<String> list = youDaoResult.videoLoadSuccessTrackers;
                        for (final String url : list) {
                            HttpRetrofit.RetrofitHolder.getApiManager().statisticsYoudao(url).enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                }

                                @Override
                                public void onFailure(Call<String> call, Throwable t) {
                                }
                            });

                        }
                    }
                } else {
                    if (isTimeOut) {
                        return;
                    }
                    // Cancels the pending timeout so that it cannot report a second failure for
                    // this load.
                    mHandler.removeCallbacks(run);
                    videoADListener.onNoAD(new ADError("请求接口失败"));
                    callback.loadFailed("请求接口失败");
                }
            }

            @Override
            public void onFailure(Call<YouDaoOutResult> call, Throwable t) {
                if (isTimeOut) {
                    return;
                }
                mHandler.removeCallbacks(run);
                // getMessage() may be null; concatenating it with "" turns null into the text
                // "null" instead of passing null on.
                videoADListener.onNoAD(new ADError(t.getMessage() + ""));
                callback.loadFailed(t.getMessage() + "");
            }
        };
        // The request is sent asynchronously. The timeout was posted before it, so for non-online
        // slots the timeout covers both the request and the download.
        HttpRetrofit.RetrofitHolder.getApiManager().getYoudao(HttpUrlManager.getYouDaoUrl(), body).enqueue(youdaoCallback);
    }

    /**
     * Copies the downloaded file into value 0 of the cache entry for key(videoUrl) and returns
     * true only after commit. edit() returns null while another edit of the same key is open,
     * which gives false without an exception. An IOException aborts the edit, so no partial entry
     * becomes readable. The source file is left for the caller to delete.
     */
    public boolean moveToDiskLruCache(String videoDownloadPath, String videoUrl) {
        BufferedSource source = null;
        BufferedSink sink = null;
        boolean isSuccess = false;
        DiskLruCache.Editor edit = null;
        try {
            edit = videoLruCache.edit(key(videoUrl));
            if (edit != null) {
                sink = Okio.buffer(edit.newSink(0));
                source = Okio.buffer(Okio.source(new File(videoDownloadPath)));
                sink.writeAll(source);
                // Both streams are closed before commit so that the sink's buffered bytes reach
                // the entry's file first.
                source.close();
                sink.close();
                edit.commit();
                isSuccess = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            try {
                if (edit != null) {
                    edit.abort();
                }
            } catch (IOException ex) {
            }
        }
        return isSuccess;
    }
}
