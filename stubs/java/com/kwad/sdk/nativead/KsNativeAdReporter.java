// Stand-in for the Kuaishou (KS) ad SDK: play reports of a native video (the stand-in counts nothing).
package com.kwad.sdk.nativead;

import com.kwad.sdk.export.i.KsNativeAd;

public class KsNativeAdReporter {

    public static void reportAdVideoPlayStart(KsNativeAd ad) {
    }

    public static void reportAdVideoPlayEnd(KsNativeAd ad) {
    }
}
