// Stand-in for the Tencent GDT ad SDK: the native ad loader of its 1.0 API; it answers on the main looper with one plain ad, with onNoAD for a slot with no fill, or with an empty list for the slot "-1".
package com.qq.e.ads.nativ;

import android.content.Context;

import com.alririo.xlxq.stub.sdk.StandInAd;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

public class NativeAD {
    private final Context context;
    private final String posId;
    private final NativeAdListener listener;

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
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
                listener.onADLoaded(Collections.singletonList(new NativeADDataRef(new StandInAd(context, "优量汇", posId))));
            }
        });
    }

    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> ads);

        void onNoAD(AdError error);

        void onADStatusChanged(NativeADDataRef ad);

        void onADError(NativeADDataRef ad, AdError error);
    }
}
