/*
 * Loads one native video ad and plays it in a full-screen activity with a countdown, a mute toggle
 * and a landing layout that replaces the video once it ends. loadVideoAD runs on an instance used
 * as a plain loader. It requests one ad, keeps the first one with an image URL, applies the online
 * wait limit, and stores the ad data, the wrapper object and the listener in static fields. The
 * activity instance created later reads those static fields in onCreate, binds the ad to its
 * views, and forwards exposure, click, completion, reward and error events to that same listener.
 * A successful loadVideoAD must therefore come before the activity starts, because onCreate
 * dereferences the stored ad data without a null check.
 */
package com.dalsalia.huyusdk.tencent.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.IVideoADLoaderCallback;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;
import com.dalsalia.huyusdk.base.video.IVideoADLoader;
import com.dalsalia.huyusdk.tencent.R;
import com.dalsalia.huyusdk.tencent.RoundTransform;
import com.dalsalia.huyusdk.utils.PicassoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 自渲染视频广告
 *
 */

public class TencentVideoUnifiedADLoader extends Activity implements IVideoADLoader {

    /**
     * Set to true on completion or video error and read by onResume to pick the visible layout;
     * nothing in this class sets it back to false.
     */
    private boolean mIsVideoCompleted;
    private RelativeLayout mMediaLayout;
    private RelativeLayout mLandingPageLayout;
    private NativeAdContainer mNativeAdContainer;
    /**
     * Static so that the ad chosen by loadVideoAD on the loader instance reaches the separate
     * activity instance; onCreate, onResume and onDestroy all read it.
     */
    private static NativeUnifiedADData mNativeUnifiedADData;
    private NativeUnifiedAD mNativeUnifiedAD;
    private MediaView mMediaView;
    private TextView mVideoAdDescTextView;
    private TextView mVideoAdTitleTextView;
    private TextView mVideoAdDescTextView2;
    private TextView mVideoAdTitleTextView2;
    private ImageView mVideoAdIconImageView2;
    private RelativeLayout mVideoAdVoiceControlLayout;
    private ImageView mVideoAdVoiceControlImageView;
    private Button mVideoTypeButton;
    private Button mVideoTypeButton2;
    private ImageView mVideoAdIconImageView;
    private ImageView mVideoAdBigIconImageView;
    /**
     * Starts true, so the first tap on the voice control mutes the video; it mirrors the mute
     * state last sent to the ad data.
     */
    private boolean mIsHasVoice = true;
    private ImageView mCloseImageView;
    /**
     * Null until onVideoReady creates it; onVideoResume replaces it only when it is already
     * non-null, and onDestroy cancels it.
     */
    private CountDownTimer mCountDownTimer;
    private TextView mCountDownTextView;
    private RelativeLayout mCountDownLayout;
    /**
     * Static listener stored by loadVideoAD; the activity sends show, click, completion, reward
     * and error events to it.
     */
    private static IVideoADListenerWithAD mVideoADListener;
    /**
     * Static wrapper created on a successful load and passed as the ad argument to every listener
     * callback.
     */
    private static TencentVideoUnifiedADImpl mTencentVideoUnifiedAD = null;
    /**
     * Wait limit taken from the ad slot, in seconds, since loadVideoAD multiplies it by 1000
     * before comparing it with elapsed milliseconds.
     */
    private long videoWaitTime;
    /**
     * True after a load that passed the wait check, false after an online ad that arrived too
     * late.
     */
    private boolean mIsGetUrl;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature and fullscreen flags are set before setContentView, because Android
        // requires window features to be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.hys_tencent_video);
        initView();
        // Two parallel sets of views get the same title, description, icon and action text; each
        // icon goes through RoundTransform and falls back to the default image if loading fails.
        updateAdAction(mVideoTypeButton, mNativeUnifiedADData);
        mVideoAdTitleTextView.setText(mNativeUnifiedADData.getTitle());
        mVideoAdDescTextView.setText(mNativeUnifiedADData.getDesc());
        //使用Picasso加载图片
        PicassoUtils.load(mNativeUnifiedADData.getIconUrl()).transform(new RoundTransform()).
                error(R.drawable.hys_tencent_default_image).into(mVideoAdIconImageView);
        updateAdAction(mVideoTypeButton2, mNativeUnifiedADData);
        mVideoAdTitleTextView2.setText(mNativeUnifiedADData.getTitle());
        mVideoAdDescTextView2.setText(mNativeUnifiedADData.getDesc());
        //使用Picasso加载图片
        PicassoUtils.load(mNativeUnifiedADData.getIconUrl()).transform(new RoundTransform()).
                error(R.drawable.hys_tencent_default_image).into(mVideoAdIconImageView2);
        //使用Picasso加载图片
        PicassoUtils.load(mNativeUnifiedADData.getImgUrl()).into(mVideoAdBigIconImageView);
        // The SDK treats clicks on these four views as ad clicks and reports each one through
        // onADClicked below.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(mMediaLayout);
        clickableViews.add(mLandingPageLayout);
        clickableViews.add(mVideoTypeButton);
        clickableViews.add(mVideoTypeButton2);
        //将NativeUnifiedADData拿到的广告素材绑定到容器
        mNativeUnifiedADData.bindAdToView(this, mNativeAdContainer, null, clickableViews);
        mNativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                LogUtil.e("GDT_UNIFIED:" + "onADExposed: ");
                // Exposure is reported to the host listener as a show event, with the static
                // wrapper as the ad.
                mVideoADListener.onAdShow(mTencentVideoUnifiedAD);
            }

            @Override
            public void onADClicked() {
                LogUtil.e("GDT_UNIFIED:" + "onADClicked: ");
                mVideoADListener.onAdVideoBarClick(mTencentVideoUnifiedAD);
            }

            @Override
            public void onADError(AdError adError) {
                LogUtil.e("GDT_UNIFIED:" + adError.getErrorMsg());
                // An ad error after binding is reported to the host listener as a no-ad error that
                // carries the SDK message.
                mVideoADListener.onNoAD(new ADError(adError.getErrorMsg()));
            }

            @Override
            public void onADStatusChanged() {
                LogUtil.e("GDT_UNIFIED:" + "onADStatusChanged: " );
                //判断下载类广告的状态并更新 btn
                updateAdAction(mVideoTypeButton, mNativeUnifiedADData);
                updateAdAction(mVideoTypeButton2, mNativeUnifiedADData);
            }
        });
        // bindMediaView 方法嵌入自定义的视频素材内容
        VideoOption videoOption = getVideoOption(getIntent());
        // This media listener drives the rest of the screen: onVideoReady starts playback and the
        // countdown, onVideoResume restarts the countdown from the current position, and
        // completion or error swap the media layout for the landing layout.
        mNativeUnifiedADData.bindMediaView(mMediaView, videoOption, new NativeADMediaListener() {

            @Override
            public void onVideoInit() {
                LogUtil.e("GDT自渲染视频:"  + "onVideoInit: ");
            }

            @Override
            public void onVideoLoading() {
                LogUtil.e("GDT自渲染视频:"  + "onVideoLoading: ");

            }

            @Override
            public void onVideoReady() {
                // Playback is started explicitly once the video reports ready, and the countdown
                // is created right after.
                mNativeUnifiedADData.startVideo();
                LogUtil.e("GDT自渲染视频:"  + "onVideoReady: " + "duration:" + mNativeUnifiedADData.getVideoDuration());
                // 创建视频播放倒计时
                mCountDownTimer = new CountDownTimer((mNativeUnifiedADData.getVideoDuration() - mNativeUnifiedADData.getVideoCurrentPosition()), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mCountDownLayout.setVisibility(View.VISIBLE);
                        // Integer division shows whole seconds rounded down, so 11999 ms left
                        // shows 11.
                        mCountDownTextView.setText(millisUntilFinished / 1000 + "");
                    }

                    @Override
                    public void onFinish() {
                        // Only the countdown badge is hidden here; the layout swap is done by the
                        // completion callback.
                        mCountDownLayout.setVisibility(View.INVISIBLE);
                    }
                };
                //启动倒计时效果。
                mCountDownTimer.start();
            }

            @Override
            public void onVideoLoaded(int videoDuration) {
                LogUtil.e("GDT自渲染视频:"  + "onVideoLoaded: ");
            }

            @Override
            public void onVideoStart() {
                LogUtil.e("GDT自渲染视频:"  + "onVideoStart: " + "duration:" + mNativeUnifiedADData.getVideoDuration());
            }

            @Override
            public void onVideoPause() {
                LogUtil.e("GDT自渲染视频:"  + "onVideoPause: ");
            }

            @Override
            public void onVideoResume() {
                LogUtil.e("GDT自渲染视频:"  + "onVideoResume: ");
                // Only a timer already created by onVideoReady is replaced, so a resume before the
                // video is ready starts no countdown.
                if (mCountDownTimer != null) {
                    // The old timer is cancelled first so that two timers never write to the same
                    // text view; the new one counts from the position at resume time.
                    mCountDownTimer.cancel();
                    mCountDownTimer = new CountDownTimer((mNativeUnifiedADData.getVideoDuration() - mNativeUnifiedADData.getVideoCurrentPosition()), 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            mCountDownLayout.setVisibility(View.VISIBLE);
                            mCountDownTextView.setText(millisUntilFinished / 1000 + "");
                        }

                        @Override
                        public void onFinish() {
                            mCountDownLayout.setVisibility(View.INVISIBLE);
                        }
                    };
                    //启动倒计时效果。
                    mCountDownTimer.start();
                }
            }

            @Override
            public void onVideoCompleted() {
                LogUtil.e("GDT自渲染视频:"  + "onVideoCompleted: ");
                //按钮左右摇摆，每轮结束后间隔1秒重复
                RotateAnimation animation1 = new RotateAnimation(-15, 15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation1.setDuration(150);
                animation1.setInterpolator(new AccelerateDecelerateInterpolator());
                RotateAnimation animation2 = new RotateAnimation(15, -15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation2.setDuration(150);
                animation2.setInterpolator(new AccelerateDecelerateInterpolator());
                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Each forward swing hands off straight to the backward swing.
                        mVideoTypeButton2.startAnimation(animation2);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                animation2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // After the backward swing, a 1000 ms delay starts the forward swing
                        // again, so the wobble repeats every 1300 ms (150 + 150 + 1000).
                        mVideoTypeButton2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mVideoTypeButton2.startAnimation(animation1);
                            }
                        },1000);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                mVideoTypeButton2.startAnimation(animation1);
                // Completion and reward are reported together, right after the wobble starts; the
                // reward arguments are fixed values passed as they stand.
                mVideoADListener.onVideoComplete(mTencentVideoUnifiedAD);
                mVideoADListener.onRewardVerify(mTencentVideoUnifiedAD,true,5,"GDT自渲染视频2.0奖励");
                mMediaLayout.setVisibility(View.INVISIBLE);
                mLandingPageLayout.setVisibility(View.VISIBLE);
                // This flag (also set when the video fails) lets onResume show the landing page
                // again instead of the finished video.
                mIsVideoCompleted = true;
            }

            @Override
            public void onVideoError(AdError adError) {
                LogUtil.e("GDT自渲染视频:"  + "onVideoError: ");
                // The video has ended: the landing page with its close button replaces it.
                mMediaLayout.setVisibility(View.INVISIBLE);
                mLandingPageLayout.setVisibility(View.VISIBLE);
                mIsVideoCompleted = true;
            }

            @Override
            public void onVideoStop() {
                LogUtil.e("GDT自渲染视频:"  + "onVideoStop");
            }

            @Override
            public void onVideoClicked() {
                LogUtil.e("GDT自渲染视频:"  + "onVideoClicked");

            }
        });
        // Each tap flips the icon, the SDK mute state and mIsHasVoice together, so the three stay
        // in step.
        mVideoAdVoiceControlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsHasVoice) {
                    mVideoAdVoiceControlImageView.setImageResource(R.drawable.hys_tencent_no_voice_btn);
                    mNativeUnifiedADData.setVideoMute(true); // 设置为静音
                    mIsHasVoice = false;
                } else {
                    mVideoAdVoiceControlImageView.setImageResource(R.drawable.hys_tencent_voice_btn);
                    mNativeUnifiedADData.setVideoMute(false); // 设置为有声
                    mIsHasVoice = true;
                }
            }
        });
        // With the back key swallowed, this close view calling finish() is how the activity ends
        // itself.
        mCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Looks up every view in hys_tencent_video; it must run after setContentView and before any of
     * these fields is used, or findViewById returns null.
     */
    private void initView() {
        mNativeAdContainer = findViewById(R.id.hys_tencent_ad_container);
        mMediaView = findViewById(R.id.hys_tencent_mediaView);
        mCountDownTextView = findViewById(R.id.hys_tencent_countDown);
        mCountDownLayout = findViewById(R.id.hys_tencent_countDown_layout);
        mVideoAdDescTextView = findViewById(R.id.hys_tencent_video_desc);
        mVideoAdTitleTextView = findViewById(R.id.hys_tencnet_video_title);
        mVideoAdDescTextView2 = findViewById(R.id.hys_tencent_video_desc2);
        mVideoAdTitleTextView2 = findViewById(R.id.hys_tencnet_video_title2);
        mVideoAdVoiceControlLayout = findViewById(R.id.hys_tencent_voice_control);
        mVideoAdVoiceControlImageView = findViewById(R.id.hys_tencent_voice_control_button);
        mMediaLayout = findViewById(R.id.hys_media_layout);
        mLandingPageLayout = findViewById(R.id.hys_landing_page_layout);
        mVideoTypeButton = findViewById(R.id.hys_tencent_ad_type);
        mVideoTypeButton2 = findViewById(R.id.hys_tencent_ad_type2);
        mVideoAdIconImageView = findViewById(R.id.hys_video_icon);
        mVideoAdIconImageView2 = findViewById(R.id.hys_video_icon2);
        mVideoAdBigIconImageView = findViewById(R.id.hys_tencent_big_icon);
        mCloseImageView = findViewById(R.id.hys_landing_page_close);
    }

    /**
     * Returns null for a null intent and otherwise ignores the intent's contents; it builds
     * options with sound on at autoplay, the cover image and progress bar shown, and both the
     * detail page and user control disabled.
     */
    @Nullable
    public VideoOption getVideoOption(Intent intent) {
        if (intent == null) {
            return null;
        }
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1); // 自动播放策略
        builder.setAutoPlayMuted(false); // 自动播放时不静音
        builder.setNeedCoverImage(true); // 控制是否需要自带的封面图，这里设置需要
        builder.setNeedProgressBar(true); // 控制是否需要视频自带进度条，这里设置需要
        // 控制视频播放完成后是否有详情页广告，这里设置不需要
        builder.setEnableDetailPage(false);
        builder.setEnableUserControl(false); // 不启用用户控制
        return builder.build();
    }

    /**
     * Does nothing beyond logging while no ad data is stored; otherwise it resumes the SDK and
     * then shows the landing layout or the media layout according to mIsVideoCompleted.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("GDT自渲染视频:" + "resume");
        if (mNativeUnifiedADData != null) {
            mNativeUnifiedADData.resume();
            if(mIsVideoCompleted) {
                mMediaLayout.setVisibility(View.INVISIBLE);
                mLandingPageLayout.setVisibility(View.VISIBLE);
            } else {
                mMediaLayout.setVisibility(View.VISIBLE);
                mLandingPageLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("GDT自渲染视频:" + "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.e( "GDT自渲染视频:" + "onStop");
    }

    /**
     * Destroys the stored ad data and cancels any countdown so its ticks stop touching views of
     * the destroyed activity; the static fields keep their values afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mNativeUnifiedADData != null) {
            //调用 NativeAD 的 destroy 方法销毁广告
            mNativeUnifiedADData.destroy();
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Returns true for both the down and the up event of the back key, so the system never
     * receives it and back cannot leave the activity.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // 屏蔽返回键
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * On success, results reach the caller in this order: IVideoADLoaderCallback.onADLoaded if the
     * callback is of that type, then loadFinish, then, for online video only, the listener's
     * onADLoaded.
     */
    @Override
    public void loadVideoAD(Activity activity, ADSlot adSlot, final IADLoaderCallback callback, final IVideoADListenerWithAD videoADListenerWithAD) {
        //判断开始时间
        final long startTime = System.currentTimeMillis();
        String appID = adSlot.getAppId();
        String posID = adSlot.getCodeId();
        // The listener is stored in the static field before the request, so it is already set when
        // a failure is reported.
        mVideoADListener = videoADListenerWithAD;
        videoWaitTime = adSlot.getVideoWaitTime();
        //创建原生对象
        mNativeUnifiedAD = new NativeUnifiedAD(activity, appID, posID, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                //取第一个带有图片地址的广告
                NativeUnifiedADData nativeUnifiedADData = null;
                // A null list, or one in which every ad has an empty image URL, leaves
                // nativeUnifiedADData null and ends in loadFailed.
                if (list != null) {
                    for (NativeUnifiedADData data : list) {
                        if (!TextUtils.isEmpty(data.getImgUrl())) {
                            nativeUnifiedADData = data;
                            break;
                        }
                    }
                }
                if (nativeUnifiedADData == null) {
                    if (callback != null) {
                        callback.loadFailed("加载腾讯自渲染视频失败，没有合适的数据");
                    }
                } else {
                    //判断结束时间
                    long getTime = System.currentTimeMillis();
                    // The wait limit applies only to online video. A late online ad is reported
                    // through onNoAD and loadFailed and is not stored, so the activity never sees it.
                    if (adSlot.isOnlineVideo() && getTime - startTime > videoWaitTime * 1000) {
                        //实时视频超过等待时间
                        mIsGetUrl = false;
                        // Example: with a wait time of 5 the limit is 5000 ms, so an online ad
                        // arriving after 6200 ms takes this branch, and one arriving after 4800 ms
                        // takes the branch below.
                        if (videoADListenerWithAD != null) {
                            videoADListenerWithAD.onNoAD(new ADError("在waittime时间内没获取到播放的素材"));
                        }
                        if (callback != null) {
                            callback.loadFailed("在waittime时间内没获取到播放的素材");
                        }
                    } else {
                        mIsGetUrl = true;
                        // The static ad data is replaced only here, so the activity shows the most
                        // recent ad that passed the check.
                        mNativeUnifiedADData = nativeUnifiedADData;
                        if (callback instanceof IVideoADLoaderCallback) {
                            ((IVideoADLoaderCallback) callback).onADLoaded();
                        }
                        // The second loadFinish argument is false for online video and true
                        // otherwise; only online video also notifies the listener's onADLoaded at
                        // once.
                        if (adSlot.isOnlineVideo()) {
                            mTencentVideoUnifiedAD = new TencentVideoUnifiedADImpl(mNativeUnifiedADData, System.currentTimeMillis());
                            if (callback != null) {
                                callback.loadFinish(mTencentVideoUnifiedAD, false);
                            }
                            videoADListenerWithAD.onADLoaded(mTencentVideoUnifiedAD);
                        } else {
                            mTencentVideoUnifiedAD = new TencentVideoUnifiedADImpl(mNativeUnifiedADData, System.currentTimeMillis());
                            if (callback != null) {
                                callback.loadFinish(mTencentVideoUnifiedAD, true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                //没有拿到广告对象
                LogUtil.e("加载腾讯自渲染视频 -- onNoAD " + adError.getErrorMsg());
                // Both the failure callback and the listener's onNoAD run only when callback is
                // non-null.
                if (callback != null) {
                    callback.loadFailed("加载腾讯自渲染视频失败" + adError.getErrorMsg());
                    videoADListenerWithAD.onNoAD(new ADError("加载腾讯自渲染视频失败:" + adError.getErrorMsg()));
                }
            }
        });
        // Requests a single ad; the first-with-image filter above still handles a returned list of
        // any size.
        mNativeUnifiedAD.loadData(1);
    }

    /**
     * 更新点击按钮文案
     *
     * @param btn
     * @param adData
     */
    public void updateAdAction(Button btn, NativeUnifiedADData adData) {
        // Non-app ads always get the view label; app ads map the status code to a label, with 0
        // and 16 sharing one label and any unlisted code falling back to the view label.
        if (!adData.isAppAd()) {// 如果不是应用广告
            btn.setText("立即查看");
            return;
        }
        switch (adData.getAppStatus()) {
            case 0:
            case 16:
                btn.setText("马上下载");
                break;
            case 1:
                btn.setText("打开看看");
                break;
            case 2:
                btn.setText("马上更新");
                break;
            case 4: // 显示下载进度
                // Shows the progress value followed by a percent sign, so a progress of 37 is
                // displayed as 37%.
                btn.setText(adData.getProgress() + "%");
                break;
            case 8:
                btn.setText("马上安装");
                break;
            default:
                btn.setText("立即查看");
        }
    }
}
