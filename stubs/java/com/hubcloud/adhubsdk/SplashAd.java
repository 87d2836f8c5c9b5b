// Stand-in for the AdHub ad SDK: a splash that loads itself on the main looper into the container (onAdFailedToLoad for a slot with no fill); shown when on screen.
package com.hubcloud.adhubsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alririo.xlxq.stub.sdk.StandInAd;

public class SplashAd {
    private View view;
    private boolean cancelled;

    public SplashAd(Context context, ViewGroup container, AdListener listener, String posId) {
        StandInAd.MAIN.post(() -> {
            if (cancelled) {
                return;
            }
            if (StandInAd.noFill(posId)) {
                listener.onAdFailedToLoad(3);
                return;
            }
            listener.onAdLoaded();
            if (cancelled) {
                return;
            }
            view = new StandInAd(context, "AdHub", posId).view(context, listener::onAdClicked);
            StandInAd.whenShown(view, () -> {
                if (!cancelled) {
                    listener.onAdShown();
                }
            });
            container.addView(view);
        });
    }

    /**
     * Takes the splash off the screen; it reports nothing more.
     */
    public void cancel() {
        cancelled = true;
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void setCloseButtonPadding(int left, int top, int right, int bottom) {
    }
}
