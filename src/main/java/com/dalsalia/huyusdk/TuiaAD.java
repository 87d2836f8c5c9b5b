package com.dalsalia.huyusdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.IADListener;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.tuia.TuiaListener;
import com.dalsalia.huyusdk.bean.SdkSource;

/**
 * The Tuia interactive ad. No network SDK takes part: a source of the mid's config whose key is
 * "appKey|||page URL" is the ad, and show() opens that page in a dialog over the activity, as soon
 * as it is loaded. Closing the dialog dismisses the ad; hide() closes it.
 */
public class TuiaAD extends BaseADLoader {
    private TuiaListener mListener;
    private Activity mActivity;
    private IAD mAd;
    private String mUrl;
    private boolean mShow;
    private Dialog mDialog;

    public void loadTuiaAD(Activity activity, ViewGroup container, ADSlot adSlot, TuiaListener tuiaListener) {
        mActivity = activity;
        mListener = tuiaListener;
        loadAD(activity, container, adSlot, tuiaListener);
    }

    public void show() {
        mShow = true;
        if (mAd != null && mDialog == null) {
            WebView webView = new WebView(mActivity);
            webView.loadUrl(mUrl);
            mDialog = new Dialog(mActivity);
            mDialog.setContentView(webView);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mListener.onADDismissed();
                }
            });
            mDialog.show();
            onShow(mAd);
        }
    }

    public void hide() {
        mShow = false;
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    boolean isValid(SdkSource sdkSource) {
        return !TextUtils.isEmpty(sdkSource.key) && sdkSource.key.split("\\|\\|\\|").length > 1;
    }

    @Override
    protected void loadThirdADInternal(String className, Activity activity, ViewGroup container, ADSlot adSlot, IADLoaderCallback iadLoaderCallback, IADListener realListener) {
        mUrl = adSlot.getCodeId();
        iadLoaderCallback.loadFinish(new BaseAD() {
        }, true);
    }

    @Override
    void onSourceLoaded(Source source, IAD iad, boolean isCached) {
        mAd = iad;
        if (mShow) {
            show();
        }
    }
}
