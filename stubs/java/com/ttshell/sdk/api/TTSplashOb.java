// Stand-in for the ByteDance ad SDK: a splash; shown when its view is on screen.
package com.ttshell.sdk.api;

import android.content.Context;
import android.view.View;

import com.alririo.xlxq.stub.sdk.StandInAd;

/**
 * This stub never calls onObSkip or onObTimeOver, unlike a real splash, which ends by a skip or
 * its countdown.
 */
public class TTSplashOb {
    private View view;
    private ObInteractionListener listener;

    TTSplashOb(Context context, StandInAd ad) {
        view = ad.view(context, () -> listener.onObClicked(view, TTObNative.BROWSER));
    }

    public View getSplashView() {
        return view;
    }

    public int getInteractionType() {
        return TTObNative.BROWSER;
    }

    public void setSplashInteractionListener(ObInteractionListener listener) {
        this.listener = listener;
        StandInAd.whenShown(view, () -> this.listener.onObShow(view, TTObNative.BROWSER));
    }

    public interface ObInteractionListener {
        void onObClicked(View view, int type);

        void onObShow(View view, int type);

        void onObSkip();

        void onObTimeOver();
    }
}
