// Stand-in for the Sigmob ad SDK: the shared reward video; it loads one ad per placement on the main looper (onVideoAdLoadError for a placement with no fill), each shown once.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.alririo.xlxq.stub.sdk.StandInAd;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdRequest;
import com.sigmob.windad.WindAds;

import java.util.HashMap;
import java.util.Map;

public class WindRewardedVideoAd {
    private static final WindRewardedVideoAd INSTANCE = new WindRewardedVideoAd();
    /**
     * One loaded ad per placement; reloading a placement replaces its ad.
     */
    private final Map<String, StandInAd> ready = new HashMap<>();
    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WindAdRequest request) {
        String placementId = request.getPlacementId();
        StandInAd.MAIN.post(() -> {
            if (StandInAd.noFill(placementId)) {
                listener.onVideoAdLoadError(new WindAdError(600100), placementId);
                return;
            }
            listener.onVideoAdPreLoadSuccess(placementId);
            ready.put(placementId, new StandInAd(WindAds.getContext(), "Sigmob", placementId));
            StandInAd.MAIN.post(() -> listener.onVideoAdLoadSuccess(placementId));
        });
    }

    public boolean isReady(String placementId) {
        return ready.containsKey(placementId);
    }

    public void show(Activity activity, WindAdRequest request) {
        String placementId = request.getPlacementId();
        WindRewardedVideoAdListener l = listener;
        boolean[] complete = new boolean[1];
        // Each loaded ad is taken out of ready here, so isReady turns false until the next load.
        ready.remove(placementId).play(activity, () -> l.onVideoAdPlayStart(placementId), () -> l.onVideoAdClicked(placementId), () -> {
            complete[0] = true;
            l.onVideoAdPlayEnd(placementId);
        }, () -> l.onVideoAdClosed(new WindRewardInfo(complete[0]), placementId));
    }
}
