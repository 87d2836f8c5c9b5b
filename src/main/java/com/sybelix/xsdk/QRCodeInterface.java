package com.sybelix.xsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;

/**
 * Lua bridge of the QR scanner: opens the scanner and hands what it reads to the Lua function
 * given at the opening, as {QR_funcType, QR_result}.
 */
public class QRCodeInterface {
    private static final int REQUEST_CODE_CAMERA = 1025;
    private static Activity mActivity;
    private static int _scanCallback = -1;
    private static String gameFuncPrefix = "";

    public static void init(Activity activity) {
        mActivity = activity;
    }

    /**
     * Opens the scanner, asking for the camera first when needed. A result starting with
     * funcPrefix is one of the game's own codes (GAME_FUNC); any other is shown (OTHER).
     */
    public static void openQRScan(String funcPrefix, int handler) {
        if (_scanCallback != -1) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(_scanCallback);
        }
        _scanCallback = handler;
        gameFuncPrefix = funcPrefix;
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startScan();
        } else {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
        }
    }

    /** The scanner opens whatever the answer: its gallery pick needs no camera. */
    public static void onRequestPermissionsResult(int requestCode) {
        if (requestCode == REQUEST_CODE_CAMERA) {
            startScan();
        }
    }

    private static void startScan() {
        mActivity.startActivity(new Intent(mActivity, QRScanActivity.class));
    }

    public static boolean isFuncOfGame(String result) {
        return !gameFuncPrefix.isEmpty() && result.startsWith(gameFuncPrefix);
    }

    public static String createJsonMessage(HashMap<String, String> map) {
        return new JSONObject(map).toString();
    }

    public static void postMsgToLua(final String msg) {
        ((AppActivity) mActivity).runOnGLThread(() -> Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_scanCallback, msg));
    }
}
