// Stand-in for the Tencent GDT ad SDK: a reward video; it loads on the main looper (onError for a slot with no fill), is cached at once, and plays without an activity.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.SystemClock;

import com.alririo.xlxq.stub.sdk.StandInAd;
import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    /**
     * How long a loaded video may be shown, in ms.
     */
    private static final long VALID_MILLIS = 30 * 60 * 1000;
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private StandInAd ad;
    private long expireTimestamp;
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandInAd.MAIN.post(() -> {
            if (StandInAd.noFill(posId)) {
                listener.onError(new AdError("没有广告"));
                return;
            }
            ad = new StandInAd(context, "优量汇", posId);
            expireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
            listener.onADLoad();
            StandInAd.MAIN.post(listener::onVideoCached);
        });
    }

    public void showAD() {
        shown = true;
        ad.play(context, () -> {
            listener.onADShow();
            listener.onADExpose();
        }, listener::onADClick, () -> {
            listener.onVideoComplete();
            listener.onReward();
        }, listener::onADClose);
    }

    /**
     * In SystemClock.elapsedRealtime() time.
     */
    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public boolean hasShown() {
        return shown;
    }
}
