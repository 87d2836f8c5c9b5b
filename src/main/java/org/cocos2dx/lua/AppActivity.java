package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game screen. The game's end result (JSON) is kept here for the hall to read on return.
 */
public class AppActivity extends Cocos2dxActivity {
    private static String gameEndJson = "";

    public static String getGameEndJson() {
        return gameEndJson;
    }

    public static void setGameEndJson(String json) {
        gameEndJson = json;
    }
}
