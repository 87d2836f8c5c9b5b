/*
 * Wraps an express banner together with the view it rendered into, as an IBannerAD. Clicks and
 * shows from the SDK are forwarded to the listener set at the time they fire. The render callbacks
 * do nothing here, since the loader creates this wrapper only from onRenderSuccess.
 */
package com.dalsalia.huyusdk.bytedance.banner;

import android.view.View;
import android.view.ViewGroup;

import com.ttshell.sdk.api.TTNativeExpressOb;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.banner.BannerListenerWithAD;
import com.dalsalia.huyusdk.base.banner.IBannerAD;

public class ByteDanceExpressBannerADImpl extends BaseAD implements IBannerAD {

    private TTNativeExpressOb expressOb;
    private BannerListenerWithAD mBannerListener;
    private View view;

    public ByteDanceExpressBannerADImpl(TTNativeExpressOb expressOb,View view) {

        // view is the rendered view passed from onRenderSuccess, and show reuses this same view
        // every time.
        this.expressOb = expressOb;
        this.view = view;

        // The listener is read when each event fires, so one set after construction still receives
        // later clicks and shows.
        this.expressOb.setExpressInteractionListener(new TTNativeExpressOb.ExpressObInteractionListener() {
            @Override
            public void onObClicked(View view, int type) {
                if (mBannerListener!=null) {
                    mBannerListener.onADClicked(ByteDanceExpressBannerADImpl.this);
                }
            }

            @Override
            public void onObShow(View view, int type) {
                if (mBannerListener!=null) {
                    mBannerListener.onADPresent(ByteDanceExpressBannerADImpl.this);
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

            }


        });

    }

    @Override
    public void show(ViewGroup container) {
        // Clearing first keeps a single copy of the banner when show is called again.
        container.removeAllViews();
        container.addView(view);
    }

    @Override
    public void setBannerListener(BannerListenerWithAD listener) {
        this.mBannerListener = listener;
    }
}
