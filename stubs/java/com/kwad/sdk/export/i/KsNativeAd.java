// Stand-in for the Kuaishou (KS) ad SDK: a native video ad (its picture stands for the video); the app draws it and registers its views.
package com.kwad.sdk.export.i;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alririo.xlxq.stub.sdk.StandInAd;
import com.kwad.sdk.nativead.KsAppDownloadListener;
import com.kwad.sdk.nativead.KsImage;

import java.util.Collections;
import java.util.List;

public class KsNativeAd {
    private final StandInAd ad;

    KsNativeAd(StandInAd ad) {
        this.ad = ad;
    }

    public View getVideoView(Context context, boolean autoPlay) {
        return ad.view(context, null);
    }

    public String getAppIconUrl() {
        return ad.imageUrl;
    }

    public String getAppName() {
        return ad.title;
    }

    public String getAdDescription() {
        return ad.description;
    }

    /**
     * The stand-in has no video file.
     */
    public String getVideoUrl() {
        return null;
    }

    public String getAdSource() {
        return "快手";
    }

    public String getActionDescription() {
        return "查看详情";
    }

    public KsImage getVideoCoverImage() {
        return new KsImage(ad.imageUrl);
    }

    public List<KsImage> getImageList() {
        return Collections.singletonList(new KsImage(ad.imageUrl));
    }

    /**
     * 2: a landing page (1 would be an app download).
     */
    public int getInteractionType() {
        return 2;
    }

    /**
     * 1: a video.
     */
    public int getMaterialType() {
        return 1;
    }

    /**
     * Shown once container is on screen; a tap on one of views is a click.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> views, AdInteractionListener listener) {
        StandInAd.whenShown(container, () -> listener.onAdShow(this));
        for (View view : views) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
    }

    public void setDownloadListener(KsAppDownloadListener listener) {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }
}
