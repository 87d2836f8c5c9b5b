/*
 * Wraps one native ad from the KS ad SDK behind the app's INewsFeedAD interface. Text and URL
 * getters pass the SDK's values straight through. The image helpers drop null or invalid KsImage
 * entries. The two type getters turn the SDK's numeric codes into the interface's constants.
 * registerViewForInteraction routes the SDK's click and show events to the listener stored by
 * setNewsFeedListener, and it tags each event with this wrapper.
 */
package com.dalsalia.huyusdk.ks.newsfeed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.export.i.KsNativeAd;
import com.kwad.sdk.nativead.KsAppDownloadListener;
import com.kwad.sdk.nativead.KsImage;
import com.kwad.sdk.nativead.KsNativeAdReporter;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedAD;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedListenerWithAD;

import java.util.ArrayList;
import java.util.List;

public class KSNewsFeedADImpl extends BaseAD implements INewsFeedAD {
    /**
     * The wrapped SDK ad that every getter reads from. The constructor does not check it for null.
     */
    private KsNativeAd mKsNativeAd;
    /**
     * Activity handed to the SDK when getAdView builds the video view.
     */
    private Activity mActivity;

    public KSNewsFeedADImpl(KsNativeAd ksNativeAd, Activity activity) {
        mKsNativeAd = ksNativeAd;
        this.mActivity = activity;

    }
    @Override
    public boolean isTemplate() {
        return false;
    }

    @Override
    public View getAdView() {
        return mKsNativeAd.getVideoView(mActivity, true);
    }

    @Override
    public boolean sdkRender() {
        return false;
    }

    @Override
    public String getIcon() {
        return mKsNativeAd.getAppIconUrl();
    }

    @Override
    public String getTitle() {
        return mKsNativeAd.getAppName();
    }

    @Override
    public String getDescription() {
        return mKsNativeAd.getAdDescription();
    }

    @Override
    public String getVideoUrl() {
        return mKsNativeAd.getVideoUrl();
    }

    @Override
    public String getVideoCoverImageUrl() {
        // There are three outcomes. A missing cover gives null, a cover that fails isValid gives
        // an empty string, and a valid cover gives its URL. So null and the empty string mean
        // different things to callers.
        KsImage ksImage = mKsNativeAd.getVideoCoverImage();
        String coverImageUrl = null;
        if (ksImage == null) {
            return coverImageUrl;
        } else {
            coverImageUrl = "";
        }

        if (ksImage.isValid()) {
            coverImageUrl = ksImage.getImageUrl();
        }

        return coverImageUrl;
    }

    @Override
    public List<String> getImageList() {
        // A null list from the SDK yields null, while an empty list yields an empty list. Null and
        // invalid entries are skipped, so three images where the second is invalid give two URLs.
        List<KsImage> list = mKsNativeAd.getImageList();

        if (list == null) {
            return null;
        }

        List<String> imgList = new ArrayList<>();

        if (list == null || list.isEmpty()) {
            return imgList;
        }

        for (int i = 0; i < list.size(); i++) {
            KsImage ksImage = mKsNativeAd.getImageList().get(i);

            if (ksImage == null) {
                continue;
            }

            if (!ksImage.isValid()) {
                continue;
            }

            imgList.add(ksImage.getImageUrl());
        }
        return imgList;
    }

    @Override
    public String getAdSource() {
        return mKsNativeAd.getAdSource();
    }

    @Override
    public String source() {
        // Fixed tag for this SDK, unlike getAdSource, which returns whatever the SDK reports.
        return "ks";
    }

    @Override
    public String getAdActionDescription() {
        return mKsNativeAd.getActionDescription();
    }

    @Override
    public int getInteractionType() {
        // SDK code 1 gives TYPE_DOWNLOAD and 2 gives TYPE_H5. Any other value, such as 0, gives
        // TYPE_UNKNOWN.
        int interactionType = mKsNativeAd.getInteractionType();

        switch (interactionType) {
            case 1:
                return TYPE_DOWNLOAD;
            case 2:
                return TYPE_H5;
            default:
                return TYPE_UNKNOWN;
        }
    }

    /**
     * 注册广告view，点击和曝光事件会反馈到注册的监听
     */
    @Override
    public void registerViewForInteraction(final ViewGroup container, List<View> creativeViews) {
        // Both callbacks read mNewsFeedListenerWithAD, so setNewsFeedListener has to run before
        // the SDK fires a click or a show. Clicks also pass the container that was registered
        // here.
        mKsNativeAd.registerViewForInteraction(container, creativeViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                KSNewsFeedADImpl.this.mNewsFeedListenerWithAD.onADCreativeClick(container, KSNewsFeedADImpl.this);
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                KSNewsFeedADImpl.this.mNewsFeedListenerWithAD.onADShow(KSNewsFeedADImpl.this);
            }
        });

        // Download state and progress callbacks are received but forwarded nowhere.
        mKsNativeAd.setDownloadListener(new KsAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadFinished() {

            }

            @Override
            public void onInstalled() {

            }

            @Override
            public void onProgressUpdate(int i) {

            }
        });
    }


    @Override
    public int getImageMode() {
        // Material code 1 gives TYPE_KS_VIDEO, 2 gives TYPE_KS_SINGLE_IMG, 3 gives
        // TYPE_KS_GROUP_IMG, and anything else gives TYPE_UNKNOWN. KSNewsFeedADLoader only accepts
        // ads whose code is 1.
        int materialType = mKsNativeAd.getMaterialType();
        switch (materialType) {
            case 1:
                return TYPE_KS_VIDEO;
            case 2:
                return TYPE_KS_SINGLE_IMG;
            case 3:
                return TYPE_KS_GROUP_IMG;
                default:
                    return TYPE_UNKNOWN;
        }
    }


    @Override
    public void reportAdVideoPlayEnd() {
        // The SDK hears about video start and end only through these two methods, so the code that
        // plays the view drives these reports.
        KsNativeAdReporter.reportAdVideoPlayEnd(mKsNativeAd);
    }

    @Override
    public void reportAdVideoPlayStart() {
        KsNativeAdReporter.reportAdVideoPlayStart(mKsNativeAd);
    }

    @Override
    public void setActivityForDownloadApp(Activity activity) {

    }

    @Override
    public void setNewsFeedListener(NewsFeedListenerWithAD newsFeedListenerWithAD) {
        mNewsFeedListenerWithAD = newsFeedListenerWithAD;
    }

    /**
     * Starts null, is set by setNewsFeedListener, and is read only inside the interaction
     * callbacks.
     */
    private NewsFeedListenerWithAD mNewsFeedListenerWithAD;
    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }


}
