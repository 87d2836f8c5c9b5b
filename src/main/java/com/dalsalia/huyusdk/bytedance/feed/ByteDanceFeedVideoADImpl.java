/*
 * Wraps one loaded feed video ad so it can be shown as a banner. The constructor attaches a video
 * listener to the SDK ad. show inflates a layout, registers it with the SDK for clicks and
 * impressions, moves the ad's video view into the layout's container and fills in the description
 * text. The SDK's creative-click and show events reach the banner listener set through
 * setBannerListener; any event that arrives while that listener is null is dropped.
 */
package com.dalsalia.huyusdk.bytedance.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ttshell.sdk.api.TTFeedOb;
import com.ttshell.sdk.api.TTNativeOb;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.banner.BannerListenerWithAD;
import com.dalsalia.huyusdk.base.banner.IBannerAD;
import com.dalsalia.huyusdk.bytedance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲的feedVideo广告实现
 */
public class ByteDanceFeedVideoADImpl extends BaseAD implements IBannerAD {
    /**
     * Receives the clicked and presented events; it may stay null, and each callback checks it
     * before use.
     */
    private BannerListenerWithAD mBannerListenerWithAD;
    private TTFeedOb mTtFeedOb;

    public ByteDanceFeedVideoADImpl(TTFeedOb ad) {
        this.mTtFeedOb = ad;
        // Playback events are received and ignored here; only the interaction listener registered
        // in show reports to the banner listener.
        this.mTtFeedOb.setVideoObListener(new TTFeedOb.VideoObListener() {
            @Override
            public void onVideoLoad(TTFeedOb ob) {

            }

            @Override
            public void onVideoObStartPlay(TTFeedOb ob) {

            }

            @Override
            public void onVideoObContinuePlay(TTFeedOb ob) {

            }

            @Override
            public void onVideoObPaused(TTFeedOb ob) {

            }

            @Override
            public void onProgressUpdate(long current, long duration) {

            }

            @Override
            public void onVideoObComplete(TTFeedOb ob) {

            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {

            }
        });
    }

    @Override
    public void show(ViewGroup parentView) {
        // Clears whatever the container held, so after each show it holds just this ad's layout.
        parentView.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
        // Inflated with the parent for layout parameters but not attached; it joins the parent
        // only at the end, after registration and video setup.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.byredance_feed_video, parentView, false);

        // The root layout is passed as both the click view and the creative view.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(view);
        List<View> createViewList = new ArrayList<>();
        createViewList.add(view);

        mTtFeedOb.registerViewForInteraction(view, clickViewList, createViewList, new TTNativeOb.ObInteractionListener() {
            @Override
            public void onObClicked(View view, TTNativeOb ad) {
            }

            // Only creative clicks are forwarded as onADClicked; onObClicked above is left empty,
            // so plain clicks reach no listener.
            @Override
            public void onObCreativeClick(View view, TTNativeOb ad) {
                if (mBannerListenerWithAD != null) {
                    mBannerListenerWithAD.onADClicked(ByteDanceFeedVideoADImpl.this);
                }
            }

            @Override
            public void onObShow(TTNativeOb ad) {
                if (mBannerListenerWithAD != null) {
                    mBannerListenerWithAD.onADPresent(ByteDanceFeedVideoADImpl.this);
                }
            }
        });

        FrameLayout videoContainer = view.findViewById(R.id.video_view);
        // If the layout has no video container or the ad has no video view, no video is attached.
        // Clearing the container first keeps exactly one video view in it; the SDK's one video
        // view is first taken out of the layout of an earlier show.
        if (videoContainer != null) {
            View videoView = mTtFeedOb.getObView();
            if (videoView != null) {
                videoContainer.removeAllViews();
                if (videoView.getParent() != null) {
                    ((ViewGroup) videoView.getParent()).removeView(videoView);
                }
                videoContainer.addView(videoView);
            }
        }
        // 需要对部分控件进行处理
        TextView videoDesc = view.findViewById(R.id.video_desc);
        // Fills the description text from the ad; this and the video container are the only parts
        // of the layout the code sets.
        videoDesc.setText(mTtFeedOb.getDescription());

        parentView.addView(view);
    }

    @Override
    public void setBannerListener(BannerListenerWithAD listenerWithAD) {
        this.mBannerListenerWithAD = listenerWithAD;
    }
}
