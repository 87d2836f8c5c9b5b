/*
 * Plays a full-screen rewarded video ad whose data arrives serialized in the launching intent,
 * using MediaPlayer drawing onto a TextureView surface. When playback completes, fails or times
 * out, it shows an HTML end card in a WebView. onCreate binds the views and registers every player
 * callback, then picks a cached local file or the remote URL as the data source, calls
 * prepareAsync and arms a timeout. onPrepared cancels that timeout, starts playback only if the
 * activity is resumed, and begins a half-second poll that updates the countdown and fires
 * checkpoint trackers. mCurrentState links lifecycle pause and resume, the mute toggle and the
 * player, while ad clicks lead to a deep link, an app launch, an APK download or a web page.
 */
package com.dalsalia.huyusdk.activity;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.dalsalia.huyusdk.R;
import com.dalsalia.huyusdk.bean.YouDaoResult;
import com.dalsalia.huyusdk.core.HttpRetrofit;
import com.dalsalia.huyusdk.fm.DownloadInfo;
import com.dalsalia.huyusdk.fm.JCResizeTextureView;
import com.dalsalia.huyusdk.fm.NotificationUtil;
import com.dalsalia.huyusdk.fm.RewardAdListener;
import com.dalsalia.huyusdk.fm.YouDaoRewardVideoAD;
import com.dalsalia.huyusdk.utils.AppDirHelper;
import com.dalsalia.huyusdk.utils.InstallUtils;
import com.dalsalia.huyusdk.utils.Md5Utils;
import com.dalsalia.huyusdk.utils.PicassoUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okio.ByteString;

import retrofit2.Response;

/**
 * 有道激励视频
 */
public class FmMediaPlayerActivity extends AppCompatActivity {

    // 广告监听
    private static RewardAdListener adListener;
    // sdk版本
    private static int API = Build.VERSION.SDK_INT;
    // 视频播放View
    private JCResizeTextureView mTextureView;
    // 视频播放View Surface
    private Surface mSurface;
    // 广告的数据
    private YouDaoResult youDaoResult;
    // 视频区域的点击View
    private View mClickView;
    // 视频背景图View
    private ImageView mBackgroundView;
    // 广告组件的图片
    private ImageView mAdImageView;
    // 缓冲加载框
    private ProgressBar mProgressBar;
    // 广告组件的webview
    private WebView mWebView;
    // 广告组件的webview的设置组件
    private WebSettings mSettings;
    // 广告组件的位置View
    private LinearLayout mVideoBarLayout;
    // 广告组件的图标View
    private ImageView mIconImageView;
    // 广告组件的标题
    private TextView mTitleTextView;
    // 广告组件的描述
    private TextView mDesTextView;
    // 广告组件的倒计时
    private TextView mTickTextView;
    // 广告组件的下载位置
    private TextView mDownloadTextView;
    // 静音切换按钮
    private ImageView mMuteImageView;
    // 广告的播放组件
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    // 页面关闭组件
    private ImageView mCloseImageView = null;

    // 当前播放状态
    private int mCurrentState = MEDIA_PLAYER_IDLE;
    // 播放错误
    private static final int MEDIA_PLAYER_STATE_ERROR = 0;
    // 空闲
    private static final int MEDIA_PLAYER_IDLE = 1;
    // 设置播放源
    private static final int MEDIA_PLAYER_INITIALIZED = 2;
    // 准备播放
    private static final int MEDIA_PLAYER_PREPARING = 4;
    // 准备完成
    private static final int MEDIA_PLAYER_PREPARED = 8;
    // 播放
    private static final int MEDIA_PLAYER_STARTED = 16;
    // 播放暂停
    private static final int MEDIA_PLAYER_PAUSED = 32;
    // 播放停止
    private static final int MEDIA_PLAYER_STOPPED = 64;
    // 播放完成
    private static final int MEDIA_PLAYER_PLAYBACK_COMPLETE = 128;

    // 广告播放的检测进度上报
    private List<YouDaoResult.PlayPercentage> playPercentages;


    /**
     * Intent extra key under which showActivity stores the ad data and onCreate reads it back with
     * getSerializableExtra; both sides must use this same constant.
     */
    public static final String EXTRA_YOUDAO = "y_d_r";
    // 有道的数据传递
    public static void showActivity(Activity activity, YouDaoResult result) {
        // The result travels through putExtra and comes back by a cast from getSerializableExtra,
        // so it must survive serialization intact.
        Intent intent = new Intent(activity, FmMediaPlayerActivity.class);
        intent.putExtra(EXTRA_YOUDAO, result);
        activity.startActivity(intent);
    }


    // 生成缓存文件名
    public static String key(String text) {
        // Hex MD5 of the UTF-8 bytes gives a fixed 32-character name for any URL; onCreate appends
        // ".0" and looks for that file in the video directory to decide whether to play from local
        // storage.
        return ByteString.encodeUtf8(text).md5().hex();
    }

    // 判断app是否安装
    public static boolean isAppInstall(String packageName, Context context) {
        // getPackageInfo throws NameNotFoundException for an absent package; the empty catch
        // leaves installed false, so a missing package reads as not installed instead of failing.
        boolean installed = false;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            installed = info != null;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return installed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Turns on the download library's logging process-wide, not just for this screen.
        FileDownloadLog.NEED_LOG = true;
        // The shared isVideoShowing flag is raised here and lowered in onDestroy, so it brackets
        // this activity's lifetime.
        YouDaoRewardVideoAD.isVideoShowing = true;
        setContentView(R.layout.hys_mediaplayer);
        // Copied from a static field on the reward video ad class; if it is null, the activity
        // finishes further down before any player setup.
        adListener = YouDaoRewardVideoAD.rewardAdListener;

        // 初始化Viiew
        mTextureView = findViewById(R.id.hys_video_view);
        mClickView = findViewById(R.id.hys_click_view);
        mBackgroundView = findViewById(R.id.hys_background);
        mAdImageView = findViewById(R.id.hys_ad_iv);
        mProgressBar = findViewById(R.id.hys_video_progress);
        mWebView = findViewById(R.id.hys_webview);

        mVideoBarLayout = findViewById(R.id.hys_video_bar);
        mIconImageView = findViewById(R.id.hys_icon_iv);
        mTitleTextView = findViewById(R.id.hys_video_title);
        mDesTextView = findViewById(R.id.hys_video_des);
        mCloseImageView = findViewById(R.id.hys_close_iv);
        mMuteImageView = findViewById(R.id.hys_mute_iv);
        // Callers must supply this extra via showActivity, because the fields below are read from
        // it directly.
        youDaoResult = (YouDaoResult) getIntent().getSerializableExtra(EXTRA_YOUDAO);


        findViewById(R.id.hys_play).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Starts the player and reattaches mSurface, which stays null until
                // onSurfaceTextureAvailable has run; mCurrentState is not changed here.
                mMediaPlayer.start();
                mMediaPlayer.setSurface(mSurface);
            }
        });

        findViewById(R.id.hys_pause).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses without updating mCurrentState, so onPause and onResume still see
                // whatever state was last recorded.
                mMediaPlayer.pause();
            }
        });


        // 如果有效图标URL，加载图片
        if (!TextUtils.isEmpty(youDaoResult.icoUrl)) {
            // The icon loads only for a non-empty URL; otherwise the view keeps its layout
            // default.
            PicassoUtils.load(youDaoResult.icoUrl).fit().centerCrop().into(mIconImageView);
        }

        // 初始化广告标题描述
        if (!TextUtils.isEmpty(youDaoResult.title) && !TextUtils.isEmpty(youDaoResult.text)) {
            mTitleTextView.setMaxLines(1);
            mDesTextView.setMaxLines(1);
            mTitleTextView.setText(youDaoResult.title);
            mDesTextView.setText(youDaoResult.text);
            ViewGroup.LayoutParams layoutParams = mDesTextView.getLayoutParams();
            ((LinearLayout.LayoutParams) layoutParams).topMargin = 0;
        } else {
            // With at most one of the two present, the title view is hidden and the description
            // shows up to two lines of whichever exists.
            mTitleTextView.setText("");
            mTitleTextView.setVisibility(View.GONE);
            String title = "";
            if (!TextUtils.isEmpty(youDaoResult.text)) {
                title = youDaoResult.text;
            }
            // Checked after text so a title wins, e.g. title "A" with text empty shows "A"; both
            // empty leaves "".
            if (!TextUtils.isEmpty(youDaoResult.title)) {
                title = youDaoResult.title;
            }
            mDesTextView.setMaxLines(2);
            mDesTextView.setText(title);
        }

        // 视频进度上报
        if (youDaoResult != null && youDaoResult.videoPlayerTracker != null && !isEmpty(youDaoResult.videoPlayerTracker.playPercentage)) {
            // Holds the same list object as the result, and checkPointTrack removes entries from
            // it as each checkpoint fires.
            playPercentages = youDaoResult.videoPlayerTracker.playPercentage;
        }

        // 展示统计
        videoImpTrack();

        mMuteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle acts only while started or paused; clicks during preparing, after an
                // error or after completion are ignored. Volume 1f/1f restores full level and
                // 0f/0f silences both channels.
                if (mCurrentState == MEDIA_PLAYER_STARTED || mCurrentState == MEDIA_PLAYER_PAUSED) {
                    if (isMute) {
                        isMute = false;
                        mMediaPlayer.setVolume(1f, 1f);
                        mMuteImageView.setImageResource(R.mipmap.hys_fm_unmute);
                        unmuteTrack();
                    } else {
                        isMute = true;
                        mMediaPlayer.setVolume(0f, 0f);
                        mMuteImageView.setImageResource(R.mipmap.hys_fm_mute);
                        muteTrack();
                    }
                }
            }
        });

        mCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notifies the listener, fires close trackers and finishes; the player is released
                // later in onDestroy.
                adListener.onAdClose();
                videoCloseTrack();
                finish();
            }
        });

        // The end card WebView is configured up front so it is ready whenever showEndCardHtml
        // runs.
        configWebView();

        // finish() does not end onCreate, but skipping the else branch means no data source,
        // listeners or timeout are set up.
        if (adListener == null) {
            finish();
        } else {

            adListener.onAdShow();
            // Downloads started from the end card page launch the app if its package is installed,
            // otherwise fetch the URL through startDownload.
            mWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    adListener.onAdVideoBarClick();

                    if (!TextUtils.isEmpty(youDaoResult.appPackageName) && isAppInstall(youDaoResult.appPackageName, FmMediaPlayerActivity.this)) {
                        launchByPackageName(youDaoResult.appPackageName);
                    } else {
                        System.out.println(tag +"startDownload " + "from webview");
                        startDownload(url);
                        System.out.println(tag + "onDownloadStart " + url);
                    }
                }
            });

            // The background image covers the surface until onPrepared hides it.
            PicassoUtils.load(youDaoResult.imgUrl).into(mBackgroundView);

            // Countdown starts hidden and empty; onPrepared shows it and fills in the first value.
            mTickTextView = findViewById(R.id.hys_video_tick);
            mTickTextView.setVisibility(View.GONE);
            mTickTextView.setText("");

            mDownloadTextView = findViewById(R.id.hys_video_download);
            // Button text depends on isDownloadAd, the same test onAdClick uses to choose the
            // download path.
            mDownloadTextView.setText(isDownloadAd() ? "立即下载" : "查看详情");
            // One listener is shared by the button, the video overlay and the bar, so all three
            // clicks take the same onAdClick route.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdClick();
                }
            };

            mDownloadTextView.setOnClickListener(listener);
            mClickView.setOnClickListener(listener);
            mVideoBarLayout.setOnClickListener(listener);

            // 保持屏幕不灭
            keepScreenOn();
            // Sets the error state and removes both handler callbacks before release so neither
            // runnable touches the released player. Returning true marks the error handled, which
            // keeps MediaPlayer from also calling onCompletion.
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mCurrentState = MEDIA_PLAYER_STATE_ERROR;
                    mHandler.removeCallbacks(mProgressRunnable);
                    mHandler.removeCallbacks(mTimeOutRunnable);
                    mMediaPlayer.release();
                    System.out.println(tag + " onError " + what + " " +extra);
                    showEndCardHtml(youDaoResult.videoEndcardhtml);

                    adListener.onVideoError();
                    videoErrorTrack();
                    return true;
                }
            });

            // 广告素材surface准备完毕
            mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    System.out.println("zhaolei onSurfaceTextureAvailable " + surface);
                    // setSurface throws IllegalStateException if the error or timeout path has
                    // already released the player; the catch only logs it.
                    try {
                        surfaceTexture = surface;
                        mSurface = new Surface(surfaceTexture);
                        mMediaPlayer.setSurface(mSurface);
                    } catch (Exception e) {
                        System.out.println("zhaolei onSurfaceTextureAvailable " + e);
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    System.out.println("zhaolei onSurfaceTextureDestroyed " + surface);
                    // Returning false tells TextureView not to release the SurfaceTexture itself,
                    // leaving it to this code.
                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                }
            });


            // Example: any videoUrl maps to "<32 hex chars>.0" under the video directory; if that
            // file exists, playback uses the local path, otherwise the URL is streamed.
            String key = key(youDaoResult.videoUrl);
            File videoDirectory = new File(AppDirHelper.getVideoDirectory());
            File videoFile = new File(videoDirectory, key + ".0");
            if (videoFile.exists()) {
                try {
                    mMediaPlayer.setDataSource(videoFile.getAbsolutePath());

                } catch (IOException e) {
                    e.printStackTrace();
                    System.out.println(tag + " setDataSource " +e);
                    // On a bad source, the timeout runnable runs at once (error callback,
                    // trackers, release, end card), and the return skips the remaining listeners
                    // and prepareAsync.
                    mTimeOutRunnable.run();
                    return;
                }
            } else {
                try {
                    mMediaPlayer.setDataSource(youDaoResult.videoUrl);
                } catch (IOException e) {
                    System.out.println(tag + " setDataSource " +e);
                    mTimeOutRunnable.run();
                    return;
                }
            }

            // 播放完毕监听，展示结束页
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // mComplete stops the progress poll from rescheduling; reward verification is
                    // reported with the fixed arguments true, 1 and an empty string.
                    mCurrentState = MEDIA_PLAYER_PLAYBACK_COMPLETE;
                    mComplete = true;
                    showEndCardHtml(youDaoResult.videoEndcardhtml);
                    adListener.onVideoComplete();
                    adListener.onRewardVerify(true, 1, "");
                }
            });

            // 缓冲进度监听
            mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    System.out.println(tag + " onBufferingUpdate " + percent);
                }
            });

            // 播放准备完成监听
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    System.out.println(tag + " onPrepared");
                    // Preparation finished in time, so the pending timeout must not fire and
                    // release a working player.
                    mHandler.removeCallbacks(mTimeOutRunnable);
                    // 背景图消失
                    mBackgroundView.setVisibility(View.GONE);
                    // 过程进度条消失
                    mProgressBar.setVisibility(View.GONE);
                    // 显示倒计时
                    mTickTextView.setVisibility(View.VISIBLE);
                    mCurrentState = MEDIA_PLAYER_PREPARED;
                    System.out.println(tag + " in thread " + Thread.currentThread());
                    // 页面已离开（onPause已执行）时不在后台播放，按暂停处理，onResume再开始
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        mMediaPlayer.start();
                        mCurrentState = MEDIA_PLAYER_STARTED;
                    } else {
                        mCurrentState = MEDIA_PLAYER_PAUSED;
                    }
                    System.out.println(tag + " getDuration " + mMediaPlayer.getDuration());
                    // Integer division truncates: duration 15000 ms at position 2300 gives 12700 /
                    // 1000 = 12, shown as "12s".
                    mTickTextView.setText((mMediaPlayer.getDuration() - mMediaPlayer.getCurrentPosition()) / 1000 + "s");
                    // The first poll runs 500 ms later and keeps itself rescheduled from then on.
                    mHandler.postDelayed(mProgressRunnable, 500);
                }
            });

            // prepareAsync returns immediately; the 10 s timeout below wins unless onPrepared or
            // onError arrives first and removes it.
            mMediaPlayer.prepareAsync();
            mHandler.postDelayed(mTimeOutRunnable, mTimeoutMillis);
        }
    }

    private void startDownload(String url) {
        // The target file is named by Md5Utils from the URL, so a repeat of the same URL finds the
        // finished APK and installs it without downloading.
        String downloadDirectory = AppDirHelper.getDownloadDirectory();
        String fileName = Md5Utils.string2MD5(url);
        File file = new File(downloadDirectory, fileName);
        if (file.exists()) {
            InstallUtils.installAPK(this, file);
        } else {
            System.out.println(tag +"startDownload " + url);
            // Initializes the download library with this context before getImpl is used below.
            FileDownloader.setup(this);
            // Same URL gives the same file name and so the same ID, which keys both notification
            // maps and the progress notification.
            final int notificationID = fileName.hashCode();
            DownloadInfo info = NotificationUtil.downloadingMap.get(notificationID);
            // An entry still in downloadingMap means this URL is in flight; the click only shows a
            // toast.
            if (info != null) {
                Toast.makeText(this, "已经在下载了~", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this, "开始下载~", Toast.LENGTH_SHORT).show();
            info = new DownloadInfo();
            NotificationUtil.downloadInfoMap.put(notificationID, info);
            NotificationUtil.downloadingMap.put(notificationID, info);
            info.downloadUrl = url;
            info.downloadName = youDaoResult.appName;
            // Captured by the anonymous listener below, so it stays effectively final and lives as
            // long as the task's callbacks.
            NotificationUtil notificationUtil = new NotificationUtil(this);
            info.downloadTask = FileDownloader.getImpl().create(url)
                    .setPath(file.getAbsolutePath())
                    .setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            System.out.println("zhaoleidownload pending " + soFarBytes + " total " + totalBytes);
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            System.out.println("zhaoleidownload progress " + soFarBytes + " total " + totalBytes);
                            notificationUtil.updateProgress(notificationID);
                        }

                        @Override
                        protected void completed(final BaseDownloadTask task) {
                            System.out.println("zhaoleidownload completed ");
                            notificationUtil.updateProgress(notificationID);
                            // Records the APK's package name against its download URL, then drops
                            // the ID from downloadingMap so the same URL can be downloaded again
                            // later.
                            String packageNameFromApk = NotificationUtil.getPackageNameFromApk(FmMediaPlayerActivity.this, task.getPath());
                            NotificationUtil.packagePathMap.put(packageNameFromApk, task.getUrl());
                            System.out.println("zhaoleidownload completed " + packageNameFromApk + " " + task.getUrl());
                            NotificationUtil.downloadingMap.remove(notificationID);
                            // Installation is launched on a new thread rather than inside the
                            // download callback.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    InstallUtils.installAPK(FmMediaPlayerActivity.this, new File(task.getPath()));
                                }
                            }).start();
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            System.out.println("zhaoleidownload paused ");
                            notificationUtil.updateProgress(notificationID);
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            System.out.println("zhaoleidownload error " + e);
                            Toast.makeText(FmMediaPlayerActivity.this, "下载失败~", Toast.LENGTH_SHORT).show();
                            NotificationUtil.cancel(notificationID);
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                            System.out.println("zhaoleidownload warn ");
                        }
                    });
            // Stored before start so the info entry already points at the file when callbacks
            // begin.
            info.downloadFile = file;
            info.downloadTask.start();
        }
    }

    // 视频播放暂停进入状态
    @Override
    protected void onPause() {
        super.onPause();
        // Only a started player is paused here, and marking it paused is what lets onResume
        // restart it.
        if (mCurrentState == MEDIA_PLAYER_STARTED) {
            System.out.println("zhaolei -- onPause");
            mMediaPlayer.pause();
            mCurrentState = MEDIA_PLAYER_PAUSED;
        }
    }
    // 从暂停恢复
    @Override
    protected void onResume() {
        super.onResume();
        // Also picks up the paused state set by onPrepared when preparation finished while the
        // activity was in the background.
        if (mCurrentState == MEDIA_PLAYER_PAUSED) {
            System.out.println("zhaolei -- resume");
            mMediaPlayer.start();
            mCurrentState = MEDIA_PLAYER_STARTED;
        }
    }
    // 销毁
    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("zhaolei -- onDestroy");
        // Callbacks are removed before release so a queued poll or timeout cannot call into the
        // released player.
        mHandler.removeCallbacks(mProgressRunnable);
        mHandler.removeCallbacks(mTimeOutRunnable);
        mMediaPlayer.release();
        YouDaoRewardVideoAD.isVideoShowing = false;
    }
    // 展示结束页面
    private void showEndCardHtml(String html) {
        System.out.println("zhaolei showEndcard");
        // Landscape ads are switched to portrait for the end card when isPortrait() is false.
        if (!youDaoResult.isPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // 取消屏幕常亮
        clearScreenOn();
        // The video bar, mute button and ad image give way to the WebView, and the close button
        // becomes visible.
        mVideoBarLayout.setVisibility(View.GONE);
        mMuteImageView.setVisibility(View.GONE);
        mAdImageView.setVisibility(View.GONE);
        mCloseImageView.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.VISIBLE);
        // A null base URL loads the HTML string itself; links it opens go through EWebViewClient
        // and the download listener.
        mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
    // 禁止back键
    @Override
    public void onBackPressed() {
        // 不让返回
    }
    // 保持屏幕常亮
    public void keepScreenOn() {
        // Set while the video plays; showEndCardHtml clears it once the end card appears.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    // 清除屏幕常亮
    public void clearScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void configWebView() {
        mWebView.setWebViewClient(new EWebViewClient());
        mWebView.setFocusableInTouchMode(true);
        mWebView.setFocusable(true);
        mWebView.setAnimationCacheEnabled(false);
        mWebView.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        mWebView.setDrawingCacheEnabled(true);
        // On API 16 and above setBackground is used; older versions fall back to
        // setBackgroundDrawable.
        if (API > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            mWebView.setBackground(null);
        } else {
            mWebView.setBackgroundDrawable(null);
        }
        mWebView.setWillNotCacheDrawing(false);
        mWebView.setSaveEnabled(true);

        // Kept in a field only so initializeSettings can be applied to it.
        mSettings = mWebView.getSettings();

        initializeSettings(mSettings);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initializeSettings(WebSettings webSettings) {
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        // Universal access from file URLs is turned off only on API levels above 16; file and
        // content access stay allowed on all of them.
        if (API > Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            webSettings.setPluginState(WebSettings.PluginState.ON);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, http resources may load inside https end card pages.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // setSavePassword is applied only below API 18.
        if (API < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webSettings.setSavePassword(true);
        }

        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // End card HTML relies on JavaScript, including opening windows without a user gesture.
        webSettings.setJavaScriptEnabled(true);
    }

    /**
     * Each URL in the unmute list gets its own asynchronous call; failures are dropped silently
     * and nothing is retried.
     */
    public void unmuteTrack() {
        System.out.println("zhaolei_track_unmute ");
        if (youDaoResult != null && youDaoResult.videoPlayerTracker != null && !isEmpty(youDaoResult.videoPlayerTracker.unmute)) {
            for (String track : youDaoResult.videoPlayerTracker.unmute) {
                retrofit2.Call<String> trackCall = HttpRetrofit.RetrofitHolder.getApiManager().statisticsYoudao(track);
                trackCall.enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(retrofit2.Call<String> call, Response<String> response) {
                        String body = response.body();
                        System.out.println("zhaolei_track_unmute response " +body);
                    }

                    @Override
                    public void onFailure(retrofit2.Call<String> call, Throwable t) {

                    }
                });
            }
        }
    }


    public void clickTrack() {
        // Click trackers fire once per onAdClick, whichever path that click then takes.
        if (youDaoResult != null && !isEmpty(youDaoResult.clickTrackerLinks)) {
            for (String track : youDaoResult.clickTrackerLinks) {
                retrofit2.Call<String> trackCall = HttpRetrofit.RetrofitHolder.getApiManager().statisticsYoudao(track);
                trackCall.enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(retrofit2.Call<String> call, Response<String> response) {
                        String body = response.body();
                        System.out.println("zhaolei_track_clickTrack response " +body);
                    }

                    @Override
                    public void onFailure(retrofit2.Call<String> call, Throwable t) {

                    }
                });
            }
        }
    }

    public void deepLinkTrack() {
        // Sent only after openDeepLink has started the deep link activity.
        if (youDaoResult != null && !isEmpty(youDaoResult.deeplinkTrackerLinks)) {
            for (String track : youDaoResult.deeplinkTrackerLinks) {
                retrofit2.Call<String> trackCall = HttpRetrofit.RetrofitHolder.getApiManager().statisticsYoudao(track);
                trackCall.enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(retrofit2.Call<String> call, Response<String> response) {
                        String body = response.body();
                        System.out.println("zhaolei_track_deeplinkTrackerLinks response " +body);
                    }

                    @Override
                    public void onFailure(retrofit2.Call<String> call, Throwable t) {

                    }
                });
            }
        }
    }

    public void muteTrack() {
        System.out.println("zhaolei_track_mute ");
        // Mirror of unmuteTrack using the mute list; it is called only from the mute toggle.
        if (youDaoResult != null && youDaoResult.videoPlayerTracker != null && !isEmpty(youDaoResult.videoPlayerTracker.mute)) {
            for (String track : youDaoResult.videoPlayerTracker.mute) {
                retrofit2.Call<String> trackCall = HttpRetrofit.RetrofitHolder.getApiManager().statisticsYoudao(track);
                trackCall.enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(retrofit2.Call<String> call, Response<String> response) {
                        String body = response.body();
                        System.out.println("zhaolei_track_mute response " +body);
                    }

                    @Override
                    public void onFailure(retrofit2.Call<String> call, Throwable t) {

                    }
                });
            }
        }
    }

    public void videoCloseTrack() {
        System.out.println("zhaolei_track_videoClose ");
        // Fired from the close button before finish().
        if (youDaoResult != null && youDaoResult.videoPlayerTracker != null && !isEmpty(youDaoResult.videoPlayerTracker.videoClose)) {
            for (String track : youDaoResult.videoPlayerTracker.videoClose) {
                retrofit2.Call<String> trackCall = HttpRetrofit.RetrofitHolder.getApiManager().statisticsYoudao(track);
                trackCall.enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(retrofit2.Call<String> call, Response<String> response) {
                        String body = response.body();
                        System.out.println("zhaolei_track_videoClose response " +body);
                    }

                    @Override
                    public void onFailure(retrofit2.Call<String> call, Throwable t) {

                    }
                });
            }
        }
    }

    public void videoErrorTrack() {
        System.out.println("zhaolei_track_videoError ");
        // Fired from both the player error listener and the timeout runnable, which both run when
        // an error is followed by a timeout.
        if (youDaoResult!= null && !isEmpty(youDaoResult.videoErrorTrackers)) {
            for (String track : youDaoResult.videoErrorTrackers) {
                retrofit2.Call<String> trackCall = HttpRetrofit.RetrofitHolder.getApiManager().statisticsYoudao(track);
                trackCall.enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(retrofit2.Call<String> call, Response<String> response) {
                        String body = response.body();
                        System.out.println("zhaolei_track_videoClose response " +body);
                    }

                    @Override
                    public void onFailure(retrofit2.Call<String> call, Throwable t) {

                    }
                });
            }
        }
    }

    public void videoImpTrack() {
        System.out.println("zhaolei_track_videoShow ");
        // Unlike most other trackers, failures here are logged with the exception message.
        if (youDaoResult!= null && !isEmpty(youDaoResult.impTrackerLinks)) {
            for (String track : youDaoResult.impTrackerLinks) {
                retrofit2.Call<String> trackCall = HttpRetrofit.RetrofitHolder.getApiManager().statisticsYoudao(track);
                trackCall.enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(retrofit2.Call<String> call, Response<String> response) {
                        String body = response.body();
                        System.out.println("zhaolei_track_videoShow response " +body);
                    }

                    @Override
                    public void onFailure(retrofit2.Call<String> call, Throwable t) {
                        System.out.println("zhaolei_track_videoShow response " +t.getMessage());
                    }
                });
            }
        }
    }

    public void checkPointTrack() {
        // Only the head of the list is checked, so at most one checkpoint fires per 500 ms poll,
        // in list order.
        if (!isEmpty(playPercentages)) {
            // Example: position 4000 ms with duration 15000 ms gives 0.267; a head checkpoint of
            // 0.25 is exceeded, so its URLs are sent and it is removed. A value exactly equal to
            // the checkpoint does not fire.
            float percent = mMediaPlayer.getCurrentPosition() * 1.0f /mMediaPlayer.getDuration();
            List<String> urls = null;
            float checkPoint = playPercentages.get(0).checkpoint;
            if (percent > checkPoint) {
                urls = playPercentages.remove(0).urls;
            }

            if (!isEmpty(urls)) {
                System.out.println("zhaolei_track_checkPoint " + checkPoint);
                for (String url : urls) {
                    retrofit2.Call<String> trackCall = HttpRetrofit.RetrofitHolder.getApiManager().statisticsYoudao(url);
                    trackCall.enqueue(new retrofit2.Callback<String>() {
                        @Override
                        public void onResponse(retrofit2.Call<String> call, Response<String> response) {
                            String body = response.body();
                            System.out.println("zhaolei_track_checkPoint response " +body);
                        }

                        @Override
                        public void onFailure(retrofit2.Call<String> call, Throwable t) {
                            System.out.println("zhaolei_track_checkPoint response " +t.getMessage());
                        }
                    });
                }
            }
        }
    }

    /**
     * Null and zero-size lists both count as empty, letting callers skip null checks.
     */
    public <T> boolean isEmpty(List<T> list) {
        if (list == null || list.size() == 0) {
            return true;
        }
        return false;
    }

    public void onAdClick() {
        //回调接口
        adListener.onAdVideoBarClick();

        clickTrack();
        //deeplink链接
        if (!TextUtils.isEmpty(youDaoResult.deeplinkUrl) && canOpenDeepLink()) {
            openDeepLink();

            deepLinkTrack();
        } else if (isDownloadAd()) {
            // For download ads, an installed package is launched instead of downloading the APK
            // again.
            if (!TextUtils.isEmpty(youDaoResult.appPackageName) && isAppInstall(youDaoResult.appPackageName, this)) {
                launchByPackageName(youDaoResult.appPackageName);
            } else {
                System.out.println(tag +"startDownload " + "from onadClick");
                startDownload(youDaoResult.clickLink);
            }
        } else {
            // The close button is hidden before the web page opens; showEndCardHtml is what makes
            // it visible again.
            mCloseImageView.setVisibility(View.GONE);
            WebViewActivity.openWebviewActivity(this, youDaoResult.clickLink);
        }
    }

    public void launchByPackageName(String packageName) {
        PackageManager pm = getPackageManager();
        // Returns null when the package has no launcher activity, and then only a log line
        // results.
        Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            System.out.println("APP not found!");
        } else {
            startActivity(launchIntent);
        }
    }

    public boolean isDownloadAd() {
        // Type 2 selects the download route in onAdClick, the button text and EWebViewClient.
        return youDaoResult.type == 2;
    }

    public void openDeepLink() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(youDaoResult.deeplinkUrl));
        // NEW_TASK is set on the deep link intent; canOpenDeepLink builds the same intent so the
        // check and the launch agree.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public boolean canOpenDeepLink() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(youDaoResult.deeplinkUrl));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Any resolvable activity makes the deep link usable.
        List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(intent, 0);
        return !resolveInfos.isEmpty();
    }


    class EWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            boolean shouldOverride = false;
            // For non-download ads, every http or https URL (the "http" prefix already covers
            // "https") opens in WebViewActivity, and true keeps the end card from navigating.
            // Download ads let the page load so the download listener can fire.
            if (!isDownloadAd() && (url.startsWith("http") || url.startsWith("https"))) {
                shouldOverride = true;
                System.out.println("zhaolei shouldOverrideUrlLoading " + url);
                WebViewActivity.openWebviewActivity(FmMediaPlayerActivity.this, url);
                if (url.equals(youDaoResult.clickLink)) {
                    adListener.onAdVideoBarClick();
                }
            }
            return shouldOverride;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A page starting at clickLink also counts as a bar click, so a single navigation to
            // it can report twice.
            if (url.equals(youDaoResult.clickLink)) {
                adListener.onAdVideoBarClick();
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * both runnables run on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * mComplete and mTimeout are the two conditions that stop the progress poll from rescheduling.
     */
    private boolean mComplete = false;
    private boolean mTimeout = false;
    // 0.5s读取一次播放进度，更新倒计时并上报播放进度
    final Runnable mProgressRunnable = new Runnable() {

        @Override
        public void run() {
            // Refreshes the countdown, checks the next checkpoint, then reschedules itself unless
            // playback completed or timed out; the error path removes it directly instead.
            mTickTextView.setText((mMediaPlayer.getDuration() - mMediaPlayer.getCurrentPosition()) / 1000 + "s");
            checkPointTrack();
            if (!mComplete && !mTimeout) {
                mHandler.postDelayed(this, 500);
            }
        }
    };

    /**
     * Starts false, matching the player's default full volume.
     */
    private boolean isMute = false;

    // 加载超时或设置播放源失败时，按播放错误处理并展示结束页
    private Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs either from the handler after mTimeoutMillis or directly when setDataSource
            // fails; setting mTimeout stops the progress poll.
            mTimeout = true;
            adListener.onVideoError();
            videoErrorTrack();
            mMediaPlayer.release();
            showEndCardHtml(youDaoResult.videoEndcardhtml);
        }
    };

    /**
     * Timeout in milliseconds (10 s), counted from prepareAsync until onPrepared.
     */
    private long mTimeoutMillis = 10 * 1000;

    /**
     * Prefix used in the player and download log lines.
     */
    private String tag = "FullScreenTag";
    boolean jump = true;
    /**
     * Holds the texture from onSurfaceTextureAvailable that mSurface was built from.
     */
    private SurfaceTexture surfaceTexture;


}
