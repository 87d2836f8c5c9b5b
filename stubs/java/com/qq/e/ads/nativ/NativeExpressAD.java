// Stand-in for the Tencent GDT ad SDK: the express (SDK-rendered) feed ad loader; it answers on the main looper with one plain ad, with onNoAD for a slot with no fill, or with an empty list for the slot "-1".
package com.qq.e.ads.nativ;

import android.content.Context;

import com.alririo.xlxq.stub.sdk.StandInAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

public class NativeExpressAD {
    private final Context context;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(int count) {
        StandInAd.MAIN.post(() -> {
            if (StandInAd.noFill(posId)) {
                listener.onNoAD(new AdError("没有广告"));
            } else if ("-1".equals(posId)) {
                listener.onADLoaded(Collections.emptyList());
            } else {
                listener.onADLoaded(Collections.singletonList(new NativeExpressADView(context, new StandInAd(context, "优量汇", posId), listener)));
            }
        });
    }

    public void setVideoOption(VideoOption option) {
    }

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);

        void onNoAD(AdError error);
    }
}
