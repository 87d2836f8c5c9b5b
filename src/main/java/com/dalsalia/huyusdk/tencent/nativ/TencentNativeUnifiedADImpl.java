/*
 * Wraps a NativeUnifiedADData for the splash flow. Unlike the native 1.0 wrapper, render only
 * builds the views and registers a listener. Loaded and present are reported from the SDK's
 * exposure callback and clicks from its click callback, each passing this wrapper. Validity is
 * judged by the image URL, not the title.
 */
package com.dalsalia.huyusdk.tencent.nativ;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.feed.IFeedAD;
import com.dalsalia.huyusdk.base.splash.SplashADListenerWithAD;
import com.dalsalia.huyusdk.utils.PicassoUtils;

import java.util.Collections;

/**
 * Splash made of a GDT 2.0 self-rendered ad: render binds its (already fetched) image to the
 * container; the SDK reports the exposure, which presents the splash, and the clicks.
 */
public class TencentNativeUnifiedADImpl extends BaseAD implements IFeedAD {

    private NativeUnifiedADData mAdData;

    /**
     * Subtracted at exposure time, so the reported figure also covers layout and the SDK's
     * exposure check; built at 2000 ms and exposed at 2600 ms gives "600".
     */
    private long mStartTime;

    public TencentNativeUnifiedADImpl(NativeUnifiedADData adData) {
        mAdData = adData;
        mStartTime = System.currentTimeMillis();
    }

    @Override
    public String getTitle() {
        return mAdData.getTitle();
    }

    @Override
    public String getDescription() {
        return mAdData.getDesc();
    }

    @Override
    public String getSource() {
        return "";
    }

    @Override
    public String getImageUrl() {
        return mAdData.getImgUrl();
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    /**
     * 3: one large image, as the splash shows it.
     */
    @Override
    public int getImageMode() {
        return 3;
    }

    @Override
    public void setActivityForDownloadApp(Activity activity) {
    }

    @Override
    public View getAdView(boolean isAutoPlay, boolean quietPlay) {
        return null;
    }

    @Override
    public void render(ViewGroup adContainer, final SplashADListenerWithAD splashADListener) {
        Context context = adContainer.getContext();
        // bindAdToView takes a NativeAdContainer, so the image is wrapped in one instead of going
        // straight into adContainer.
        NativeAdContainer adView = new NativeAdContainer(context, null);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        adView.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        PicassoUtils.load(getImageUrl()).into(imageView);
        // Only the image view is registered as clickable, so taps elsewhere in the container are
        // not counted.
        mAdData.bindAdToView(context, adView, null, Collections.<View>singletonList(imageView));
        // The splash listener hears nothing until onADExposed fires, so an ad that is never
        // exposed never reports loaded or present.
        mAdData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                splashADListener.onADLoaded(TencentNativeUnifiedADImpl.this, (System.currentTimeMillis() - mStartTime) + "");
                splashADListener.onADPresent(TencentNativeUnifiedADImpl.this);
            }

            @Override
            public void onADClicked() {
                splashADListener.onADClicked(TencentNativeUnifiedADImpl.this);
            }

            @Override
            public void onADError(AdError adError) {
            }

            @Override
            public void onADStatusChanged() {
            }
        });
    }

    @Override
    public boolean isValid() {
        // A null or empty image URL makes the ad invalid.
        return !TextUtils.isEmpty(getImageUrl());
    }

    @Override
    public Object getAdData() {
        return mAdData;
    }
}
