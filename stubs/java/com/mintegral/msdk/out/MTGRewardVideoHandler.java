// Stand-in for the Mintegral ad SDK: a reward video of one unit; it loads on the main looper (onVideoLoadFail for a unit with no fill) and is shown once.
package com.mintegral.msdk.out;

import android.content.Context;

import com.alririo.xlxq.stub.sdk.StandInAd;

public class MTGRewardVideoHandler {
    private final Context context;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandInAd.MAIN.post(() -> {
            if (StandInAd.noFill(unitId)) {
                listener.onVideoLoadFail("没有广告");
                return;
            }
            listener.onLoadSuccess(unitId);
            ready = true;
            StandInAd.MAIN.post(() -> listener.onVideoLoadSuccess(unitId));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        RewardVideoListener l = listener;
        boolean[] complete = new boolean[1];
        new StandInAd(context, "Mintegral", unitId).play(context, l::onAdShow, () -> l.onVideoAdClicked(unitId),
                () -> complete[0] = true, () -> l.onAdClose(complete[0], "", 0));
    }
}
