package com.dalsalia.huyusdk;

import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedAD;
import com.dalsalia.huyusdk.base.video.IVideoAD;

import java.util.HashMap;
import java.util.Map;

/**
 * Preloaded ads by mid, used on the main thread. An expired ad is dropped when it is asked for,
 * so it is never served.
 */
public class AllADCache {
    private static final AllADCache INSTANCE = new AllADCache();
    private final Map<String, IAD> ads = new HashMap<>();

    public static AllADCache getInstance() {
        return INSTANCE;
    }

    IAD get(String mid) {
        IAD ad = ads.get(mid);
        if (ad != null && ad.isExpired()) {
            ads.remove(mid);
            return null;
        }
        return ad;
    }

    void put(String mid, IAD ad) {
        ads.put(mid, ad);
    }

    public boolean hasNewsFeedAD(String mid) {
        return get(mid) instanceof INewsFeedAD;
    }

    public INewsFeedAD getNewsFeedAD(String mid) {
        IAD ad = get(mid);
        return ad instanceof INewsFeedAD ? (INewsFeedAD) ad : null;
    }

    public void putNewsFeedAD(String mid, INewsFeedAD ad) {
        put(mid, ad);
    }

    /**
     * Removes and returns the mid's video: a reward video is shown once.
     */
    IVideoAD takeVideoAD(String mid) {
        IAD ad = get(mid);
        if (!(ad instanceof IVideoAD)) {
            return null;
        }
        ads.remove(mid);
        return (IVideoAD) ad;
    }

    /**
     * Whether an unexpired video from source sid is kept under any mid.
     */
    boolean hasVideoADOfSid(String sid) {
        for (IAD ad : ads.values()) {
            if (ad instanceof IVideoAD && !ad.isExpired() && sid.equals(ad.getExtra().get("sk"))) {
                return true;
            }
        }
        return false;
    }
}
