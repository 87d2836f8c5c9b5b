// Stand-in for the ByteDance ad SDK: a native ad.
package com.ttshell.sdk.api;

import android.view.View;

import com.alririo.xlxq.stub.sdk.StandInAd;

public class TTNativeOb {
    final StandInAd ad;

    TTNativeOb(StandInAd ad) {
        this.ad = ad;
    }

    public String getTitle() {
        return ad.title;
    }

    public interface ObInteractionListener {
        void onObClicked(View view, TTNativeOb ad);

        void onObCreativeClick(View view, TTNativeOb ad);

        void onObShow(TTNativeOb ad);
    }
}
