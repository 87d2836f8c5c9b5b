/*
 * Static entry points that Lua code calls to share content or fetch share data, each reporting
 * back to Lua through the Cocos2d-x bridge. init must run first, because every method reads the
 * stored activity, and that activity has to be an AppActivity for the casts to succeed.
 * gameShareSystem reports "0" or "-1" through onShareCallBack, which releases the Lua function
 * after one call. getShareCircleQrcode and shareCircle report a JSON status object through
 * onShareCallBackForLua, which leaves the handler registered. Both helpers post their call to the
 * GL thread.
 */
package com.sybelix.xsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dalsalia.protostar.bean.appbean.LuaGetShareCircleQrcode;
import com.dalsalia.protostar.util.GjsonUtil;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.Logger;
import com.dalsalia.protostar.util.share.BaseShareData;
import com.dalsalia.protostar.util.share.ShareManager;
import com.dalsalia.protostar.util.share.ShareUtil;
import com.dalsalia.sdk.Share;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.ResizeLayout;
import org.cocos2dx.lua.AppActivity;

public class ShareInterface {
    private static final String TAG = ShareInterface.class.getSimpleName();
    @SuppressLint("StaticFieldLeak")
    private static Activity mActivity = null;
    private static ResizeLayout sRootLayout = null;
    private static int _shareCallBack = -1;
    /**
     * Shared by every gameShareSystem call: 0 after a success and -1 after a failure, sent to Lua
     * as its decimal string.
     */
    private static int shareStatus = -1;

    public static void init(Activity activity) {
        mActivity = activity;
        // Throws ClassCastException unless the activity is an AppActivity.
        sRootLayout = ((AppActivity)mActivity).getMframeLayout();
    }

    /**
     * luasample ：
     *  Share.gameShareSystem(funId, btnId, json.encode({ key = val}))
     * @param funId 埋点app_key_func
     * @param btnId 埋点app_key
     * @param path path类型
     * @param data 要传递的数据
     */
    public static void gameShareSystem(String funId, String btnId, String path, String data, final int callfunc, boolean needAvatarAndName) {
        Gson gson = new Gson();
        // Gson yields null for null or empty JSON, so an empty map is used instead and ShareUtil
        // always receives a map.
        Map<String, String> dataMap = gson.fromJson(data, new TypeToken<Map<String, String>>() {}.getType());
        if (dataMap == null) {
            dataMap = new HashMap<>();
        }
        // The entries are only logged.
        for (Map.Entry<String, String> entry : dataMap.entrySet()) {
            Logger.d(TAG, "key:value = " + entry.getKey() + ":" + entry.getValue());
        }
        ShareUtil shareUtil = new ShareUtil(funId, btnId, dataMap, needAvatarAndName, mActivity);
        shareUtil.hiddenInviteNoticeDialog();
        shareUtil.setCallback(new Share.ShareCallback() {
            @Override
            public void onShareResult(boolean isSuccess, Share.ShareError error, String errorMsg) {
                if (isSuccess) {
                    shareStatus = 0;
                } else {
                    shareStatus = -1;
                }
                //分享结束后恢复横屏
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // Sends "0" or "-1" only after landscape has been requested, on success and
                // failure alike.
                onShareCallBack(Integer.toString(shareStatus), callfunc);

            }
        }).share();
    }

    /**
     * 自定义h5的参数
     */
    public static void getShareCircleQrcode(String jsonStr, final int handler) {
        L.d(TAG, "jsonStr=====>" + jsonStr);
        L.d(TAG, "handler=====>" + handler);
        // The request's path and data map come from this JSON bean.
        LuaGetShareCircleQrcode bean = GjsonUtil.fromJson(jsonStr, LuaGetShareCircleQrcode.class);
        String path = bean.path;
        Map<String, String> dataMap = bean.data;
        ShareManager.getInstance().getNewShareDataH5(path, dataMap, new ShareManager.NewShareCallback() {
            @Override
            public void onSuccess(BaseShareData cbShareData) {
                String qrCode = cbShareData.qrCode;
                L.d(TAG, "onSuccess===========>" + qrCode);
                LuaGetShareCircleQrcode resultBean = new LuaGetShareCircleQrcode();
                // Success returns status 0 with the code in qrCode; onError returns status 1 and
                // puts the error text in the same qrCode field, so Lua must read status first.
                resultBean.status = 0;
                resultBean.qrCode = qrCode;
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                String jsonStr = gson.toJson(resultBean);
                onShareCallBackForLua(jsonStr, handler);
            }

            @Override
            public void onError(String info) {
                L.d(TAG, "onError===========>" + info);
                LuaGetShareCircleQrcode resultBean = new LuaGetShareCircleQrcode();
                resultBean.status = 1;
                resultBean.qrCode = info;
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                String jsonStr = gson.toJson(resultBean);
                onShareCallBackForLua(jsonStr, handler);
            }
        });
    }

    /**
     * 分享朋友圈微信分享
     */
    public static void shareCircle(String action, boolean haibao, int handler) {
        try {
            // haibao true selects Pengyouquan and false selects Haoyou. The reply carries status 0
            // with msg 分享成功, or status 1 with errMsg.
            Share.imgToWeixinShare(mActivity, action, haibao ? Share.WeixinShareSelector.Pengyouquan : Share.WeixinShareSelector.Haoyou, (isSuccess, error, errMsg) -> {
                LuaGetShareCircleQrcode resultBean = new LuaGetShareCircleQrcode();
                if (isSuccess) {
                    resultBean.status = 0;
                    resultBean.msg = "分享成功";
                } else {
                    resultBean.status = 1;
                    resultBean.msg = errMsg;
                }
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                String jsonStr = gson.toJson(resultBean);
                onShareCallBackForLua(jsonStr, handler);
            });
        } catch (Exception e) {
            // A throw from starting the share gets the same JSON shape: status 1 with the
            // exception message.
            LuaGetShareCircleQrcode resultBean = new LuaGetShareCircleQrcode();
            resultBean.status = 1;
            resultBean.msg = e.getMessage();
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String jsonStr = gson.toJson(resultBean);
            onShareCallBackForLua(jsonStr, handler);
        }
    }

    /**
     * 调用lua
     */
    private static void onShareCallBack(final String _param, final int callBack) {
        ((AppActivity) mActivity).runOnGLThread(new Runnable() {

            @Override
            public void run() {
                // The call runs on the GL thread through runOnGLThread, and the function is
                // released right after it, so each callBack is invoked once here.
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBack, _param);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(callBack);
            }
        });
    }

    private static void onShareCallBackForLua(final String _param, int handler) {
        ((AppActivity) mActivity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Unlike onShareCallBack, this helper does not release the handler after calling
                // it.
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handler, _param);
            }
        });
    }
}
