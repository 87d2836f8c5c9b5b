/*
 * Wraps one fetched NativeADDataRef for the splash flow. The getters pass the title, description
 * and image URL straight through, and render is the only method that touches views. render starts
 * the image load, then reports loaded and present in the same call, so the splash counts as shown
 * before the picture has arrived.
 */
package com.dalsalia.huyusdk.tencent.nativ;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.ads.nativ.NativeADDataRef;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.feed.IFeedAD;
import com.dalsalia.huyusdk.base.splash.SplashADListenerWithAD;
import com.dalsalia.huyusdk.utils.PicassoUtils;

/**
 * Splash made of a GDT 1.0 native ad: render puts its (already fetched) image in the container,
 * where it shows at once; a tap on the image is a click.
 */
public class TencentFeedADImpl extends BaseAD implements IFeedAD {

    private NativeADDataRef mAdData;

    /**
     * Set in the constructor and subtracted in render to give the load time; built at 1000 ms and
     * rendered at 1350 ms gives "350".
     */
    private long mStartTime;

    public TencentFeedADImpl(NativeADDataRef adData) {
        mAdData = adData;
        mStartTime = System.currentTimeMillis();
    }

    /**
     * A splash needs a title; the loader checks the image itself.
     */
    public static boolean isValid(NativeADDataRef adData) {
        // TextUtils.isEmpty rejects both a null title and an empty one.
        return !TextUtils.isEmpty(adData.getTitle());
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
        // No source name is offered, so the result is an empty string, never null.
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
        // null, because this ad is only rendered into a container and never handed out as a view.
        return null;
    }

    @Override
    public void render(ViewGroup adContainer, final SplashADListenerWithAD splashADListener) {
        ImageView imageView = new ImageView(adContainer.getContext());
        // CENTER_CROP fills the full-screen container and cuts off the image edges instead of
        // letterboxing.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported with this wrapper, the same object the listener gets in
                // onADLoaded.
                splashADListener.onADClicked(TencentFeedADImpl.this);
            }
        });
        adContainer.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The load runs asynchronously, so the listener calls below do not wait for the image.
        PicassoUtils.load(getImageUrl()).into(imageView);
        splashADListener.onADLoaded(this, (System.currentTimeMillis() - mStartTime) + "");
        splashADListener.onADPresent(this);
    }

    @Override
    public boolean isValid() {
        // Uses the same title test as the static check.
        return isValid(mAdData);
    }

    @Override
    public Object getAdData() {
        return mAdData;
    }
}
