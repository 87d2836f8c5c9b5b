// Stand-in for the Tencent GDT ad SDK: a native ad of its 1.0 API (one image); the app draws it.
package com.qq.e.ads.nativ;

import com.alririo.xlxq.stub.sdk.StandInAd;

public class NativeADDataRef {
    private final StandInAd ad;

    NativeADDataRef(StandInAd ad) {
        this.ad = ad;
    }

    public String getTitle() {
        return ad.title;
    }

    public String getDesc() {
        return ad.description;
    }

    public String getImgUrl() {
        return ad.imageUrl;
    }
}
