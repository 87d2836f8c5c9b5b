package com.sybelix.xsdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;

/**
 * Lua bridge of the payment screens: the choice of how to pay (XLSelectView) and the wait while
 * the payment page runs (XLWaitView), with a loading layer over the game meanwhile. Their answers
 * go to the Lua function given with the order.
 */
public class InkeInterface {
    private static Activity mActivity;
    private static int _payCallback = -1;
    private static FrameLayout loadingLayer;

    public static void init(Activity activity) {
        mActivity = activity;
    }

    /** orderInfo: JSON {title, balance, prodName, prodPrice, account, event}. */
    public static void selectPayType(String orderInfo, int handler) {
        if (_payCallback != -1) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(_payCallback);
        }
        _payCallback = handler;
        mActivity.startActivity(new Intent(mActivity, XLSelectView.class).putExtra("orderInfo", orderInfo));
    }

    /** Opens the payment page at loadUrl in the wait screen and covers the game until it closes. */
    public static void payWait(final String loadUrl) {
        mActivity.runOnUiThread(() -> {
            if (loadingLayer == null) {
                loadingLayer = new FrameLayout(mActivity);
                loadingLayer.setBackgroundColor(Color.argb(128, 0, 0, 0));
                loadingLayer.setClickable(true);
                loadingLayer.addView(new ProgressBar(mActivity), new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                ((AppActivity) mActivity).getMframeLayout().addView(loadingLayer,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            mActivity.startActivity(new Intent(mActivity, XLWaitView.class).putExtra("loadUrl", loadUrl));
        });
    }

    public static void postMsgToLua(final String json) {
        ((AppActivity) mActivity).runOnGLThread(() -> Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_payCallback, json));
    }

    /** The payment choice was closed. */
    public static void pFail() {
        postMsgToLua("{\"callfuncType\":\"P_FAIL\"}");
    }

    public static void closeLoadingLayer() {
        if (loadingLayer != null) {
            ((ViewGroup) loadingLayer.getParent()).removeView(loadingLayer);
            loadingLayer = null;
        }
    }
}
