package com.sybelix.xsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The game bridge tests' setting: the game screen on the engine stand-in, the function handles Lua
 * hands over, and what each of them received.
 */
abstract class LuaTestBase {
    private static int lastHandle;
    ActivityController<AppActivity> controller;
    AppActivity game;

    @Before
    public void startGame() {
        Cocos2dxLuaJavaBridge.received.clear();
        Cocos2dxLuaJavaBridge.released.clear();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        game = controller.get();
        shadowOf(game).clearNextStartedActivities();
    }

    /** A new function handle, as Lua makes one for each function it passes. */
    static int fn() {
        return ++lastHandle;
    }

    /** What the Lua function got, once the GL thread (the main looper here) has run. */
    static List<String> lua(int handle) {
        shadowOf(Looper.getMainLooper()).idle();
        return Cocos2dxLuaJavaBridge.received.getOrDefault(handle, Collections.emptyList());
    }

    static String field(String json, String name) throws Exception {
        return new JSONObject(json).getString(name);
    }

    /** The screen that from started, set up. */
    static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Waits with the clock running about as fast as real time (the ad SDKs answer after delays). */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
