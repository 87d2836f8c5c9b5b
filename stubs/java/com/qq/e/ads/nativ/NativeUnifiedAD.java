// Stand-in for the Tencent GDT ad SDK: the self-rendered (unified) ad loader; it answers on the main looper with one plain ad (whose video fails to play for the slot "-1"), or with onNoAD for a slot with no fill.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.alririo.xlxq.stub.sdk.StandInAd;
import com.qq.e.comm.util.AdError;

import java.util.Collections;

public class NativeUnifiedAD {
    private final Context context;
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        StandInAd.MAIN.post(() -> {
            if (StandInAd.noFill(posId)) {
                listener.onNoAD(new AdError("没有广告"));
            } else {
                NativeUnifiedADData data = new NativeUnifiedADData(new StandInAd(context, "优量汇", posId));
                data.videoFails = "-1".equals(posId);
                listener.onADLoaded(Collections.singletonList(data));
            }
        });
    }
}
