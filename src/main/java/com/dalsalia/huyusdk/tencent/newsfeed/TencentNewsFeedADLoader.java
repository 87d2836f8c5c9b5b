/*
 * Loads one template news feed ad through the express ad API, races the load against a timeout on
 * the main thread, and reports the outcome to both the loader callback and the ad listener. The
 * timeout runnable and the SDK callbacks share the isTimeOut flag. Whichever fires first wins: the
 * timeout silences later callbacks through the flag, and a callback cancels the timeout by
 * removing the runnable. On success the first returned view is wrapped in TencentNewsFeedADImpl,
 * reported, and then rendered. The container is shown and emptied, but this class does not add the
 * ad view to it. Exposure, click and close callbacks use the fields from the most recent load.
 */
package com.dalsalia.huyusdk.tencent.newsfeed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.INewsFeedADLoaderCallback;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedADLoader;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedListenerWithAD;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.util.LogUtil;

import java.util.List;

public class TencentNewsFeedADLoader implements INewsFeedADLoader {

    /**
     * The wrapper from the latest successful load; exposure and click reports pass this one.
     */
    private TencentNewsFeedADImpl mTencentNewsFeedAD;
    /**
     * The view from the latest successful load. The next successful load destroys it, and
     * onADClosed destroys it too.
     */
    private NativeExpressADView mNativeExpressADView;
    private NativeExpressAD mNativeExpressAD;

    /**
     * Bound to the main looper, so the timeout failure is reported on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Set by the timeout runnable and cleared when a new load starts. Once true, onADLoaded and
     * onNoAD drop their results, so a late SDK answer is not reported after the timeout failure.
     */
    private boolean isTimeOut = false;
    /**
     * Delay in milliseconds for postDelayed, taken from the slot's preload video timeout.
     */
    private long waitTime;

    @Override
    public void loadNewsFeedAD(Activity activity, ViewGroup feedContainer, ADSlot adSlot, IADLoaderCallback loaderCallback, NewsFeedListenerWithAD listenerWithAD) {
        String appId = adSlot.getAppId();
        String codeId = adSlot.getCodeId();
        // Reset at the start of each load, so a loader that timed out before can report results
        // again.
        isTimeOut = false;

        // On timeout, both the listener and the loader callback get a failure with the same
        // message.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                isTimeOut = true;
                listenerWithAD.onNoAD(new ADError("超时"));
                loaderCallback.loadFailed("超时");
            }
        };
        waitTime = adSlot.getPreloadVideoTimeout();
        // For example, a timeout of 3000 fires 3 seconds after this call unless an SDK callback
        // removes the runnable first.
        mHandler.postDelayed(runnable,waitTime);

        // Requests a full-width ad with automatic height.
        mNativeExpressAD = new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), appId, codeId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                if (!isTimeOut){
                    // Cancels the timeout first so it cannot also report a failure for this load.
                    mHandler.removeCallbacks(runnable);
                    // The previous load's view is destroyed before the field is replaced.
                    if (mNativeExpressADView != null){
                        mNativeExpressADView.destroy();
                    }
                    // The container is made visible and emptied, undoing what onADClosed may have
                    // done on an earlier ad.
                    if (feedContainer != null && feedContainer.getVisibility() != View.VISIBLE){
                        feedContainer.setVisibility(View.VISIBLE);
                    }
                    if (feedContainer != null && feedContainer.getChildCount() > 0){
                        feedContainer.removeAllViews();
                    }
                    if (list != null && list.size() != 0){
                        // Only the first view is used; loadAD(1) asks for one ad.
                        mNativeExpressADView = list.get(0);
                        // Pattern type 2 gets a media listener whose handlers all do nothing.
                        if (mNativeExpressADView.getBoundData().getAdPatternType() == 2){
                            mNativeExpressADView.setMediaListener(new NativeExpressMediaListener() {
                                @Override
                                public void onVideoInit(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoLoading(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

                                }

                                @Override
                                public void onVideoStart(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoPause(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoComplete(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {

                                }

                                @Override
                                public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

                                }
                            });
                        }
                        // Order of steps: wrap, tell the listener, call the optional onADLoaded,
                        // call loadFinish, then render. The render result arrives later through
                        // onRenderSuccess or onRenderFail.
                        mTencentNewsFeedAD = new TencentNewsFeedADImpl(mNativeExpressADView);
                        listenerWithAD.onFeedADLoaded(mTencentNewsFeedAD);

                        if (loaderCallback instanceof INewsFeedADLoaderCallback){
                            ((INewsFeedADLoaderCallback)loaderCallback).onADLoaded();
                        }
                        loaderCallback.loadFinish(mTencentNewsFeedAD, false);

                        mNativeExpressADView.render();
                    }else {
                        // An empty result fails the load, as onNoAD does.
                        if (!isTimeOut){
                            mHandler.removeCallbacks(runnable);
                            listenerWithAD.onNoAD(new ADError("广告返回数据为空"));
                            loaderCallback.loadFailed("广告返回数据为空");
                        }
                    }
                }

            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                // A render failure is reported only to the listener, after loadFinish has already
                // reported success; the loader callback is not told.
                listenerWithAD.onNoAD(new ADError("tencent自渲染广告渲染失败"));
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                LogUtil.e("tencent自渲染广告渲染成功");
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                // Exposure and click are reported with the wrapper and view from the latest load,
                // not with the view passed in.
                listenerWithAD.onADShow(mTencentNewsFeedAD);
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                listenerWithAD.onADCreativeClick(mNativeExpressADView ,mTencentNewsFeedAD);
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // Close destroys the view and, if the container has children, empties and hides
                // it. The next successful load shows it again.
                if (mNativeExpressADView != null){
                    mNativeExpressADView.destroy();
                }

                if (feedContainer != null && feedContainer.getChildCount() > 0){
                    feedContainer.removeAllViews();
                    feedContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onNoAD(AdError adError) {
                // The SDK's error message is passed unchanged to both the listener and the loader
                // callback.
                if (!isTimeOut){
                    mHandler.removeCallbacks(runnable);
                    listenerWithAD.onNoAD(new ADError(adError.getErrorMsg()));
                    loaderCallback.loadFailed(adError.getErrorMsg());
                }
            }
        });

        // Video options for this load, set before loadAD is called: autoplay policy 1 and sound
        // on.
        mNativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .setAutoPlayMuted(false)
                .build());
        // Asks for a single ad.
        mNativeExpressAD.loadAD(1);



    }
}
