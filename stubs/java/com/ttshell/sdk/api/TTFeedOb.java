// Stand-in for the ByteDance ad SDK: a feed ad (one large image); the app draws it and registers its views.
package com.ttshell.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alririo.xlxq.stub.sdk.StandInAd;
import com.ttshell.sdk.api.model.TTObImage;

import java.util.Collections;
import java.util.List;

public class TTFeedOb extends TTNativeOb {
    private final Context context;
    private View view;

    TTFeedOb(Context context, StandInAd ad) {
        super(ad);
        this.context = context;
    }

    public String getDescription() {
        return ad.description;
    }

    public String getSource() {
        return "穿山甲";
    }

    public List<TTObImage> getImageList() {
        return Collections.singletonList(new TTObImage(ad.imageUrl));
    }

    public TTObImage getIcon() {
        return new TTObImage(ad.imageUrl);
    }

    /**
     * 3: one large image.
     */
    public int getImageMode() {
        return 3;
    }

    public int getInteractionType() {
        return TTObNative.BROWSER;
    }

    /**
     * The ad's one view, the same at each call.
     */
    public View getObView() {
        if (view == null) {
            view = ad.view(context, null);
        }
        return view;
    }

    /**
     * Shown once container is on screen; a tap on a click view is a click, on a creative view a
     * creative click.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, ObInteractionListener listener) {
        StandInAd.whenShown(container, () -> listener.onObShow(this));
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onObClicked(v, this));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> listener.onObCreativeClick(v, this));
        }
    }

    public void registerViewForInteraction(ViewGroup container, View clickView, ObInteractionListener listener) {
        registerViewForInteraction(container, Collections.singletonList(clickView), Collections.<View>emptyList(), listener);
    }

    public void setActivityForDownloadApp(Activity activity) {
    }

    public void setDownloadListener(TTObAppDownloadListener listener) {
    }

    public void setVideoObListener(VideoObListener listener) {
    }

    public interface VideoObListener {
        void onVideoLoad(TTFeedOb ad);

        void onVideoObStartPlay(TTFeedOb ad);

        void onVideoObContinuePlay(TTFeedOb ad);

        void onVideoObPaused(TTFeedOb ad);

        void onProgressUpdate(long current, long duration);

        void onVideoObComplete(TTFeedOb ad);

        void onVideoError(int errorCode, int extraCode);
    }
}
