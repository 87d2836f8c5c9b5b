/*
 * Wraps one SDK feed object as a feed ad, passing its title, description, source, first image URL
 * and interaction data straight through. Nothing reaches the caller's splash listener until render
 * is called, because render is what registers the caller's container with the SDK object. The
 * SDK's click and show callbacks are then turned into calls on that listener. The load time it
 * reports is measured from when this wrapper was constructed.
 */
package com.dalsalia.huyusdk.bytedance.nativ;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ttshell.sdk.api.TTFeedOb;
import com.ttshell.sdk.api.TTNativeOb;
import com.ttshell.sdk.api.model.TTObImage;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.feed.IFeedAD;
import com.dalsalia.huyusdk.base.splash.SplashADListenerWithAD;
import com.dalsalia.huyusdk.base.util.LogUtil;

import java.util.List;

/**
 * Feed
 *
 */
public class ByteDanceFeedADImpl extends BaseAD implements IFeedAD {


    private TTFeedOb mTTFeedOb;

    /**
     * Wall-clock time at construction. onObShow reports the milliseconds elapsed since then as the
     * load time, e.g. built at 1000 and shown at 1350 gives "350".
     */
    private long mStartTime;

    public ByteDanceFeedADImpl(TTFeedOb feedOb) {
        mTTFeedOb = feedOb;
        this.mStartTime = System.currentTimeMillis();
    }
    
    /**
     * Static form of the check, so a raw SDK item can be tested before it is wrapped. The instance
     * isValid applies the same mode-3 test through getImageMode.
     */
    public static boolean isValid(TTFeedOb item) {
        // only large image mode is accepted
        if (item.getImageMode() != 3) {
            return false;
        }

        return true;
    }

    @Override
    public String getTitle() {
        return mTTFeedOb.getTitle();
    }

    @Override
    public String getDescription() {
        return mTTFeedOb.getDescription();
    }

    @Override
    public String getSource() {
        return mTTFeedOb.getSource();
    }

    @Override
    public String getImageUrl() {
        List<TTObImage> list = mTTFeedOb.getImageList();
        // A null or empty image list gives null rather than an index error. Otherwise only the
        // first image's URL is returned and any others are ignored.
        if (list == null || list.size() == 0) {
            return null;
        }
        return list.get(0).getImageUrl();
    }

    @Override
    public int getInteractionType() {
        return mTTFeedOb.getInteractionType();
    }

    @Override
    public int getImageMode() {
        return mTTFeedOb.getImageMode();
    }

    @Override
    public void setActivityForDownloadApp(Activity activity) {
        mTTFeedOb.setActivityForDownloadApp(activity);
    }

    @Override
    public View getAdView(boolean isAutoPlay, boolean quietPlay) {
        // This wrapper builds no view of its own. The caller supplies the container to render
        // instead.
        return null;
    }

    @Override
    public void render(final ViewGroup adContainer, final SplashADListenerWithAD splashADListener) {

        // The container is passed both as the view group and as the clickable view, so a tap
        // anywhere inside it counts as a click.
        mTTFeedOb.registerViewForInteraction(adContainer, adContainer, new TTNativeOb.ObInteractionListener() {

            // Shared by both click callbacks, so only the first click of either kind reaches the
            // listener. Every later click on this registration is dropped.
            boolean clicked = false;
            @Override
            public void onObClicked(View view, TTNativeOb ad) {

                if (clicked) {
                    return;
                }
                clicked = true;
                if (LogUtil.isLogOn()) {
                    String msg = "byteDanceFeedAD onObClicked " + ad.getTitle();
                    LogUtil.d(this, msg);
                }
                if (splashADListener != null) {
                    splashADListener.onADClicked(ByteDanceFeedADImpl.this);
                }
            }

            @Override
            public void onObCreativeClick(View view, TTNativeOb ad) {

                if (clicked) {
                    return;
                }
                clicked = true;
                if (LogUtil.isLogOn()) {
                    String msg = "byteDanceFeedAD onObCreativeClick " + ad.getTitle();
                    LogUtil.d(this, msg);
                }
                if (splashADListener != null) {
                    splashADListener.onADClicked(ByteDanceFeedADImpl.this);
                }

            }

            @Override
            public void onObShow(TTNativeOb ad) {
                if (LogUtil.isLogOn()) {
                    String msg = "展示头条开屏广告 " + ByteDanceFeedADImpl.this;
                    LogUtil.d(this, msg);
                }
                if (splashADListener != null) {

                    // Loaded and present are both reported at show time, loaded first, with the
                    // elapsed milliseconds sent as a string.
                    splashADListener.onADLoaded(ByteDanceFeedADImpl.this, (System.currentTimeMillis() - mStartTime) + "");
                    splashADListener.onADPresent(ByteDanceFeedADImpl.this);
                }

            }
        });

    }

    @Override
    public boolean isValid() {
        // Same test as the static isValid, applied to this wrapped object.
        return getImageMode() == 3;
    }

    @Override
    public String toString() {
        // Used in log output. getImageUrl may contribute "null" here when the SDK object has no
        // images.
        return "ByteDanceFeedAD " +
                " priority " + getPriority() +
                " title " + getTitle() +
                " image " + getImageUrl();
    }

    @Override
    public Object getAdData() {
        return null;
    }


}
