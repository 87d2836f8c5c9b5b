// Stand-in for the Tencent GDT ad SDK: an express ad's view; exposed when on screen, clicked when tapped.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.alririo.xlxq.stub.sdk.StandInAd;
import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, StandInAd ad, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(ad.view(context, () -> listener.onADClicked(this)));
        StandInAd.whenShown(this, () -> listener.onADExposure(this));
    }

    public void render() {
        StandInAd.MAIN.post(() -> listener.onRenderSuccess(this));
    }

    public void destroy() {
    }

    /**
     * Ignores the listener, unlike the SDK, which reports video events to it.
     */
    public void setMediaListener(NativeExpressMediaListener listener) {
    }

    public AdData getBoundData() {
        return new AdData();
    }
}
