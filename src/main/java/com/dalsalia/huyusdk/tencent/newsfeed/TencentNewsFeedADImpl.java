/*
 * Wraps an already loaded template ad view from the ad SDK so it can be passed around as an
 * INewsFeedAD. The SDK draws this kind of ad itself, so getAdView returns the wrapped view and
 * almost every text, image, video and lifecycle member returns null or 0, or does nothing.
 * TencentNewsFeedADLoader creates an instance after a successful load. That loader, not this
 * class, renders the wrapped view, listens to its events and destroys it.
 */
package com.dalsalia.huyusdk.tencent.newsfeed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedAD;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedListenerWithAD;

import java.util.List;

public class TencentNewsFeedADImpl extends BaseAD implements INewsFeedAD {
    NativeExpressADView mNativeExpressADView;
    /**
     * Keeps the given view as is. The loader holds the same reference and calls render on it after
     * it has passed this wrapper to its callbacks.
     */
    public TencentNewsFeedADImpl(NativeExpressADView nativeExpressADView) {
       mNativeExpressADView = nativeExpressADView;
    }

    @Override
    public boolean isTemplate() {
        return true;
    }

    @Override
    public View getAdView() {
        return  mNativeExpressADView;
    }


    @Override
    public String getIcon() {
        return null;
    }

    @Override
    public List<String> getImageList() {
        return null;
    }

    @Override
    public int getImageMode() {
        return 0;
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
    public void setActivityForDownloadApp(Activity activity) {

    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public void registerViewForInteraction(ViewGroup clickView, List<View> clickViews) {

    }

    @Override
    public void setNewsFeedListener(NewsFeedListenerWithAD newsFeedListenerWithAD) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    /**
     * Returns false here, while TencentNewsFeedADImpl2 returns true, so callers can tell this
     * template ad apart from the self-drawn one.
     */
    @Override
    public boolean sdkRender() {
        return false;
    }

    /**
     * This tag marks ads from this wrapper; the self-drawn wrapper returns a different tag.
     */
    @Override
    public String source() {
        return "tentcent_template";
    }
}
