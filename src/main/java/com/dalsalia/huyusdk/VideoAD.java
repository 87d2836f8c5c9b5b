package com.dalsalia.huyusdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.IADListener;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListener;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;
import com.dalsalia.huyusdk.base.video.IVideoADLoader;
import com.dalsalia.huyusdk.core.stat.StatController;
import com.dalsalia.huyusdk.utils.AndroidUtils;
import com.dalsalia.huyusdk.utils.CloudController;
import com.dalsalia.huyusdk.utils.ThirdADSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Reward videos. An online slot hands the loaded video to onADLoaded; a preloaded one keeps it
 * by mid for showVideoAD(mid, activity) and reports onADCached. The show events of an online video
 * reach the listener of the request that loaded it; those of a kept video reach the listener of
 * the latest request for its mid (the hall and the game both ask for the same mid's video).
 */
public class VideoAD extends BaseADLoader {
    /**
     * 1 forbids loading a second video from a network that has one kept, 2 allows it, anything
     * else leaves it to the cloud config (CloudController.isForbiddenMultiLoad).
     */
    public static int sForbiddenMultiLoad;
    private static final Map<String, IVideoADListener> sKeptListeners = new HashMap<>();

    public static void setForbiddenMultiLoad(int forbiddenMultiLoad) {
        sForbiddenMultiLoad = forbiddenMultiLoad;
    }

    public static boolean hasVideoAD(String mid) {
        return AllADCache.getInstance().get(mid) instanceof IVideoAD;
    }

    /**
     * Records a tap on a video button at spot pos.
     */
    public static void statUserClick(String mid, int pos) {
        AndroidUtils.spotId = pos;
        StatController.videoButtonClicked(Integer.parseInt(mid));
    }

    public void loadVideoAD(Activity activity, ADSlot adSlot, IVideoADListener videoADListener) {
        loadAD(activity, null, adSlot, videoADListener);
    }

    /**
     * Plays the video kept for mid, once.
     */
    public void showVideoAD(String mid, Activity activity) {
        IVideoAD videoAD = AllADCache.getInstance().takeVideoAD(mid);
        if (videoAD != null) {
            videoAD.showVideoAD(activity);
        }
    }

    @Override
    void showAd(String mid, ADSlot adSlot, Activity activity, ViewGroup container, IADListener adListener) {
        if (adSlot.isOnlineVideo()) {
            loadRealThirdAd(activity, container, adSlot, adListener);
        } else if (endRequest()) {
            sKeptListeners.put(mid, (IVideoADListener) adListener);
            ((IVideoADListener) adListener).onADCached();
        }
    }

    @Override
    protected void loadThirdADInternal(String className, Activity activity, ViewGroup container, ADSlot adSlot, IADLoaderCallback iadLoaderCallback, IADListener realListener) throws Exception {
        if (CloudController.getCloudController().isForbiddenMultiLoad(className)
                && AllADCache.getInstance().hasVideoADOfSid(String.valueOf(ThirdADSdk.CLAZZ_SID_MAP.get(className)))) {
            throw new IllegalStateException("已有缓存的视频");
        }
        IVideoADLoader loader = (IVideoADLoader) Class.forName(className).newInstance();
        loader.loadVideoAD(activity, adSlot, iadLoaderCallback, new VideoListener((Source) iadLoaderCallback, (IVideoADListener) realListener));
    }

    @Override
    void onSourceLoaded(Source source, IAD iad, boolean isCached) {
        IVideoADListener listener = (IVideoADListener) source.chain.listener;
        if (isCached) {
            AllADCache.getInstance().put(source.chain.adSlot.getmId(), iad);
            sKeptListeners.put(source.chain.adSlot.getmId(), listener);
            listener.onADCached();
        } else {
            listener.onADLoaded((IVideoAD) iad);
        }
    }

    private static class VideoListener implements IVideoADListenerWithAD {
        private final Source source;
        private final IVideoADListener requester;

        VideoListener(Source source, IVideoADListener requester) {
            this.source = source;
            this.requester = requester;
        }

        private IVideoADListener listener() {
            ADSlot slot = source.chain.adSlot;
            IVideoADListener kept = slot.isOnlineVideo() ? null : sKeptListeners.get(slot.getmId());
            return kept != null ? kept : requester;
        }

        @Override
        public void onNoAD(ADError error) {
            source.noAD(error);
        }

        @Override
        public void onADLoaded(IVideoAD videoAD) {
            source.loadFinish(videoAD, false);
        }

        @Override
        public void onAdShow(IVideoAD videoAD) {
            listener().onAdShow();
            onShow(videoAD);
        }

        @Override
        public void onAdVideoBarClick(IVideoAD videoAD) {
            listener().onAdVideoBarClick();
            onClick(videoAD);
        }

        @Override
        public void onAdClose() {
            listener().onAdClose();
        }

        @Override
        public void onVideoComplete(IVideoAD videoAD) {
            listener().onVideoComplete();
            StatController.uploadPlayEnd(videoAD);
        }

        @Override
        public void onRewardVerify(IVideoAD videoAD, boolean rewardVerify, int rewardAmount, String rewardName) {
            listener().onRewardVerify(rewardVerify, rewardAmount, rewardName);
            StatController.uploadRewarded(videoAD);
        }
    }
}
