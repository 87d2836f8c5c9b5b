package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.sdk.AbstractTimeMeasure;
import com.sybelix.xsdk.SplashADInterface;
import com.sybelix.xsdk.YayaInterface;
import com.yunva.im.sdk.lib.YvLoginInit;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/** D1: the game screen on the engine stand-in; D5: YaYa voice. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void gameStartsTheBridgesAndLeavesItsEndForTheHall() {
        Activity hall = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtil.openMainGame(hall, "-giftMarket");
        AppActivity game = Robolectric.buildActivity(AppActivity.class, shadowOf(hall).getNextStartedActivity()).setup().get();

        assertSame(game.getMframeLayout(), ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(shadowOf(game).getLastRequestedPermission().requestedPermissions));
        Cocos2dxLuaJavaBridge.received.clear();
        Cocos2dxLuaJavaBridge.released.clear();
        SplashADInterface.postMsgToLua(7, "hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("hello"), Cocos2dxLuaJavaBridge.received.get(7));
        assertNull(YvLoginInit.application);

        AppActivity.setGameEndJson("{\"keyId\":\"101\"}");
        game.finish();
        assertTrue(game.isFinishing());
        assertTrue(AbstractTimeMeasure.hasKey("GAME_END"));
        assertEquals("{\"keyId\":\"101\"}", AppActivity.getGameEndJson());
    }

    /** Robolectric stands in for the device's library loader in the bridge's package. */
    @Test
    @Config(instrumentedPackages = "com.sybelix.xsdk")
    public void yayaVoiceStartsWithTheGameWhenSwitchedOn() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        XsdkConfig.useYaYa = true;
        try {
            YayaInterface.init(game);
        } finally {
            XsdkConfig.useYaYa = false;
        }
        assertSame(game.getApplication(), YvLoginInit.application);
        assertEquals("YOUR_YAYA_APP_ID", YvLoginInit.appId);
    }
}
