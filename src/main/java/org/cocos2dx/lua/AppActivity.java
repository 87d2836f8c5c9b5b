package org.cocos2dx.lua;

import android.os.Bundle;

import com.dalsalia.sdk.AbstractTimeMeasure;
import com.sybelix.xsdk.CNInterface;
import com.sybelix.xsdk.InkeInterface;
import com.sybelix.xsdk.QRCodeInterface;
import com.sybelix.xsdk.ShareInterface;
import com.sybelix.xsdk.SplashADInterface;
import com.sybelix.xsdk.YayaInterface;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.ResizeLayout;

/**
 * The game screen. It starts the bridges the Lua game calls, and keeps the game's end result (JSON)
 * for the hall to read on return.
 */
public class AppActivity extends Cocos2dxActivity {
    private static String gameEndJson = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashADInterface.init(this);
        ShareInterface.init(this);
        CNInterface.initCNInterface(this);
        YayaInterface.init(this);
        QRCodeInterface.init(this);
        InkeInterface.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SplashADInterface.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SplashADInterface.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        QRCodeInterface.onRequestPermissionsResult(requestCode);
    }

    /** The way back to the hall, whose onResume ends this measure. */
    @Override
    public void finish() {
        AbstractTimeMeasure.start("GAME_END");
        super.finish();
    }

    public ResizeLayout getMframeLayout() {
        return mFrameLayout;
    }

    public static String getGameEndJson() {
        return gameEndJson;
    }

    public static void setGameEndJson(String json) {
        gameEndJson = json;
    }
}
