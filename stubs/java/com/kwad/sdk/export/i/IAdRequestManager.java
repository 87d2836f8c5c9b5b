// Stand-in for the Kuaishou (KS) ad SDK: the loader; it answers on the main looper with one plain ad, or with onError for position 0 (no fill); a reward video position below 0 answers an empty list (no ad and no error).
package com.kwad.sdk.export.i;

import com.alririo.xlxq.stub.sdk.StandInAd;
import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.protocol.model.AdScene;

import java.util.Collections;
import java.util.List;

public class IAdRequestManager {

    private static void load(AdScene scene, ErrorListener listener, Runnable answer) {
        StandInAd.MAIN.post(() -> {
            if (StandInAd.noFill(String.valueOf(scene.posId))) {
                listener.onError(40003, "没有广告");
            } else {
                answer.run();
            }
        });
    }

    private static StandInAd ad(AdScene scene) {
        return new StandInAd(KsAdSDK.getContext(), "快手", String.valueOf(scene.posId));
    }

    public void loadNativeAd(AdScene scene, NativeAdListener listener) {
        load(scene, listener, () -> listener.onNativeAdLoad(Collections.singletonList(new KsNativeAd(ad(scene)))));
    }

    public void loadRewardVideoAd(AdScene scene, RewardVideoAdListener listener) {
        load(scene, listener, () -> listener.onRewardVideoAdLoad(scene.posId < 0 ? Collections.<KsRewardVideoAd>emptyList()
                : Collections.singletonList(new KsRewardVideoAd(ad(scene)))));
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }
}
