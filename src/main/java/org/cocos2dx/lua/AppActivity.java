package org.cocos2dx.lua;

import android.content.Intent;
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
 * The game screen. It starts the bridges the Lua game calls, keeps the game type the hall opened it
 * with (intent extra "gameType") for Lua to read, and keeps the game's end result (JSON) for the hall
 * to read on return.
 */
public class AppActivity extends Cocos2dxActivity {
    private static String gameEndJson = "";
    private static String gameType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keepGameType(getIntent());
        SplashADInterface.init(this);
        ShareInterface.init(this);
        CNInterface.initCNInterface(this);
        YayaInterface.init(this);
        QRCodeInterface.init(this);
        InkeInterface.init(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        keepGameType(intent);
    }

    private static void keepGameType(Intent intent) {
        String type = intent.getStringExtra("gameType");
        gameType = type == null ? "" : type;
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

    /** The game or page the hall opened the game with ("" for the game's own start), e.g. "-giftMarket". */
    public static String getGameType() {
        return gameType;
    }

    public static String getGameEndJson() {
        return gameEndJson;
    }

    public static void setGameEndJson(String json) {
        gameEndJson = json;
    }
}
