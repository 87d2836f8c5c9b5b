// Stand-in for the AdHub ad SDK: the reward video; it loads on the main looper (onRewardedVideoAdFailedToLoad for a slot with no fill) and is shown once.
package com.hubcloud.adhubsdk;

import android.content.Context;

import com.alririo.xlxq.stub.sdk.StandInAd;

public class RewardedVideoAd {
    Context context;
    private RewardedVideoAdListener listener;
    private StandInAd ad;
    private boolean loaded;

    public boolean isLoaded() {
        return loaded;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String posId, AdRequest request) {
        StandInAd.MAIN.post(() -> {
            if (StandInAd.noFill(posId)) {
                listener.onRewardedVideoAdFailedToLoad(3);
                return;
            }
            ad = new StandInAd(context, "AdHub", posId);
            loaded = true;
            listener.onRewardedVideoAdLoaded();
        });
    }

    /**
     * A tap on the video leaves the app for the advertiser's page.
     */
    public void show() {
        loaded = false;
        RewardedVideoAdListener l = listener;
        ad.play(context, () -> {
            l.onRewardedVideoAdOpened();
            l.onRewardedVideoStarted();
            l.onRewardedVideoAdShown();
        }, l::onRewardedVideoAdLeftApplication, () -> l.onRewarded(new RewardItem()), l::onRewardedVideoAdClosed);
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
    }
}
