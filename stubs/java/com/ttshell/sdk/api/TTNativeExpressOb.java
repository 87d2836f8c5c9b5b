// Stand-in for the ByteDance ad SDK: an express (SDK-rendered) banner or interstitial; render() reports its view.
package com.ttshell.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alririo.xlxq.stub.sdk.StandInAd;

public class TTNativeExpressOb {
    private final StandInAd ad;
    private View view;
    private ExpressObInteractionListener listener;

    TTNativeExpressOb(Context context, StandInAd ad) {
        this.ad = ad;
        view = ad.view(context, () -> listener.onObClicked(view, TTObNative.BROWSER));
    }

    public void setExpressInteractionListener(ExpressObInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored; no dislike choice is ever offered.
     */
    public void setDislikeCallback(Activity activity, TTObDislike.DislikeInteractionCallback callback) {
    }

    /**
     * Reports the rendered view; as a banner it is shown once on screen.
     */
    public void render() {
        // Always reports a fixed 320 by 50 size, whatever the slot asks for.
        StandInAd.MAIN.post(() -> listener.onRenderSuccess(view, 320, 50));
        StandInAd.whenShown(view, () -> listener.onObShow(view, TTObNative.BROWSER));
    }

    public int getInteractionType() {
        return TTObNative.BROWSER;
    }

    public void showInteractionExpressOb(Activity activity) {
        ad.play(activity, () -> listener.onObShow(view, TTObNative.BROWSER), () -> listener.onObClicked(view, TTObNative.BROWSER), () -> {
        }, () -> {
        });
    }

    public interface ExpressObInteractionListener {
        void onObClicked(View view, int type);

        void onObShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
