/*
 * Launches AppActivity from the intents AppUtil starts on a plain hall activity, as the hall
 * would. The first test covers the game type set at launch and by a new intent, the root layout,
 * the permission request, a message posted to Lua, and the end-of-game record after finish. The
 * second checks that YaYa voice is initialised with the game's application and app id.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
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
import com.yunva.im.sdk.lib.YvLoginInit;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

/** The game screen on the engine stand-in; YaYa voice. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void gameStartsTheBridgesAndLeavesItsEndForTheHall() {
        Activity hall = Robolectric.buildActivity(Activity.class).setup().get();
        // AppUtil starts the game from the hall; the hall's shadow then hands over that intent to
        // build the game activity.
        AppUtil.openMainGame(hall, "-giftMarket");
        ActivityController<AppActivity> controller =
                Robolectric.buildActivity(AppActivity.class, shadowOf(hall).getNextStartedActivity()).setup();
        AppActivity game = controller.get();
        assertEquals("-giftMarket", AppActivity.getGameType());
        AppUtil.openXiongMaoRoomGame(hall, "", "123456");
        // A room intent sent to the running game replaces its type; an empty first argument and
        // room 123456 give "-JoinRoom:123456".
        controller.newIntent(shadowOf(hall).getNextStartedActivity());
        assertEquals("-JoinRoom:123456", AppActivity.getGameType());

        // The frame layout must be the first child of the content view.
        assertSame(game.getMframeLayout(), ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
        // The exact order of the three permissions is part of the check.
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(shadowOf(game).getLastRequestedPermission().requestedPermissions));
        // Cleared so the list for handle 7 holds only the message posted below.
        Cocos2dxLuaJavaBridge.received.clear();
        Cocos2dxLuaJavaBridge.released.clear();
        SplashADInterface.postMsgToLua(7, "hello");
        // The message reaches Lua through the main looper, so it only arrives after idle runs the
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("hello"), Cocos2dxLuaJavaBridge.received.get(7));

        AppActivity.setGameEndJson("{\"keyId\":\"101\"}");
        game.finish();
        assertTrue(game.isFinishing());
        // Finishing records a GAME_END key in AbstractTimeMeasure.
        assertTrue(AbstractTimeMeasure.hasKey("GAME_END"));
        // The end-of-game JSON is still readable after finish.
        assertEquals("{\"keyId\":\"101\"}", AppActivity.getGameEndJson());
    }

    /** Robolectric stands in for the device's library loader in the bridge's package (robolectric.properties). */
    @Test
    public void yayaVoiceStartsWithTheGame() {
        Activity hall = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtil.openMainGame(hall);
        AppActivity game = Robolectric.buildActivity(AppActivity.class, shadowOf(hall).getNextStartedActivity()).setup().get();
        // The voice SDK must receive the game's application object and the app id.
        assertSame(game.getApplication(), YvLoginInit.application);
        assertEquals("YOUR_YAYA_APP_ID", YvLoginInit.appId);
    }
}
