/*
 * Builds a self-drawn news feed ad from one unified native ad data object. The constructor
 * inflates a layout, chooses which of its parts to show from the ad's pattern type, and loads the
 * description and pictures into them. getImageMode turns the SDK pattern type into a news feed
 * image mode, and both the constructor and registerViewForInteraction use it. Call
 * setNewsFeedListener before the ad can be exposed or clicked, because the event callbacks set up
 * in registerViewForInteraction call the stored listener directly. resume and destroy pass
 * straight through to the data object.
 */
package com.dalsalia.huyusdk.tencent.newsfeed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedAD;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedListenerWithAD;
import com.dalsalia.huyusdk.picasso.Callback;
import com.dalsalia.huyusdk.tencent.R;
import com.dalsalia.huyusdk.utils.PicassoUtils;

import java.util.ArrayList;
import java.util.List;

public class TencentNewsFeedADImpl2 extends BaseAD implements INewsFeedAD {
    private ImageView mImageView1;
    private ImageView mImageView2;
    private ImageView mImageView3;
    private TextView mViewDetail;
    private TextView mDescTextView;
    private MediaView mMediaView;
    private ImageView mBigImageView;
    private LinearLayout mMultiPicLayout;
    private FrameLayout mCustomContainer;
    /**
     * Root of the inflated layout. getAdView returns it and bindAdToView receives it. For big and
     * small pictures it stays hidden until the picture has loaded.
     */
    private NativeAdContainer mNativeAdContainer;

    /**
     * The SDK's ad data: every content getter, binding, resume and destroy goes through it.
     */
    NativeUnifiedADData data;
    /**
     * Stored by setNewsFeedListener and called by the exposure and click callbacks.
     */
    private NewsFeedListenerWithAD  newsFeedListenerWithAD;
    /**
     * Used to inflate the layout and passed to bindAdToView.
     */
    private Activity activity;

    public TencentNewsFeedADImpl2(Activity activity, NativeUnifiedADData data){
        this.data = data;
        this.activity = activity;
        // The layout is inflated with a null parent, so the XML root gets no layout params; the
        // next line gives it match-parent width and wrap-content height.
        mNativeAdContainer = (NativeAdContainer) activity.getLayoutInflater().inflate(R.layout.hys_tentcent_news, null);
        mNativeAdContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCustomContainer = mNativeAdContainer.findViewById(R.id.hys_custom_container);
        mMediaView = mNativeAdContainer.findViewById(R.id.hys_gdt_media_view);
        mBigImageView=mNativeAdContainer.findViewById(R.id.hys_img_poster);
        mMultiPicLayout=mNativeAdContainer.findViewById(R.id.hys_native_3img_ad_container);
        mImageView1=mNativeAdContainer.findViewById(R.id.hys_img_1);
        mImageView2=mNativeAdContainer.findViewById(R.id.hys_img_2);
        mImageView3=mNativeAdContainer.findViewById(R.id.hys_img_3);
        mDescTextView = mNativeAdContainer.findViewById(R.id.hys_desc_detail);
        mViewDetail = mNativeAdContainer.findViewById(R.id.hys_view_detail);
        // The description is filled in for every image mode.
        mDescTextView.setText(data.getDesc());

        // Three-way choice: video shows only the media view, multi picture shows only the
        // three-image row, and every other mode (big or small picture) shows only the big image
        // view.
        int imageMode = getImageMode();
        if (imageMode == TYPE_VIDEO){
            mBigImageView.setVisibility(View.GONE);
            mMultiPicLayout.setVisibility(View.GONE);
            mMediaView.setVisibility(View.VISIBLE);
        }else {
            mMediaView.setVisibility(View.GONE);
            if (imageMode == TYPE_MULTI_PICTURE){
                mMultiPicLayout.setVisibility(View.VISIBLE);
                mBigImageView.setVisibility(View.GONE);
                // Expects at least three URLs for this pattern; the first three go to the three
                // image views in order.
                List<String> imgList = data.getImgList();
                PicassoUtils.load(imgList.get(0)).into(mImageView1);
                PicassoUtils.load(imgList.get(1)).into(mImageView2);
                PicassoUtils.load(imgList.get(2)).into(mImageView3);
            }else {
                // hidden until the big image has loaded
                mNativeAdContainer.setVisibility(View.GONE);
                int width = data.getPictureWidth();
                int height = data.getPictureHeight();
                Log.e("feeddebug", data.getImgUrl());
                Log.e("feeddebug","the width is "+width + " the height is "+height);
                mMultiPicLayout.setVisibility(View.GONE);
                mBigImageView.setVisibility(View.VISIBLE);
                // Each time the big image is laid out, its height is recomputed from its current
                // width and the picture's own size, so the picture keeps its aspect ratio.
                mBigImageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // keep the picture's aspect ratio at the view's width
                        int width = mBigImageView.getWidth();
                        // The multiplication comes before the integer division to keep precision.
                        // For example, a view 1080 wide showing a 1280×720 picture gets
                        // 1080*720/1280 = 607.
                        int newHeight = width * data.getPictureHeight() / data.getPictureWidth();
                        ViewGroup.LayoutParams layoutParams = mBigImageView.getLayoutParams();
                        layoutParams.height = newHeight;
                        mBigImageView.requestLayout();
                        Log.e("feeddebug","requestLayout width "+width+" newHeight "+newHeight);
                        Log.e("feeddebug","requestLayout");
                    }
                });
                // On success the container hidden above is made visible. onError does nothing, so
                // a picture that fails to load leaves the ad hidden.
                PicassoUtils.load(data.getImgUrl()).into(mBigImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        mNativeAdContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
            }
        }



    }

    @Override
    public boolean isTemplate() {
        return true;
    }

    @Override
    public View getAdView() {
        // For big or small pictures, the returned container may still be GONE until its picture
        // has loaded.
        return mNativeAdContainer;
    }


    @Override
    public String getIcon() {
        return data.getIconUrl();
    }

    @Override
    public String getTitle() {
        return data.getTitle();
    }

    @Override
    public String getDescription() {
        return data.getDesc();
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

    /**
     * A non-empty single image URL is returned as a one-element list. When it is null or empty,
     * the SDK's multi-image list is returned as the SDK gave it.
     */
    @Override
    public List<String> getImageList() {
        List<String> imgList;
        if (!TextUtils.isEmpty(data.getImgUrl())){
            imgList = new ArrayList<>();
            imgList.add(data.getImgUrl());
        }else {
            imgList = data.getImgList();
        }

       return imgList;
    }

    @Override
    public void registerViewForInteraction(ViewGroup clickView, List<View> clickViews) {
        // The clickable views are the three-image row, the big image and the two text views.
        List<View> views = new ArrayList<>();
        views.add(mMultiPicLayout);
        views.add(mBigImageView);
        views.add(mViewDetail);
        views.add(mDescTextView);
        // The views are bound before the event listener is set and before any video binding.
        data.bindAdToView(activity, mNativeAdContainer, null, views);
        data.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // Exposure is reported as a show of this wrapper. A click is reported below with a
                // null view and this wrapper.
                newsFeedListenerWithAD.onADShow(TencentNewsFeedADImpl2.this);
            }

            @Override
            public void onADClicked() {
                newsFeedListenerWithAD.onADCreativeClick(null,TencentNewsFeedADImpl2.this);
            }

            @Override
            public void onADError(AdError adError) {

            }

            @Override
            public void onADStatusChanged() {

            }
        });
        // Video binding happens only in video mode, which getImageMode also returns for any
        // pattern type it does not list.
        if (getImageMode() == TYPE_VIDEO){
            // Options: autoplay policy 1, sound on, cover image and progress bar shown, detail
            // page enabled and user control off.
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1);
            builder.setAutoPlayMuted(false);
            builder.setNeedCoverImage(true);
            builder.setNeedProgressBar(true);
            builder.setEnableDetailPage(true);
            builder.setEnableUserControl(false);
            VideoOption videoOption = builder.build();
            data.bindMediaView(mMediaView, videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoLoaded(int i) {

                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoResume() {

                }

                @Override
                public void onVideoCompleted() {

                }

                @Override
                public void onVideoError(AdError adError) {

                }

                @Override
                public void onVideoClicked() {
                    Log.e("feeddebug","onVideoClicked");
                }

                @Override
                public void onVideoStop() {

                }
            });
        }

    }

    @Override
    public int getImageMode() {
        int adPatternType = data.getAdPatternType();
        int imageMode;
        // maps the SDK's ad pattern type to the news feed image mode
        switch (adPatternType){
            // Pattern type 1 maps to small picture, 4 to big picture and 3 to multi picture; any
            // other value falls through to video.
            case 1:
                imageMode = TYPE_SMALL_PICTURE;
                break;
            case 4:
                imageMode = TYPE_BIG_PICTURE;
                break;
            case 3:
                imageMode = TYPE_MULTI_PICTURE;
                break;
            default:
                imageMode = TYPE_VIDEO;
                break;
        }
        return imageMode;
    }

    @Override
    public void setActivityForDownloadApp(Activity activity) {

    }

    @Override
    public void setNewsFeedListener(NewsFeedListenerWithAD newsFeedListenerWithAD) {
       // Must be set before exposure or clicks, because those callbacks use this field without a
       // null check.
       this.newsFeedListenerWithAD = newsFeedListenerWithAD;
    }

    @Override
    public void resume() {
        // Pass-through to the SDK data object.
        data.resume();
    }

    @Override
    public void destroy() {
       // Pass-through; the inflated views are not cleared here.
       data.destroy();
    }

    @Override
    public boolean sdkRender() {
        // Returns true, marking this as the self-drawn variant, the opposite of
        // TencentNewsFeedADImpl.
        return  true;
    }

    @Override
    public String source() {
        return "tencent_dev_render";
    }
}
