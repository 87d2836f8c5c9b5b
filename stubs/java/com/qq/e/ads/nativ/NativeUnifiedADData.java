// Stand-in for the Tencent GDT ad SDK: a self-rendered ad (one image, no app); bound to the app's views, and played when bound to a MediaView (or failing to play, with onVideoError, when videoFails).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import com.alririo.xlxq.stub.sdk.StandInAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

public class NativeUnifiedADData {
    private final StandInAd ad;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;
    private long startTime;
    boolean videoFails;

    NativeUnifiedADData(StandInAd ad) {
        this.ad = ad;
    }

    public String getTitle() {
        return ad.title;
    }

    public String getDesc() {
        return ad.description;
    }

    public String getIconUrl() {
        return ad.imageUrl;
    }

    public String getImgUrl() {
        return ad.imageUrl;
    }

    public List<String> getImgList() {
        return Collections.singletonList(ad.imageUrl);
    }

    public int getPictureWidth() {
        return 1280;
    }

    public int getPictureHeight() {
        return 720;
    }

    /**
     * 1: an image ad.
     */
    public int getAdPatternType() {
        return 1;
    }

    /**
     * Exposed once container is on screen; a tap on a click view is a click.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        StandInAd.whenShown(container, () -> eventListener.onADExposed());
        for (View view : clickViews) {
            view.setOnClickListener(v -> eventListener.onADClicked());
        }
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    /**
     * Shows the ad in mediaView as its video, ready to start.
     */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        mediaListener = listener;
        mediaView.addView(ad.view(mediaView.getContext(), null));
        StandInAd.MAIN.post(listener::onVideoReady);
    }

    public void startVideo() {
        startTime = SystemClock.uptimeMillis();
        StandInAd.MAIN.post(mediaListener::onVideoStart);
        if (videoFails) {
            StandInAd.MAIN.post(() -> mediaListener.onVideoError(new AdError("视频播放失败")));
            return;
        }
        StandInAd.MAIN.postDelayed(mediaListener::onVideoCompleted, StandInAd.PLAY_MILLIS);
    }

    public int getVideoDuration() {
        return StandInAd.PLAY_MILLIS;
    }

    public int getVideoCurrentPosition() {
        return startTime == 0 ? 0 : (int) Math.min(SystemClock.uptimeMillis() - startTime, StandInAd.PLAY_MILLIS);
    }

    public void setVideoMute(boolean mute) {
    }

    public void resume() {
    }

    public void destroy() {
    }

    public boolean isAppAd() {
        return false;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }
}
