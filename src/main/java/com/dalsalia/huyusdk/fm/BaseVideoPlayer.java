/*
 * A FrameLayout video view that drives an Android MediaPlayer, draws it through a TextureView
 * surface, and keeps its own playback state in mCurrentState, which every start, pause and prepare
 * decision reads. setUp binds a URL in one of three ways: list layouts always get a fresh player;
 * other layouts adopt the player of the view registered in MediaManager when the URL matches;
 * otherwise they create and prepare a new one, with listeners attached at the end. Preparation
 * ends in onPrepared, which may start playback depending on the screen type, a pending click, or a
 * tap made while loading. startOrPauseMediaPlayer is the toggle for start, pause and prepare,
 * while MediaManager holds the screen on during playback. A Handler loop started by watchProgress
 * polls every 300 ms, drags on the texture container seek or change volume or window brightness,
 * and release points an adopted player back at its owner's surface instead of freeing it.
 */
package com.dalsalia.huyusdk.fm;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalsalia.huyusdk.R;

import java.io.IOException;

/**
 * Acts as its own listener for MediaPlayer, seek bar, click, touch and surface-texture callbacks;
 * each MediaPlayer callback forwards to a same-named overload without the player argument.
 */
public class BaseVideoPlayer extends FrameLayout implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener, SeekBar.OnSeekBarChangeListener,
        View.OnClickListener, View.OnTouchListener, TextureView.SurfaceTextureListener {

    public static final String TAG = "JieCaoVideoPlayer";
    public static final String ATAG = "luminatag";

    /**
     * Screen-type values passed to setUp and kept in mCurrentScreen; they decide whether setUp may
     * adopt the shared player, who registers as current in startOrPauseMediaPlayer, and whether
     * onPrepared starts playback by itself.
     */
    public static final int SCREEN_LAYOUT_NORMAL = 0;
    public static final int SCREEN_LAYOUT_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;
    public static final int SCREEN_LAYOUT_RECOMMEND = 3;//实现混合视频列表

    /**
     * Fixed view ids that clearFullscreenLayout looks for under the activity's content root.
     */
    public static final int FULLSCREEN_ID = 33797;
    public static final int TINY_ID = 33798;

    /**
     * Pixels a finger must move from the down point before onTouch picks a gesture; horizontal
     * travel of at least this much wins over vertical.
     */
    public static final int THRESHOLD = 80;
    /**
     * Period in milliseconds of the progress loop and the first delay used by watchProgress.
     */
    public static final int FULL_SCREEN_NORMAL_DELAY = 300;

    public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public static boolean SAVE_PROGRESS = true;
    public static long CLICK_QUIT_FULLSCREEN_TIME = 0;

    public static int BACKUP_PLAYING_BUFFERING_STATE = -1;

    /**
     * Values for mCurrentState. They are named after MediaPlayer's lifecycle, but the field only
     * records what this view has asked for, set through updateUiWithState or
     * updateUiWithStateForce, never read back from the player; STATE_PAUSED_FORCE marks a pause
     * made outside the user's toggle, STATE_LOADING a pending prepareAsync.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_PLAYBACK_COMPLETED = 6;
    public static final int STATE_END = 7;
    public static final int STATE_ERROR = 8;
    public static final int STATE_PAUSED_FORCE = 9;
    public static final int STATE_LOADING = 10;


    /**
     * Stays -1 until setUp or an adopted state sets it; no branch of startOrPauseMediaPlayer
     * matches -1, so a toggle before setUp does nothing.
     */
    public int mCurrentState = -1;
    public int mCurrentScreen = -1;
    public boolean loop = false;
    public int mType = -1;//播放网络视频或者本地视频或者其它
    public String mUrl = "";
    public String mTitle = "";
    public int seekToInAdvance = 0;

    public int widthRatio = 0;
    public int heightRatio = 0;

    public ImageView mFullScreenImageView;
    public ImageView mStartPauseImageView;
    public TextView mBottomTotalDurationTextView;
    public TextView mCurrentTimeTextView;

    protected TextView mGoonTextView;

    public SeekBar mSeekBar;
    public ViewGroup mTextureViewContainer;
    public ViewGroup mTopContainer, mBottomContainer;
    public JCResizeTextureView mTextureView;//用来显示视频的

    protected LinearLayout mWifiTipLayout;

    protected AudioManager mAudioManager;

    /**
     * Created at construction so init can attach listeners; setUp releases or drops it and
     * installs a new or adopted player.
     */
    protected MediaPlayer mMediaPlayer = new MediaPlayer();
    protected FullScreenCallback mFullScreenCallBack;
    /**
     * Display size in pixels read once in init; onTouch scales gesture distances against these.
     */
    protected int mScreenWidth, mScreenHeight;

    /**
     * Gesture state kept from ACTION_DOWN to ACTION_UP: the down point, the one adjustment the
     * gesture locked into, and the starting position, volume or brightness that deltas are added
     * to.
     */
    protected float mDownX, mDownY;
    protected boolean mChangeVolume, mChangePosition, mChangeBrightness;
    protected boolean mTouchingProgressBar;
    protected int mGestureDownVolume, mGestureDownPosition, mSeekTimePosition;
    protected float mGestureDownBrightness;

    /**
     * True after setUp only for URLs starting with "file", false for every other URL.
     */
    protected boolean mHasConfirm = false;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that built the
     * view.
     */
    private Handler mProgressHandler = new Handler();
    // TODO: 处理listview中的竞争问题.目前处理方式是 在从listview切换到的player的时候,会去获取mediaplayer播放的情况;
    private boolean fromListMediaPlayer = false;
    /**
     * setUp sets this true; while true, setUp prepares at once and an idle toggle only records a
     * click in hasClickPlay instead of preparing.
     */
    private boolean isWifi = true;
    /**
     * A play request made while idle; onPrepared consumes it and starts playback once.
     */
    private boolean hasClickPlay = false;
    /**
     * Set by a toggle during STATE_LOADING; onPrepared then clears it and skips every auto-start,
     * leaving the view at STATE_PREPARED.
     */
    private boolean loadingPause = false;
    /**
     * Reposts itself every FULL_SCREEN_NORMAL_DELAY ms, so once watchProgress queues it, it keeps
     * running until unWatchProgress removes it.
     */
    private Runnable mUpdateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // Only a playing video holds the screen on; a paused one leaves it to the system.
            if (mCurrentState == STATE_STARTED) {
                MediaManager.getInstance().keepScreenOn(getContext());
            }
            getCurrentPositionWhenPlaying();
            setProgressAndText();

            mProgressHandler.postDelayed(this, FULL_SCREEN_NORMAL_DELAY);
        }
    };

    /**
     * Both constructors run init, which relies on getLayoutId naming a layout that holds the ids
     * initViews looks up.
     */
    public BaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public BaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Static, so saved progress for a URL can be cleared without a player instance.
     */
    public static void clearSavedProgress(Context context, String url) {
        JCUtils.clearSavedProgress(context, url);
    }

    public void setFullScreenCallBack(FullScreenCallback fullScreenCallBack) {
        this.mFullScreenCallBack = fullScreenCallBack;
    }

    /**
     * Only cancels a queued loop; nothing here starts it again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        unWatchProgress();//将立即移除并清空队列
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The update loop holds this view and the screen; it does not outlive the attachment.
        unWatchProgress();

        // 离开窗口时通知回调，非全屏且正在播放则强制暂停
        if (mVideoStatusCallback != null) {
            // Runs before the pause below, so the callback still sees isPlaying() return true.
            mVideoStatusCallback.onDetachFromWindow();
        }
        if (mCurrentState == STATE_STARTED
                && mCurrentScreen != SCREEN_WINDOW_FULLSCREEN) {
            try {
                forcePauseMediaPlayer();//todo  不应该强制停止.应该变成一个后台的播放.但需要在合适的时候release掉
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Order matters: views are inflated before initViews binds them by id, and the MediaPlayer
     * built at field initialization gets its listeners last.
     */
    public void init(Context context) {
        View.inflate(context, getLayoutId(), this);

        initViews();

        mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        setMediaPlayerListener(mMediaPlayer);
    }

    /**
     * The player may have been pointed at another view's surface in the meantime, as release does
     * for an adopted player, so regaining focus reattaches this view's surface.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (mSurface != null && hasWindowFocus) {
            this.mMediaPlayer.setSurface(mSurface);
        }
    }

    /**
     * Sets the music stream and no looping, and makes this view the listener for every MediaPlayer
     * event. setUp calls it again for each new or adopted player, and since MediaPlayer keeps one
     * listener per event, an adopted player's callbacks move away from the view that created it.
     */
    public void setMediaPlayerListener(MediaPlayer mediaPlayer) {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(false);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
    }

    /**
     * 初始化视图  //todo 如果是 从上一个activity返回到当前activiy ，
     * 该方法调用时，当前playr的状态其实并非初始状态。
     */
    public void initViews() {
        mStartPauseImageView = (ImageView) findViewById(R.id.start_pause_image_view);
        mFullScreenImageView = (ImageView) findViewById(R.id.bottom_fullscreen);
        mSeekBar = (SeekBar) findViewById(R.id.bottom_seek_bar);
        mCurrentTimeTextView = (TextView) findViewById(R.id.bottom_current_progress);
        mBottomTotalDurationTextView = (TextView) findViewById(R.id.bottom_total_duration);
        mBottomContainer = (ViewGroup) findViewById(R.id.bottom_layout);
        mTextureViewContainer = (ViewGroup) findViewById(R.id.texture_container);
        mTopContainer = (ViewGroup) findViewById(R.id.top_layout);
        mTextureView = (JCResizeTextureView) findViewById(R.id.textureView);
        mWifiTipLayout = (LinearLayout) findViewById(R.id.wifi_tip);
        mGoonTextView = (TextView) findViewById(R.id.tv_goon);

        // Surface availability comes back to this view, and that is how the MediaPlayer receives
        // its output surface.
        mTextureView.setSurfaceTextureListener(this);
    }

    /**
     * @param url         视频播放地址
     * @param screenType 视频类型  普通列表，普通全屏，里面列表
     * @param objects     objects[0] 为标题
     */
    public void setUp(String url, String tag, int screenType, Object... objects) {
        // Per-setup flags are reset so a view reused for a new URL does not inherit a pending tap
        // or click.
        mHasConfirm = false;
        loadingPause = false;
        if (url.startsWith("file")) {
            mHasConfirm = true;//是本地播放的.不需要去顾及wifi不wifi的问题.
        }

        this.mCurrentScreen = screenType;
        isWifi = true;//todo 判断是不是wifi
        hasClickPlay = false;
        this.mUrl = url;
        // objects needs at least one element: an empty array throws ArrayIndexOutOfBoundsException
        // and a null first element NullPointerException, after mUrl and mCurrentScreen are already
        // set.
        this.mTitle = objects[0].toString();

        // Only a player this view created is released here (release() may have freed it
        // already). A player adopted from the list view belongs to the view that created it, so
        // releasing it would stop that view's playback too. The field and the adoption mark are
        // cleared in both cases before a new player is assigned.
        if (!fromListMediaPlayer) {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            MediaManager.getInstance().releaseScreenOn(getContext());
        }
        mMediaPlayer = null;
        fromListMediaPlayer = false;

        // A list-layout player is prepared at once but shown as IDLE, so onPrepared moves it to
        // PREPARED without auto-starting. A tap while idle records hasClickPlay and shows LOADING,
        // and onPrepared then starts it; a second tap during LOADING cancels that start.
        if (screenType == SCREEN_LAYOUT_LIST) {

            mMediaPlayer = new MediaPlayer();
            try {
                // On IOException the view is marked STATE_ERROR and the method returns before
                // setMediaPlayerListener, leaving mMediaPlayer as a new player with no listeners
                // of this view.
                mMediaPlayer.setDataSource(getContext(), Uri.parse(url));
            } catch (IOException e) {
                e.printStackTrace();
                updateUiWithState(STATE_ERROR);
                onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                return;
            }
            if (isWifi) {
                mMediaPlayer.prepareAsync();//mediaplayer状态会设置成为prepared
            }
            updateUiWithState(STATE_IDLE);

        } else {
            // 当前播放的地址相同时复用正在播放的mediaplayer
            BaseVideoPlayer currentVideoPlayer = MediaManager.getInstance().getCurrentVideoPlayer();
            // Adopts the shared player when a view is registered as current and its URL matches,
            // taking over that player's state without preparing again. Example: after a
            // list-layout view started URL A and registered itself, a normal-layout view set up
            // with A picks up the same player in STATE_STARTED.
            if (currentVideoPlayer != null && url.equals(MediaManager.getInstance().getCurrentPlayUrl())) {
                System.out.println("luminatagsetUp mMediaPlayer111 " + mTitle + " url " + url + "  murl " + currentVideoPlayer.mUrl);
                this.fromListMediaPlayer = true;
                // Both views now hold one MediaPlayer; the listener call at the end of setUp moves
                // its callbacks to this view.
                this.mMediaPlayer = currentVideoPlayer.mMediaPlayer;
                updateUiWithState(currentVideoPlayer.mCurrentState);
                MediaManager.getInstance().keepScreenOn(getContext());
            } else {
                //这里其实是为了实现 播放的视频切换。当前的播放的视频消失之后。
                // 另外一个视频的mediaplayer会去开始播放。具体就是设置mediaplayer-》预处理-》播放
                System.out.println("luminatagsetUp mMediaPlayer222 " + mTitle);

                mMediaPlayer = new MediaPlayer();
                try {
                    mMediaPlayer.setDataSource(getContext(), Uri.parse(url));
                } catch (IOException e) {
                    e.printStackTrace();
                    System.out.println("luminatagsetUp mMediaPlayer3333 " + e.getMessage());
                    updateUiWithState(STATE_ERROR);
                    onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                    return;
                }
                // While LOADING, normal and recommend layouts start on their own in onPrepared; a
                // tap in the meantime sets loadingPause and cancels that.
                if (isWifi) {
                    mMediaPlayer.prepareAsync();//mediaplayer状态会设置成为prepared
                    updateUiWithState(STATE_LOADING);
                } else {
                    updateUiWithState(STATE_IDLE);
                }
            }
        }
        System.out.println("luminatagsetUp mMediaPlayer " + mTitle);
        // Reached only when no IOException returned early; from here on the new or adopted player
        // reports to this view.
        setMediaPlayerListener(mMediaPlayer);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start_pause_image_view) {
        } else if (id == R.id.bottom_fullscreen) {
        }
    }

    /**
     * 根据不同状态按下播放的时候播放或者暂停
     * todo 添加检查wifi
     */
    public void startOrPauseMediaPlayer() {
        System.out.println("luminatag state loading" + mCurrentState + " " + mTitle);
        //也就是说：mediaplayer的准备工作已经做好了,直接播放就可以了
        if (mCurrentState == STATE_PREPARED
                || mCurrentState == STATE_PAUSED || mCurrentState == STATE_PAUSED_FORCE || mCurrentState == STATE_PLAYBACK_COMPLETED) {
            // Only list and recommend layouts register as current, and that registration is what
            // later lets a view set up with the same URL adopt this player.
            if (mCurrentScreen == SCREEN_LAYOUT_LIST || mCurrentScreen == SCREEN_LAYOUT_RECOMMEND) {
                MediaManager.getInstance().setCurrentVideoPlayer(this);
            }

            // onStart fires only on a fresh start from PREPARED or PLAYBACK_COMPLETED, not when
            // resuming from either pause state.
            if ((mCurrentState == STATE_PREPARED || mCurrentState == STATE_PLAYBACK_COMPLETED) && mVideoStatusCallback != null) {
                mVideoStatusCallback.onStart();
            }

            mMediaPlayer.start();
            MediaManager.getInstance().keepScreenOn(getContext());

            updateUiWithState(STATE_STARTED);

        } else if (mCurrentState == STATE_STARTED) {
            mMediaPlayer.pause();
            MediaManager.getInstance().releaseScreenOn(getContext());

            updateUiWithState(STATE_PAUSED);
        } else if (mCurrentState == STATE_IDLE) {
            if (!isWifi) {
                //根据状况 准备工作
                mMediaPlayer.prepareAsync();
                updateUiWithState(STATE_LOADING);
            }else {
                hasClickPlay = true;
                updateUiWithState(STATE_LOADING);
                System.out.println("todo lumin this is idle state");
            }
        } else if (mCurrentState == STATE_LOADING) {
            System.out.println("luminthetag state loading " + mTitle);
            loadingPause = true;
        }
    }

    /**
     * 强制暂停播放
     */
    public void forcePauseMediaPlayer() {
        try {
            MediaManager.getInstance().releaseScreenOn(getContext());
            System.out.println("luminatag pause " + mTitle);
            mMediaPlayer.pause();
            updateUiWithState(STATE_PAUSED_FORCE);

        } catch (Exception e) {
            System.out.println("luminatag exception " + mTitle + e);
        }
    }


    /**
     * Passes the full-screen switch to the registered callback; with none set nothing happens.
     */
    private void fullscreenMediaPlayer() {
        MediaManager.getInstance().getCurrentVideoPlayer();
        if (mFullScreenCallBack != null) {
            mFullScreenCallBack.onFullScreen();
        }
    }

    /**
     * Records and logs the state; every assignment of mCurrentState after construction goes
     * through this method or updateUiWithStateForce.
     */
    public void updateUiWithState(int state) {
        this.mCurrentState = state;
        System.out.println("wuatag updateUiWithState " + state);
    }

    /**
     * Same assignment as updateUiWithState, logged with this view's hash code.
     */
    public void updateUiWithStateForce(int state) {
        this.mCurrentState = state;
        System.out.println("wuatag updateUiWithStateForce " + this.hashCode() + " " + state);
    }

    /**
     * 开始观察进度
     */
    public void watchProgress() {
        // Removing first keeps at most one queued copy of the loop, so repeated calls do not run
        // it faster.
        mProgressHandler.removeCallbacks(mUpdateProgressRunnable);
        mProgressHandler.postDelayed(mUpdateProgressRunnable, FULL_SCREEN_NORMAL_DELAY);
    }

    /**
     * 停止观察进度
     */
    public void unWatchProgress() {
        mProgressHandler.removeCallbacks(mUpdateProgressRunnable);
    }

    //################ MediaPlayer 的控制################

    public void onPrepared() {
        System.out.println("luminthetag state onPrepared " + loadingPause + " " + mTitle);
        // The state must be PREPARED before any start path, because startOrPauseMediaPlayer starts
        // only from PREPARED, PAUSED, PAUSED_FORCE or PLAYBACK_COMPLETED.
        updateUiWithState(STATE_PREPARED);

        if (loadingPause) {
            loadingPause = false;
        } else {
            // With isWifi true, a list layout starts here only if a click was recorded, while
            // normal and recommend layouts start without one.
            if (!isWifi){
                startOrPauseMediaPlayer();
            }

            if (hasClickPlay) {
                hasClickPlay = false;
                startOrPauseMediaPlayer();
            }

            if (mCurrentScreen == SCREEN_LAYOUT_NORMAL ||
                    mCurrentScreen == SCREEN_LAYOUT_RECOMMEND) {
                startOrPauseMediaPlayer();
            }
        }
    }

    /**
     * 清除全屏布局
     */
    public void clearFullscreenLayout() {
        // Finds the activity's content root from this view's context and removes the full-screen
        // and tiny views by their fixed ids, skipping any that are absent.
        ViewGroup vg = (ViewGroup) JCUtils.scanForActivity(getContext()).findViewById(Window.ID_ANDROID_CONTENT);
        View oldF = vg.findViewById(FULLSCREEN_ID);
        View oldT = vg.findViewById(TINY_ID);

        if (oldF != null) {
            vg.removeView(oldF);
        }
        if (oldT != null) {
            vg.removeView(oldT);
        }
    }

    /**
     * Closes the gesture dialogs, then stops screen-on and the progress loop before marking
     * completion.
     */
    public void onAutoCompletion() {
        System.out.println("lumin state onAutoCompletion");
        Log.i(TAG, "onAutoCompletion  [" + this.hashCode() + "] ");
        dismissVolumeDialog();
        dismissProgressDialog();
        dismissBrightnessDialog();

        {
            MediaManager.getInstance().releaseScreenOn(getContext());
            unWatchProgress();
        }


        updateUiWithState(STATE_PLAYBACK_COMPLETED);
        // The saved position for mUrl is reset to 0 once playback reaches the end.
        JCUtils.saveProgress(getContext(), mUrl, 0);
        // Runs last, when the state already reads PLAYBACK_COMPLETED; a later toggle restarts
        // playback from that state.
        if ( mVideoStatusCallback != null) {
            mVideoStatusCallback.onComplete();
        }
    }

    public void onSeekComplete() {
    }

    public void onError(int what, int extra) {
    }

    public void onInfo(int what, int extra) {
        System.out.println("lumin state onInfo");
    }

    /**
     * Hands the decoded frame size to the texture view as a Point.
     */
    public void onVideoSizeChanged(int width, int height) {
        Log.i(TAG, "onVideoSizeChanged  [" + this.hashCode() + "] " + width + "x" + height);
        mTextureView.setVideoSize(new Point(width, height));
    }

    //################  progress seebar的控制   ################

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Stops the progress loop for the length of the drag and walks every ancestor so none
     * intercepts touches, which keeps a scrolling parent from taking over the drag.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Log.i(TAG, "bottomProgress onStartTrackingTouch [" + this.hashCode() + "] ");
        unWatchProgress();
        ViewParent vpdown = getParent();
        while (vpdown != null) {
            vpdown.requestDisallowInterceptTouchEvent(true);
            vpdown = vpdown.getParent();
        }
    }

    /**
     * Allows interception again up the whole ancestor chain, then seeks to the bar's percentage of
     * the duration, which takes a bar max of 100. Example: progress 25 of a 200000 ms video seeks
     * to 25 * 200000 / 100 = 50000 ms. The product is int, so it stays in range while progress
     * times duration is below Integer.MAX_VALUE.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.i(TAG, "bottomProgress onStopTrackingTouch [" + this.hashCode() + "] ");
        watchProgress();
        ViewParent vpup = getParent();
        while (vpup != null) {
            vpup.requestDisallowInterceptTouchEvent(false);
            vpup = vpup.getParent();
        }
        int time = seekBar.getProgress() * getDuration() / 100;
        mMediaPlayer.seekTo(time);
        Log.i(TAG, "seekTo " + time + " [" + this.hashCode() + "] ");
    }

    //################数据方法获取################

    public int getCurrentPositionWhenPlaying() {
        int position = 0;
        if (mMediaPlayer == null) return position;
        if (mCurrentState == STATE_STARTED ||
                mCurrentState == STATE_PAUSED ||
                mCurrentState == STATE_PAUSED_FORCE ||
                mCurrentState == STATE_PREPARED ||
                mCurrentState == STATE_STOPPED
        ) {
            try {
                position = mMediaPlayer.getCurrentPosition();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return position;
    }


    /**
     * Returns 0 without a player or when the player throws IllegalStateException; otherwise
     * MediaPlayer's value in ms, which is -1 when no duration is known.
     */
    public int getDuration() {
        int duration = 0;
        if (mMediaPlayer == null) return duration;
        try {
            duration = mMediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return duration;
    }

    public void setProgressAndText() {

    }

    /**
     * A 0 report is skipped, so the secondary bar keeps its last nonzero value.
     */
    public void onBufferingUpdate(int percent) {
        if (percent != 0) mSeekBar.setSecondaryProgress(percent);
    }

    /**
     * Sets both bar layers to zero and shows the formatted zero time in both labels.
     */
    public void resetProgressAndTime() {
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
        mCurrentTimeTextView.setText(JCUtils.stringForTime(0));
        mBottomTotalDurationTextView.setText(JCUtils.stringForTime(0));
    }

    /**
     * Releases a player this view created and sets the manager's current player to null. An
     * adopted player is not freed: it is pointed back at the current player's surface and, on a
     * normal layout, paused there. A null player, as on a second call, or a missing current player
     * throws inside the try and is swallowed.
     */
    public void release() {
        try {
            if (!fromListMediaPlayer) {
                // 自己创建的mediaplayer，直接释放
                mMediaPlayer.release();
                mMediaPlayer = null;
                MediaManager.getInstance().setCurrentVideoPlayer(null);
                System.out.println("wuatag ---> release");

            } else {
                // 复用的mediaplayer，把画面交回当前播放器的surface
                mMediaPlayer.setSurface(MediaManager.getInstance().getCurrentVideoPlayer().mSurface);
                //需要把之前播放的视频进行暂停；
                if (mCurrentScreen == SCREEN_LAYOUT_NORMAL) {
                    // The pause runs on the view that created the player, so that view's state
                    // becomes PAUSED_FORCE while this view keeps its own value.
                    MediaManager.getInstance().getCurrentVideoPlayer().forcePauseMediaPlayer();
                }
            }
        } catch (Exception ignored) {
        }

    }

    public boolean isCurrentJcvd() {
        return true;
    }

    /**
     * Only notifies the status callback and does nothing without one.
     */
    public void showWifiDialog() {
        if (mVideoStatusCallback != null) {
            mVideoStatusCallback.onDialogShow();
        }
    }

    /**
     * Resource id that init inflates into this view; the base returns -1.
     */
    public int getLayoutId() {
        return -1;
    }

    /**
     * Gesture feedback hooks that onTouch and onAutoCompletion call; their bodies are empty here.
     */
    public void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {

    }

    public void dismissProgressDialog() {

    }

    public void showVolumeDialog(float deltaY, int volumePercent) {

    }

    public void dismissVolumeDialog() {

    }

    public void showBrightnessDialog(int brightnessPercent) {

    }

    public void dismissBrightnessDialog() {

    }

    //################touch 事件监听的方法################

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only touches on the texture container are handled, and the method always returns false,
        // so the event is not consumed.
        float x = event.getX();
        float y = event.getY();

        int id = v.getId();
        if (id == R.id.texture_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.i(TAG, "onTouch surfaceContainer actionDown [" + this.hashCode() + "] ");
                    mTouchingProgressBar = true;

                    mDownX = x;
                    mDownY = y;
                    // Each gesture starts unlocked; the first move past THRESHOLD picks the one
                    // adjustment it controls until ACTION_UP.
                    mChangeVolume = false;
                    mChangePosition = false;
                    mChangeBrightness = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    Log.i(TAG, "onTouch surfaceContainer actionMove [" + this.hashCode() + "] ");
                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);

                    // Direction is picked once: horizontal travel of at least THRESHOLD seeks,
                    // otherwise brightness on the left half of the screen and volume on the right.
                    // Example: down at x=100 on a 1080 px screen, then 90 px down and 20 px
                    // sideways picks brightness. Outside STATE_ERROR a horizontal pick locks; in
                    // it nothing locks, so later moves decide again.
                    if (!mChangePosition && !mChangeVolume && !mChangeBrightness) {
                        if (absDeltaX > THRESHOLD || absDeltaY > THRESHOLD) {
                            unWatchProgress();
                            if (absDeltaX >= THRESHOLD) {
                                // 错误状态下不响应进度拖动事件
                                if (mCurrentState != STATE_ERROR) {
                                    mChangePosition = true;
                                    mGestureDownPosition = getCurrentPositionWhenPlaying();
                                }
                            } else {
                                if (mDownX < mScreenWidth * 0.5f) {//左侧改变亮度
                                    mChangeBrightness = true;
                                    WindowManager.LayoutParams lp = JCUtils.getAppCompActivity(getContext()).getWindow().getAttributes();
                                    // A negative window brightness means the window follows the
                                    // system setting, so the start value is read from system
                                    // settings on a 0-255 scale; otherwise the 0-1 window value is
                                    // scaled to 0-255. If the setting is missing, the previous
                                    // gesture's value stays.
                                    if (lp.screenBrightness < 0) {
                                        try {
                                            mGestureDownBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                                            Log.i(TAG, "current system brightness: " + mGestureDownBrightness);
                                        } catch (Settings.SettingNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        mGestureDownBrightness = lp.screenBrightness * 255;
                                        Log.i(TAG, "current activity brightness: " + mGestureDownBrightness);
                                    }
                                } else {//右侧改变声音
                                    mChangeVolume = true;
                                    mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                                }
                            }
                        }
                    }
                    if (mChangePosition) {
                        int totalTimeDuration = getDuration();
                        // One full screen width of travel spans the whole duration. Example: from
                        // 30000 ms in a 120000 ms video on a 1080 px screen, a 270 px swipe right
                        // gives 30000 + 270 * 120000 / 1080 = 60000 ms. Only the upper end is
                        // clamped to the duration.
                        mSeekTimePosition = (int) (mGestureDownPosition + deltaX * totalTimeDuration / mScreenWidth);
                        if (mSeekTimePosition > totalTimeDuration)
                            mSeekTimePosition = totalTimeDuration;
                        String seekTime = JCUtils.stringForTime(mSeekTimePosition);
                        String totalTime = JCUtils.stringForTime(totalTimeDuration);
                        //这里包含了滑动进度条的显示，与之相对应的时间
                        showProgressDialog(deltaX, seekTime, mSeekTimePosition, totalTime, totalTimeDuration);
                    }
                    if (mChangeVolume) {
                        // Screen y grows downward, so the delta is negated to make an upward swipe
                        // positive, and a third of the screen height spans the full stream range.
                        // Example: max 15, height 1920, 320 px up gives (int)(15 * 320 * 3 / 1920)
                        // = 7 steps added to the starting volume.
                        deltaY = -deltaY;
                        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        int deltaVolume = (int) (max * deltaY * 3 / mScreenHeight);
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaVolume, 0);
                        int volumePercent = (int) (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / mScreenHeight);
                        showVolumeDialog(-deltaY, volumePercent);
                    }

                    if (mChangeBrightness) {
                        // Same one-third-height rule on the 0-255 scale, then clamped into the
                        // window's 0.01 to 1 range. Example: starting at 128 on a 1920 px screen,
                        // 160 px up adds (int)(255 * 160 * 3 / 1920) = 63, giving 191 / 255 ≈
                        // 0.75.
                        deltaY = -deltaY;
                        int deltaBrightness = (int) (255 * deltaY * 3 / mScreenHeight);
                        WindowManager.LayoutParams params = JCUtils.getAppCompActivity(getContext()).getWindow().getAttributes();
                        if ((mGestureDownBrightness + deltaBrightness) / 255 >= 1) {
                            params.screenBrightness = 1;
                        } else if ((mGestureDownBrightness + deltaBrightness) / 255 <= 0) {
                            params.screenBrightness = 0.01f;
                        } else {
                            params.screenBrightness = (mGestureDownBrightness + deltaBrightness) / 255;
                        }
                        JCUtils.getAppCompActivity(getContext()).getWindow().setAttributes(params);
                        int brightnessPercent = (int) (mGestureDownBrightness * 100 / 255 + deltaY * 3 * 100 / mScreenHeight);
                        showBrightnessDialog(brightnessPercent);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    Log.i(TAG, "onTouch surfaceContainer actionUp [" + this.hashCode() + "] ");
                    mTouchingProgressBar = false;
                    dismissProgressDialog();
                    dismissVolumeDialog();
                    dismissBrightnessDialog();

                    // The seek is issued once on release, not during moves; the bar is set from
                    // the chosen position, with a zero duration divided as 1. Example: 60000 of
                    // 120000 ms sets progress 50. The loop restarts on every release, even a tap
                    // that locked nothing.
                    if (mChangePosition) {
                        mMediaPlayer.seekTo(mSeekTimePosition);
                        int duration = getDuration();
                        int progress = mSeekTimePosition * 100 / (duration == 0 ? 1 : duration);
                        mSeekBar.setProgress(progress);
                    }
                    watchProgress();
                    break;
            }
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        onBufferingUpdate(percent);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        onAutoCompletion();
    }

    /**
     * Returning false means MediaPlayer then also reports completion, so onAutoCompletion runs
     * after an error too.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        onError(what, extra);
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        onInfo(what, extra);
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        System.out.println("luminnew2 onprepared " + (Looper.myLooper() == Looper.getMainLooper()));
        onPrepared();
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        onSeekComplete();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        onVideoSizeChanged(width, height);
    }

    /**
     * Single receiver for start, completion, dialog and detach events; may be null, and each use
     * checks for that.
     */
    private VideoStatusCallBack mVideoStatusCallback;

    /**
     * Each new texture replaces the last: the previous texture is released, a Surface wrapped
     * around the new one goes to the current player, and the texture is kept to be released on the
     * next call.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        System.out.println("luminatag onSurfaceTextureAvailable------ " + mTitle + "  " + mCurrentState);
        // 释放上一个SurfaceTexture，再把新的surface交给mediaplayer
        if (mPreSurfaceTexture != null) {
            mPreSurfaceTexture.release();
            mPreSurfaceTexture = null;
        }
        mSurface = new Surface(surface);
        mMediaPlayer.setSurface(mSurface);
        this.mPreSurfaceTexture = surface;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        System.out.println("luminatag onSurfaceTextureSizeChanged------ width " + width + " height " + height);
    }

    /**
     * Returning false tells the TextureView not to release the texture itself; this view keeps it
     * and releases it when the next one arrives.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        System.out.println("luminatag onSurfaceTextureDestroyed------ " + mTitle);
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Set only when forcePauseWhenPause paused active playback; playWhenResume consumes it once.
     */
    private boolean mPlayWhenResume = false;

    /**
     * Decided from the recorded state only, without asking the MediaPlayer.
     */
    public boolean isPlaying() {
        System.out.println("luminatag isplaying " + mCurrentState + " " + mTitle);
        return mCurrentState == STATE_STARTED;
    }

    public void setOnVideoCompleteListener(VideoStatusCallBack videoCompleteListener) {
        this.mVideoStatusCallback = videoCompleteListener;
    }

    private SurfaceTexture mPreSurfaceTexture;

    /**
     * Surface around the current texture; onWindowFocusChanged reuses it, and release moves an
     * adopted player back onto the current player's copy.
     */
    private Surface mSurface;
    private IntentFilter mIntentFilter;

    /**
     * Pauses only when playing and remembers that, so playWhenResume resumes only what this method
     * stopped; a video already paused or idle stays as it is.
     */
    public void forcePauseWhenPause() {
        System.out.println("luminatag --- forcePauseWhenPause");
        if (isPlaying()) {
            mPlayWhenResume = true;
            forcePauseMediaPlayer();
        }
    }


    public void playWhenResume() {
        System.out.println("luminatag --- playWhenResume");
        // The flag is cleared before the toggle, so one forced pause is resumed at most once; from
        // STATE_PAUSED_FORCE the toggle starts playback again.
        if (!isPlaying() && mPlayWhenResume) {//当前暂停了,而且之前是播放状态
            mPlayWhenResume = false;
            startOrPauseMediaPlayer();
        }
    }

    /**
     * Notified by fullscreenMediaPlayer when this view switches to full screen.
     */
    public interface FullScreenCallback {
        void onFullScreen();
    }

    /**
     * onStart fires on a fresh start from PREPARED or PLAYBACK_COMPLETED, onComplete from
     * onAutoCompletion, onDialogShow from showWifiDialog, and onDetachFromWindow when the view
     * leaves its window.
     */
    public interface VideoStatusCallBack {
        void onStart();

        void onComplete();

        void onDialogShow();

        void onDetachFromWindow();
    }
}
