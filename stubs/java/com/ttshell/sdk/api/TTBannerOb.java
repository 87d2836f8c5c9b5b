// Stand-in for the ByteDance ad SDK: a banner; shown when its view is on screen, clicked when tapped.
package com.ttshell.sdk.api;

import android.content.Context;
import android.view.View;

import com.alririo.xlxq.stub.sdk.StandInAd;

public class TTBannerOb {
    private View view;
    private ObInteractionListener listener;

    TTBannerOb(Context context, StandInAd ad) {
        view = ad.view(context, () -> listener.onObClicked(view, TTObNative.BROWSER));
    }

    public View getBannerView() {
        return view;
    }

    public int getInteractionType() {
        return TTObNative.BROWSER;
    }

    public void setShowDislikeIcon(TTObDislike.DislikeInteractionCallback callback) {
    }

    public void setBannerInteractionListener(ObInteractionListener listener) {
        this.listener = listener;
        StandInAd.whenShown(view, () -> this.listener.onObShow(view, TTObNative.BROWSER));
    }

    public interface ObInteractionListener {
        void onObClicked(View view, int type);

        void onObShow(View view, int type);
    }
}
