/*
 * Adapts one SDK feed object to the news-feed ad interface, exposing its view, icon, text, image
 * URLs and a mapped image mode. registerViewForInteraction wires the SDK's interaction callbacks
 * and a download listener to the listener given through setNewsFeedListener, which must be set
 * before any of those callbacks fire. Clicks, creative clicks and the first active download are
 * all reported as creative clicks, while the show event reaches the listener at most once per ad.
 * A static map keeps each ad's download listener until destroy removes it.
 */
package com.dalsalia.huyusdk.bytedance.newsfeed;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ttshell.sdk.api.TTFeedOb;
import com.ttshell.sdk.api.TTNativeOb;
import com.ttshell.sdk.api.TTObAppDownloadListener;
import com.ttshell.sdk.api.model.TTObImage;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedAD;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedListenerWithAD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ByteDanceNewsFeedADImpl extends BaseAD implements INewsFeedAD {

    private NewsFeedListenerWithAD newsFeedListenerWithAD;

    TTFeedOb mTTFeedOb;

    public ByteDanceNewsFeedADImpl(TTFeedOb feedOb) {
        mTTFeedOb = feedOb;
    }


    @Override
    public boolean isTemplate() {
        // Template here means video: only SDK mode 5, which getImageMode maps to TYPE_VIDEO, makes
        // this true.
        return getImageMode() == TYPE_VIDEO;
    }

    @Override
    public View getAdView() {
        return mTTFeedOb.getObView();
    }

    @Override
    public String getIcon() {

        return mTTFeedOb.getIcon().getImageUrl();
    }

    @Override
    public String getTitle() {
        return mTTFeedOb.getTitle();
    }

    @Override
    public String getDescription() {
        return mTTFeedOb.getDescription();
    }

    @Override
    public String getAdSource() {
        return null;
    }

    @Override
    public String getAdActionDescription() {
        return null;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public String getVideoCoverImageUrl() {
        return null;
    }

    @Override
    public void reportAdVideoPlayStart() {

    }

    @Override
    public void reportAdVideoPlayEnd() {

    }

    @Override
    public List<String> getImageList() {
        // A null SDK list stays null, and an empty list gives an empty list. Otherwise each
        // image's URL is copied in order, e.g. two images give a list of two URLs.
        List<TTObImage> list = mTTFeedOb.getImageList();
        List<String> result = null;
        if (list == null) {
            result = null;
        } else {
            result = new ArrayList<>();
            for (TTObImage image : list) {
                result.add(image.getImageUrl());
            }
        }

        return result;
    }

    @Override
    public void registerViewForInteraction(ViewGroup adContainer, List<View> list) {

        // The same views are registered both as click views and as creative-click views.
        mTTFeedOb.registerViewForInteraction(adContainer, list, list, new TTNativeOb.ObInteractionListener() {

            @Override
            public void onObClicked(View view, TTNativeOb ttNativeOb) {
                // Both click kinds are reported as onADCreativeClick, with no once-only guard, so
                // repeated taps are each forwarded.
                newsFeedListenerWithAD.onADCreativeClick(view, ByteDanceNewsFeedADImpl.this);
            }

            @Override
            public void onObCreativeClick(View view, TTNativeOb ttNativeOb) {
                newsFeedListenerWithAD.onADCreativeClick(view, ByteDanceNewsFeedADImpl.this);
            }

            @Override
            public void onObShow(TTNativeOb ttNativeOb) {
                Log.e("zhangsan_show", "onObShow "+ttNativeOb);
                // mShowed is a per-instance flag, so onADShow fires once per ad even if the SDK
                // reports the show again or the views are registered again.
                if (!mShowed) {
                    mShowed = true;
                    newsFeedListenerWithAD.onADShow(ByteDanceNewsFeedADImpl.this);

                }
            }
        });


        TTObAppDownloadListener ttAppDownloadListener = new TTObAppDownloadListener() {

            // Belongs to this listener instance, so registering again creates a new listener with
            // the flag reset.
            private boolean hasShow = false;

            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Log.e("ZHANGSAN_TT", "onDownloadActive");
                if (!hasShow) {
                    hasShow = true;
                    // Only the first progress callback counts as a creative click, and later
                    // progress updates are ignored. The view is null because a download event has
                    // no view attached.
                    newsFeedListenerWithAD.onADCreativeClick(null, ByteDanceNewsFeedADImpl.this);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.e("ZHANGSAN_TT", "onDownloadPaused");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        };


        // The static map holds a strong reference to the download listener, keyed by this ad.
        // Registering again replaces this ad's entry; destroy() removes it.
        map.put(this, ttAppDownloadListener);
        mTTFeedOb.setDownloadListener(ttAppDownloadListener);

    }

    @Override
    public int getImageMode() {
        // maps the SDK image mode to this SDK's ad mode
        int objectImageMode = mTTFeedOb.getImageMode();
        // For example, SDK mode 4 becomes TYPE_MULTI_PICTURE, while any unlisted value, such as 1,
        // falls through to TYPE_UNKNOWN.
        switch (objectImageMode) {
            case 3:
                return TYPE_BIG_PICTURE;
            case 2:
                return TYPE_SMALL_PICTURE;
            case 4:
                return TYPE_MULTI_PICTURE;
            case 5:
                return TYPE_VIDEO;

        }

        return TYPE_UNKNOWN;
    }

    @Override
    public void setActivityForDownloadApp(Activity activity) {
        mTTFeedOb.setActivityForDownloadApp(activity);
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        // Drops the static map's reference. Without this call, the listener and this ad stay
        // reachable from the static field for as long as the class is loaded.
        map.remove(this);
    }

    @Override
    public void setNewsFeedListener(NewsFeedListenerWithAD newsFeedListenerWithAD) {
        this.newsFeedListenerWithAD = newsFeedListenerWithAD;
    }

    /**
     * Shared by every instance in the process and accessed with no synchronisation.
     */
    private static HashMap<ByteDanceNewsFeedADImpl, TTObAppDownloadListener> map = new HashMap<>();

    private boolean mShowed = false;

    @Override
    public boolean sdkRender() {
        return false;
    }

    @Override
    public String source() {
        return "bytedance";
    }
}
