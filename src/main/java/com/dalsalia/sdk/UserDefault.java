/*
 * Every call opens the shared preferences file named Cocos2dxPrefsFile through the application
 * context, and reads or writes one string or int by key. Setters use apply, which updates the
 * in-memory preferences at once and writes to disk in the background.
 */
package com.dalsalia.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalsalia.protostar.app.MyApp;

/**
 * Static key/value store in the preferences file the Cocos2d-x engine also uses.
 */
public class UserDefault {

    private static SharedPreferences sp() {
        return MyApp.mContext.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
    }

    public static String getStringForKey(String key, String def) {
        return sp().getString(key, def);
    }

    public static void setStringForKey(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static int getIntegerForKey(String key, int def) {
        // getInt throws ClassCastException when the key already holds a value of another type,
        // such as a string.
        return sp().getInt(key, def);
    }

    public static void setIntegerForKey(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }
}
