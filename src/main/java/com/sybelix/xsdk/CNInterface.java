/*
 * Connects Lua script calls to an external login and sharing SDK through static methods that share
 * one context and one SdkDirector. initCNInterface must run first: it stores the context and
 * registers the app credentials, which builds the director used by the auth, install-check and
 * share methods. Each request stores a Lua function handle and starts an SDK call. The SDK
 * callback then turns its result into a string, which luaFuncCallBack posts to the GL thread to
 * call the handle and release it. Only one handle is stored, so a newer request replaces the
 * pending one, while the invite helpers read and clear a backinfo extra on the activity's launch
 * intent.
 */
package com.sybelix.xsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.android.sdklibrary.admin.SdkBuilder;
import com.android.sdklibrary.admin.SdkDirector;
import com.android.sdklibrary.admin.SdkImplBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class CNInterface {

    private static final int THUMB_SIZE = 150;
    /**
     * Lua function handle waiting for a result. The value is 0 before any registration, and -1
     * marks a handle that has already been called and released.
     */
    private static int _luaCallbackFunction = 0;
    /**
     * Set by initCNInterface. SDK calls, resource lookups and intent reads all go through it, and
     * several methods cast it to Activity or AppActivity, so it must hold the running AppActivity.
     */
    private static Context mContext;
    private static String cnAppId = "YOUR_CN_APP_ID";
    private static String cnAppsecret = "YOUR_CN_APP_SECRET";

    /**
     * Both are built in registerApp, so every method that uses sdkDirector needs registerApp to
     * have run first.
     */
    private static SdkBuilder sdkBuilder = null;
    private static SdkDirector sdkDirector = null;

    /**
     * Only stores the shared context; all other work happens in the static methods.
     */
    private CNInterface(Context context) {
        mContext = context;
    }

    public static void initCNInterface(Context context) {
        Log.v("cninterface ", "initCNInterface");
        mContext = context;
        // Registers the fields' default credentials, so the director uses them unless registerApp
        // is later called with other values.
        registerApp(cnAppId, cnAppsecret);
    }

    /**
     * Encodes the bitmap to PNG in memory, and PNG ignores the quality hint of 50. When
     * needRecycle is true the bitmap's pixels are freed, so the caller must not draw it
     * afterwards.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 50, output);
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (needRecycle) {
            bmp.recycle();
        }
        return result;
    }

    /**
     * Looks up a drawable by name in the app's own package. It returns 0 when the context is unset
     * or no drawable has that name.
     */
    public static int getIconID(String name) {
        if (mContext != null) {
            return mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
        }
        return 0;
    }

    /**
     * Replaces the stored credentials and builds a new director from mContext, which must already
     * be set, as initCNInterface does before calling this.
     */
    public static void registerApp(String appid, String appsecret) {
        cnAppId = appid;
        cnAppsecret = appsecret;

        sdkBuilder = new SdkImplBuilder();
        sdkDirector = SdkDirector.getInstance(mContext, sdkBuilder);
        sdkDirector.setAppId(cnAppId).setAppSecret(cnAppsecret);

    }

    /**
     * Stores the handle that the next luaFuncCallBack will call, replacing any handle stored
     * earlier.
     */
    public static void registerLuaCFHandler(int scriptHandler) {
        Log.v("CNInterface", "registerGetAuthCodeHandler" + scriptHandler);
        _luaCallbackFunction = scriptHandler;
    }

    // Calls the registered Lua handler on the GL thread, then releases it.
    private static void luaFuncCallBack(final String data) {
        Log.v("CNInterface:", "luaFuncCallBack");
        ((AppActivity) mContext).runOnGLThread(new Runnable() {
            public void run() {
                // The handle is released right after the call and forgotten, so each registered
                // handler receives one result.
                if (_luaCallbackFunction != -1) {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_luaCallbackFunction, data);
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(_luaCallbackFunction);
                    _luaCallbackFunction = -1;
                }
            }
        });
    }

    /**
     * A handle of -1 starts no login. When the login completes, Lua receives a JSON object with
     * openid, accesstoken and refreshtoken keys, for example
     * {"openid":"a","accesstoken":"b","refreshtoken":"c"}.
     */
    public static void sendAuthRequest(final int scriptHandler) {
        if (scriptHandler != -1) {
            registerLuaCFHandler(scriptHandler);
            sdkDirector.cnAuthLogin(mContext).setMyCallBack(new SdkDirector.MyCallBack() {
                @Override
                public void myBack(String accessToken, String openId, String refreshToken) {

                    Log.v("openId:", openId + "");

                    JSONObject callbackInfo = new JSONObject();
                    // Each put has its own try block, so a failure on one key does not stop the
                    // other keys from being added. A null token leaves its key out of the object.
                    try {
                        callbackInfo.put("openid", openId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        callbackInfo.put("accesstoken", accessToken);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        callbackInfo.put("refreshtoken", refreshToken);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Sends the JSON text to the stored Lua handler on the GL thread, after which
                    // the handler is released.
                    luaFuncCallBack(callbackInfo.toString());
                }
            });

        }

    }

    public static boolean isCNAppInstalled() {
        Log.v("call func:", "---call isCNAppInstalled");
        // Goes through sdkDirector, so it needs registerApp to have run.
        return sdkDirector.isInstallChuiNiu(mContext);
    }

    public static String getCNAppID() {
        return cnAppId;
    }

    /**
     * Returns the backinfo extra only when the launch intent's action equals the package name;
     * otherwise, or when the extra is absent, it returns "". For example, package com.x launched
     * with action com.x and backinfo "abc" gives "abc".
     */
    public static String getCNInviteInfo() {
        String backInfo = "";
        String action = ((Activity) mContext).getIntent().getAction();
        String pkgName = mContext.getPackageName();
        if (pkgName.equals(action)) {
            Bundle bundle = ((Activity) mContext).getIntent().getExtras();
            if (bundle != null && bundle.containsKey("backinfo")) {
                backInfo = bundle.getString("backinfo");
            }
            Log.v("---cninterface backinfo:", backInfo);
        }

        return backInfo;
    }

    /**
     * Blanks the backinfo extra on the same intent, in place, so a later getCNInviteInfo returns
     * an empty string; the action check matches getCNInviteInfo.
     */
    public static void resetInviteInfo() {
        String action = ((Activity) mContext).getIntent().getAction();
        String pkgName = mContext.getPackageName();
        if (pkgName.equals(action)) {
            ((Activity) mContext).getIntent().putExtra("backinfo", "");
        }
    }

    public static void shareImage(String infoJson, int scriptHandler) throws JSONException {
    	// A malformed JSON string throws to the caller here, before any handler is stored. A
    	// missing imgFilePath or title defaults to "".
    	JSONObject jsonparam = new JSONObject(infoJson);
    	String imgfilepath = jsonparam.has("imgFilePath") ? jsonparam.getString("imgFilePath") : "";
    	String title = jsonparam.has("title") ? jsonparam.getString("title") : "";
    	
    	registerLuaCFHandler(scriptHandler);
        // The thumbnail always comes from the bundled shareicon drawable, not from the shared
        // image.
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), getIconID("shareicon"));
        byte[] thumbData = bmpToByteArray(bmp, true);
        Log.v("--cninterface param:",imgfilepath+","+title);
        File imgfile = new File(imgfilepath);
        
        // Shares the file with type code 2 and empty strings for the remaining text arguments.
        sdkDirector.shareImage(mContext, 2, imgfile, thumbData, "", title, "");
            sdkDirector.setShareCallBack(new SdkDirector.ShareCallBack() {
                @Override
                public void myShareBack(String result, String message) {
                    // The SDK result "onSuccess" becomes "0" for Lua, and any other result becomes
                    // "-1".
                    String ret = "onSuccess".equals(result) ? "0" : "-1";
                    luaFuncCallBack(ret);
                }
            });
    }

    /**
     * Reads title, description, backInfo, shareIcon, cnextra and url, each defaulting to "", and
     * shares them as a link with type code 5.
     */
    public static void inviteCNHY(String infoJson,int scriptHandler) throws JSONException {
        JSONObject jsonparam = new JSONObject(infoJson);

        String title = jsonparam.has("title") ? jsonparam.getString("title") : "";
        String description= jsonparam.has("description") ? jsonparam.getString("description") : "";
        String backinfo = jsonparam.has("backInfo") ? jsonparam.getString("backInfo") : "";
        String iconfilepath = jsonparam.has("shareIcon") ? jsonparam.getString("shareIcon") : "";
        String cnextra = jsonparam.has("cnextra") ? jsonparam.getString("cnextra") : "";
        String downloadurl= jsonparam.has("url") ? jsonparam.getString("url") : "";

        registerLuaCFHandler(scriptHandler);

        // An empty shareIcon uses the bundled shareicon drawable; otherwise the file at that path
        // is decoded, and a file that is missing or not an image falls back to the drawable too.
        Bitmap bmp = "".equals(iconfilepath) ?
                BitmapFactory.decodeResource(mContext.getResources(), getIconID("shareicon")) :
                BitmapFactory.decodeFile(iconfilepath);
        if (bmp == null) {
            bmp = BitmapFactory.decodeResource(mContext.getResources(), getIconID("shareicon"));
        }

        byte[] thumbData = bmpToByteArray(bmp, true);
        bmp.recycle();

        Log.d("cninterface", downloadurl+","+iconfilepath+","+description+","+title+","+backinfo);

        // The icon reaches the SDK only as thumbnail bytes, with "" in the path argument, and an
        // empty url is passed on unchanged.
        sdkDirector.shareLink(mContext,5,downloadurl,"",thumbData,description,title,backinfo,cnextra);

        sdkDirector.setShareCallBack(new SdkDirector.ShareCallBack() {
            @Override
            public void myShareBack(String result, String message) {
                // Maps "onSuccess" to "0" and every other result to "-1" before the value reaches
                // Lua.
                String ret = "onSuccess".equals(result) ? "0" : "-1";
                luaFuncCallBack(ret);
            }
        });
    };

    /**
     * Follows inviteCNHY step by step, except that it uses link type 1 and passes iconfilepath
     * along with the thumbnail.
     */
    public static void shareWebpage(String infoJson,int scriptHandler) throws JSONException {
        JSONObject jsonparam = new JSONObject(infoJson);

        String title = jsonparam.has("title") ? jsonparam.getString("title") : "";
        String description= jsonparam.has("description") ? jsonparam.getString("description") : "";
        String backinfo = jsonparam.has("backInfo") ? jsonparam.getString("backInfo") : "";
        String iconfilepath = jsonparam.has("shareIcon") ? jsonparam.getString("shareIcon") : "";
        String cnextra = jsonparam.has("cnextra") ? jsonparam.getString("cnextra") : "";
        String downloadurl= jsonparam.has("url") ? jsonparam.getString("url") : "";

        registerLuaCFHandler(scriptHandler);

        // Same fallback as inviteCNHY: an empty or undecodable icon path gives the bundled
        // shareicon drawable.
        Bitmap bmp = "".equals(iconfilepath) ?
                BitmapFactory.decodeResource(mContext.getResources(), getIconID("shareicon")) :
                BitmapFactory.decodeFile(iconfilepath);
        if (bmp == null) {
            bmp = BitmapFactory.decodeResource(mContext.getResources(), getIconID("shareicon"));
        }

        byte[] thumbData = bmpToByteArray(bmp, true);
        bmp.recycle();

        Log.d("cninterface shareWebpage", downloadurl+","+description+","+title+","+backinfo);
        // Here the icon path goes to the SDK as well as its thumbnail bytes, so a path that fails
        // to decode is still passed on.
        sdkDirector.shareLink(mContext,1,downloadurl,iconfilepath,thumbData,description,title,backinfo,cnextra);

        sdkDirector.setShareCallBack(new SdkDirector.ShareCallBack() {
            @Override
            public void myShareBack(String result, String message) {
                // Lua receives "0" when the result is "onSuccess" and "-1" otherwise.
                String ret = "onSuccess".equals(result) ? "0" : "-1";
                luaFuncCallBack(ret);
            }
        });
    };
}
