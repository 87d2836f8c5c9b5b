// Stand-in for the Kuaishou (KS) ad SDK: an ad request.
package com.kwad.sdk.protocol.model;

public class AdScene {
    public final long posId;
    public int adNum;

    public AdScene(long posId) {
        this.posId = posId;
    }
}
