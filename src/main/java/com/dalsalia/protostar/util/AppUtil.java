package com.dalsalia.protostar.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.cocos2dx.lua.AppActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * App-wide helpers: the user's guest state, analytics events and bundled assets.
 */
public class AppUtil {

    public static boolean isGuest() {
        return DataMgr.getInstance().getIsGuest() == 1;
    }

    /** One analytics event: function key, button key and action (logged, no analytics service here). */
    public static void dataLog(String funcKey, String btnKey, String action) {
        L.i("dataLog", funcKey, " ", btnKey, " ", action, " user:", DataMgr.getInstance().getUserLocalId());
    }

    /** The same with the three codes joined by spaces, as in AppDataLogCode. */
    public static void dataLog(String codes) {
        String[] c = codes.split(" ");
        dataLog(c[0], c.length > 1 ? c[1] : "", c.length > 2 ? c[2] : "");
    }

    public static void openMainGame(Activity activity) {
        openMainGame(activity, "");
    }

    /** Opens the game screen; gameType (may be empty) names the game or page to open in it. */
    public static void openMainGame(Activity activity, String gameType) {
        activity.startActivity(new Intent(activity, AppActivity.class).putExtra("gameType", gameType));
    }

    /** The text of an asset, or "" when it is missing. */
    public static String getJson(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
