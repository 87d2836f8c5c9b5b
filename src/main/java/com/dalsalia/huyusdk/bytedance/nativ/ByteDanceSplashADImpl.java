/*
 * Wraps an SDK splash object behind the same feed-ad interface as feed ads, so splash and feed
 * results can be handled alike. The text and image getters return fixed placeholders. The image
 * mode is fixed at 3, so isValid always passes. The view comes straight from the SDK's splash
 * view. render attaches an interaction listener that maps clicks, show, skip and countdown end
 * onto the caller's splash listener.
 */
package com.dalsalia.huyusdk.bytedance.nativ;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ttshell.sdk.api.TTSplashOb;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.feed.IFeedAD;
import com.dalsalia.huyusdk.base.splash.SplashADListenerWithAD;
import com.dalsalia.huyusdk.base.util.LogUtil;

/**
 * Splash
 *
 */
public class ByteDanceSplashADImpl extends BaseAD implements IFeedAD {


    private TTSplashOb mTTSplashOb;

    private long mStartTime;

    public ByteDanceSplashADImpl(TTSplashOb splashOb) {
        mTTSplashOb = splashOb;
        this.mStartTime = System.currentTimeMillis();
    }
    
    /**
     * Accepts every item, since a splash object has no image mode to check.
     */
    public static boolean isValid(TTSplashOb item) {
        return true;
    }

    @Override
    public String getTitle() {
        // Fixed title, which also appears in toString and the click log.
        return "realSplash";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getSource() {
        return "";
    }

    @Override
    public String getImageUrl() {
        return "";
    }

    @Override
    public int getInteractionType() {
        return mTTSplashOb.getInteractionType();
    }

    @Override
    public int getImageMode() {
        // Always 3, the value that isValid requires, so a splash wrapper is never rejected.
        return 3;
    }

    @Override
    public void setActivityForDownloadApp(Activity activity) {
    }

    @Override
    public View getAdView(boolean isAutoPlay, boolean quietPlay) {
        // The caller adds this view itself. render must still be called, or clicks, show and
        // dismiss events never reach the listener.
        return mTTSplashOb.getSplashView();
    }

    @Override
    public void render(final ViewGroup adContainer, final SplashADListenerWithAD splashADListener) {

        mTTSplashOb.setSplashInteractionListener(new TTSplashOb.ObInteractionListener() {

            @Override
            public void onObClicked(View view, int type) {


                if (LogUtil.isLogOn()) {
                    String msg = "byteDanceFeedAD onObClicked " + "realSplash";
                    LogUtil.d(this, msg);
                }
                if (splashADListener != null) {
                    splashADListener.onADClicked(ByteDanceSplashADImpl.this);
                }
            }

            @Override
            public void onObShow(View view, int type) {
                if (LogUtil.isLogOn()) {
                    String msg = "展示头条开屏广告 " + "真开屏";
                    LogUtil.d(this, msg);
                }
                if (splashADListener != null) {

                    // Loaded and present are both reported at show time, with the milliseconds
                    // since construction as the load time.
                    splashADListener.onADLoaded(ByteDanceSplashADImpl.this, (System.currentTimeMillis() - mStartTime) + "");
                    splashADListener.onADPresent(ByteDanceSplashADImpl.this);
                }

            }

            @Override
            public void onObSkip() {
                if (splashADListener != null) {
                    // Skip and countdown end both map to onADDismissed, so the listener cannot
                    // tell them apart.
                    splashADListener.onADDismissed();
                }
            }

            @Override
            public void onObTimeOver() {
                if (splashADListener != null) {
                    splashADListener.onADDismissed();
                }
            }
        });

    }



    @Override
    public boolean isValid() {
        return getImageMode() == 3;
    }

    @Override
    public String toString() {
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
