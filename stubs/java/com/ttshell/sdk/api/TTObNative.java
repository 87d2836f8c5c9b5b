// Stand-in for the ByteDance ad SDK: the loader; each load answers on the main looper with one plain ad of its own making, or with the no-ad error for a slot with no fill.
package com.ttshell.sdk.api;

import android.content.Context;

import com.alririo.xlxq.stub.sdk.StandInAd;
import com.ttshell.sdk.api.model.TTObSlot;

import java.util.Collections;
import java.util.List;

public class TTObNative {
    /**
     * Interaction type of the stand-in's ads: a landing page (4 would be an app download).
     */
    static final int BROWSER = 3;
    private final Context context;

    public TTObNative(Context context) {
        this.context = context;
    }

    /**
     * Both the no-fill check and the answer run in a later main-looper message, so no callback
     * fires inside the load call itself.
     */
    private void load(TTObSlot slot, ObListener listener, Runnable answer) {
        StandInAd.MAIN.post(() -> {
            if (StandInAd.noFill(slot.getCodeId())) {
                listener.onError(20001, "没有广告");
            } else {
                answer.run();
            }
        });
    }

    private StandInAd ad(TTObSlot slot) {
        return new StandInAd(context, "穿山甲", slot.getCodeId());
    }

    public void loadBannerOb(TTObSlot slot, BannerObListener listener) {
        load(slot, listener, () -> listener.onBannerObLoad(new TTBannerOb(context, ad(slot))));
    }

    public void loadBannerExpressOb(TTObSlot slot, NativeExpressObListener listener) {
        // The list always holds exactly one ad.
        load(slot, listener, () -> listener.onNativeExpressObLoad(Collections.singletonList(new TTNativeExpressOb(context, ad(slot)))));
    }

    public void loadInteractionExpressOb(TTObSlot slot, NativeExpressObListener listener) {
        // Interaction express ads load exactly as banner express ads, through the same listener
        // callback.
        loadBannerExpressOb(slot, listener);
    }

    public void loadInteractionOb(TTObSlot slot, InteractionObListener listener) {
        load(slot, listener, () -> listener.onInteractionObLoad(new TTInteractionOb(ad(slot))));
    }

    public void loadFeedOb(TTObSlot slot, FeedObListener listener) {
        load(slot, listener, () -> listener.onFeedObLoad(Collections.singletonList(new TTFeedOb(context, ad(slot)))));
    }

    public void loadFullScreenVideoOb(TTObSlot slot, FullScreenVideoObListener listener) {
        load(slot, listener, () -> {
            listener.onFullScreenVideoObLoad(new TTFullScreenVideoOb(ad(slot)));
            // Caching is reported in a later main-looper message, after the load callback has
            // returned.
            StandInAd.MAIN.post(listener::onFullScreenVideoCached);
        });
    }

    public void loadRewardVideoOb(TTObSlot slot, RewardVideoObListener listener) {
        load(slot, listener, () -> {
            listener.onRewardVideoObLoad(new TTRewardVideoOb(ad(slot), slot.getRewardAmount(), slot.getRewardName()));
            StandInAd.MAIN.post(listener::onRewardVideoCached);
        });
    }

    public void loadSplashOb(TTObSlot slot, SplashObListener listener) {
        load(slot, listener, () -> listener.onSplashObLoad(new TTSplashOb(context, ad(slot))));
    }

    /**
     * The stand-in answers at once, so the timeout never runs out.
     */
    public void loadSplashOb(TTObSlot slot, SplashObListener listener, int timeout) {
        loadSplashOb(slot, listener);
    }

    public interface ObListener {
        void onError(int code, String message);
    }

    public interface BannerObListener extends ObListener {
        void onBannerObLoad(TTBannerOb ad);
    }

    public interface NativeExpressObListener extends ObListener {
        void onNativeExpressObLoad(List<TTNativeExpressOb> ads);
    }

    public interface InteractionObListener extends ObListener {
        void onInteractionObLoad(TTInteractionOb ad);
    }

    public interface FeedObListener extends ObListener {
        void onFeedObLoad(List<TTFeedOb> ads);
    }

    public interface FullScreenVideoObListener extends ObListener {
        void onFullScreenVideoObLoad(TTFullScreenVideoOb ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoObListener extends ObListener {
        void onRewardVideoObLoad(TTRewardVideoOb ad);

        void onRewardVideoCached();
    }

    public interface SplashObListener extends ObListener {
        void onTimeout();

        void onSplashObLoad(TTSplashOb ad);
    }
}
