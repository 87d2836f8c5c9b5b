/*
 * Adapts an SDK banner object to IBannerAD. The constructor wires the SDK's dislike and
 * interaction callbacks to forward dismissals, clicks and shows to whichever BannerListenerWithAD
 * is set when the event fires. show places the banner view in a container and hides its close
 * icon. A listener set after construction still receives later events, while events fired before
 * any listener is set are dropped.
 */
package com.dalsalia.huyusdk.bytedance.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ttshell.sdk.api.TTBannerOb;
import com.ttshell.sdk.api.TTObDislike;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.banner.BannerListenerWithAD;
import com.dalsalia.huyusdk.base.banner.IBannerAD;

public class ByteDanceBannerADImpl extends BaseAD implements IBannerAD {

    public ByteDanceBannerADImpl(TTBannerOb bannerOb) {
        this.mTTBannerOb = bannerOb;

        // Choosing a dislike reason removes every child of the banner's parent, not only the
        // banner, then reports a dismissal; if the view has no parent the exception is ignored and
        // no dismissal is reported.
        this.mTTBannerOb.setShowDislikeIcon(new TTObDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {

                try {

                    View view = mTTBannerOb.getBannerView();
                    ((ViewGroup) view.getParent()).removeAllViews();

                    if (mBannerListener!=null) {
                        mBannerListener.onADDismissed();
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onCancel() {

            }
        });

        // Each callback passes this wrapper, not the SDK object, so listeners always see the
        // IBannerAD they were given.
        this.mTTBannerOb.setBannerInteractionListener(new TTBannerOb.ObInteractionListener() {
            @Override
            public void onObClicked(View view, int type) {
                if (mBannerListener!= null) {
                    mBannerListener.onADClicked(ByteDanceBannerADImpl.this);
                }


            }

            @Override
            public void onObShow(View view, int type) {
                if (mBannerListener!= null) {
                    mBannerListener.onADPresent(ByteDanceBannerADImpl.this);
                }
            }
        });

    }



    @Override
    public void show(ViewGroup container) {
        // mTTBannerOb is already used in the constructor, so it is non-null here; the check that
        // decides whether anything is shown is on bannerView.
        View bannerView = mTTBannerOb.getBannerView();
        if (mTTBannerOb!=null && bannerView!=null) {

            // Clearing the container first means a repeated show leaves exactly one banner in it.
            container.removeAllViews();
            container.addView(bannerView);

            if (bannerView instanceof ViewGroup) {

                ViewGroup viewGroup = (ViewGroup)bannerView;
                // 隐藏第三个子视图（关闭按钮）
                if (viewGroup.getChildCount()>=3) {
                    // The close icon is hidden only when the third child is an ImageView, so a
                    // differently built banner view is left as it is.
                    View close = viewGroup.getChildAt(2);
                    if (close instanceof ImageView){
                        close.setVisibility(View.GONE);
                    }

                }


            }

        }


    }

    @Override
    public void setBannerListener(BannerListenerWithAD listener) {
        this.mBannerListener = listener;
    }


    /**
     * Holds the SDK banner for the wrapper's lifetime and the current listener, which stays null
     * until setBannerListener is called.
     */
    private TTBannerOb mTTBannerOb;
    private BannerListenerWithAD mBannerListener;
}
