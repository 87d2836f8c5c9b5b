/*
 * Splash facade over BaseADLoader. loadSplashAD makes the skip view before the request, because
 * loaderName reads the orientation from it. A portrait loader draws the splash itself and reports
 * through a SplashListener; any other source's IFeedAD is placed in the container and rendered
 * through onSourceLoaded with a SplashListener. Both paths lead to present, which adds the skip
 * button and starts a countdown; dismiss ends the splash once, on skip, on timeout or when the ad
 * closes.
 */
package com.dalsalia.huyusdk;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.IADListener;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.feed.IFeedAD;
import com.dalsalia.huyusdk.base.splash.IPortraitSplashADLoader;
import com.dalsalia.huyusdk.base.splash.ISplashADLoader;
import com.dalsalia.huyusdk.base.splash.SplashADListener;
import com.dalsalia.huyusdk.base.splash.SplashADListenerWithAD;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.bytedance.nativ.ByteDanceFeedADImpl;
import com.dalsalia.huyusdk.utils.PicassoUtils;
import com.dalsalia.huyusdk.utils.ThirdADSdk;

/**
 * Splash ads in the caller's container. A portrait activity takes a sid's portrait loader where
 * ThirdADSdk names one (the SDK renders the ad itself); other loaders hand over an IFeedAD that
 * is rendered here, its own view (if it has one) placed in the container first; the ByteDance feed
 * ad, which draws nothing itself, is shown by its image. A shown splash gets a skip button and is
 * dismissed after SHOW_MILLIS.
 */
public class SplashAD extends BaseADLoader {
    /**
     * How long a shown splash stays, in milliseconds; the countdown ticks every second.
     */
    private static final long SHOW_MILLIS = 5000;
    /**
     * 1 once the user skipped the splash shown last; the click stats carry it.
     */
    public static int isSkipClick;
    /**
     * The caller's listener, reached directly for present, click and dismiss.
     */
    private SplashADListener mListener;
    /**
     * The skip button, placed in the container when the splash is shown and handed to portrait
     * loaders.
     */
    private TextView mSkipView;
    /**
     * Null until present runs; dismiss cancels it when set.
     */
    private CountDownTimer mTimer;
    /**
     * Makes sure the caller hears onADDismissed only once.
     */
    private boolean mDismissed;

    public void loadSplashAD(Activity activity, ViewGroup container, ADSlot adSlot, SplashADListener splashADListener) {
        // Reset for each new splash, so it refers only to the latest one.
        isSkipClick = 0;
        mListener = splashADListener;
        // Made before loadAD, since loaderName reads the configuration from its resources while
        // sources are tried.
        mSkipView = new TextView(activity);
        mSkipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSkipClick = 1;
                dismiss();
            }
        });
        // The shared request runs after the skip view and listener are ready.
        loadAD(activity, container, adSlot, splashADListener);
    }

    @Override
    String loaderName(int sid) {
        String portrait = ThirdADSdk.PORTRAIT_SPLASH_SID_MAP.get(sid);
        // The orientation is read each time a source is tried; a sid without a portrait loader, or
        // a landscape screen, uses the usual loader.
        return portrait != null && mSkipView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                ? portrait : super.loaderName(sid);
    }

    @Override
    protected void loadThirdADInternal(String className, Activity activity, ViewGroup container, ADSlot adSlot, IADLoaderCallback iadLoaderCallback, IADListener realListener) throws Exception {
        // Loaders are built by reflection; a missing class or the wrong type counts as this source
        // failing in Chain.next.
        Object loader = Class.forName(className).newInstance();
        // A portrait loader reports through a SplashListener on this Source, whose onADLoaded
        // calls loadFinish; an empty BaseAD is passed along with it.
        if (loader instanceof IPortraitSplashADLoader) {
            ((IPortraitSplashADLoader) loader).loadSplashAD(activity, container, mSkipView, adSlot, new SplashListener((Source) iadLoaderCallback), new BaseAD() {
            });
        } else {
            ((ISplashADLoader) loader).loadSplashAD(activity, adSlot, iadLoaderCallback);
        }
    }

    @Override
    void onSourceLoaded(Source source, IAD iad, boolean isCached) {
        // Only feed ads are rendered here; a portrait loader's ad has already drawn itself.
        if (iad instanceof IFeedAD) {
            View adView = ((IFeedAD) iad).getAdView(false, false);
            if (adView != null) {
                // The ad's own view goes into the container first.
                source.chain.container.addView(adView);
            } else if (iad instanceof ByteDanceFeedADImpl) {
                ImageView imageView = new ImageView(source.chain.activity);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                source.chain.container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                PicassoUtils.load(((IFeedAD) iad).getImageUrl()).into(imageView);
            }
            ((IFeedAD) iad).render(source.chain.container, new SplashListener(source));
        }
    }

    private void present(IAD iad, final ViewGroup container, final boolean showTick) {
        mListener.onADPresent();
        onShow(iad);
        // Checked so a second present does not add the skip view twice.
        if (mSkipView.getParent() == null) {
            container.addView(mSkipView);
        }
        // Counts down 5000 ms in one-second steps; onFinish dismisses the splash.
        mTimer = new CountDownTimer(SHOW_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The seconds are rounded up: 4990 ms left shows 5, 3001 ms left shows 4.
                mSkipView.setText("跳过 " + (millisUntilFinished + 999) / 1000);
                // Ticks reach the caller only when the slot asks for them.
                if (showTick) {
                    mListener.onADTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        }.start();
    }

    private void dismiss() {
        // The timer is null when the splash is dismissed before present ran.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Skip, timeout and the ad's own close can all call this; the caller is told only on the
        // first.
        if (!mDismissed) {
            mDismissed = true;
            mListener.onADDismissed();
        }
    }

    /**
     * What a splash reports while one source is tried and after it showed.
     */
    private class SplashListener implements SplashADListenerWithAD {
        private final Source source;

        SplashListener(Source source) {
            this.source = source;
        }

        @Override
        public void onNoAD(ADError error) {
            // A splash error counts as this source failing, so the chain moves on.
            source.loadFailed(error.getMessage());
        }

        @Override
        public void onADLoaded(IAD iad, String loadMillis) {
            // A portrait splash counts as a cached ad when it reports loaded, and that ends the
            // request.
            source.loadFinish(iad, true);
        }

        @Override
        public void onADPresent(IAD iad) {
            // The container and the tick setting come from the request this source belongs to.
            present(iad, source.chain.container, source.adSlot.showTick());
        }

        @Override
        public void onADClicked(IAD iad) {
            mListener.onADClicked();
            onClick(iad);
        }

        @Override
        public void onADDismissed() {
            dismiss();
        }
    }
}
