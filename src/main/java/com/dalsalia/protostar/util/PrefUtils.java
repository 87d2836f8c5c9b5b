/*
 * Reads and writes the app's settings in one private SharedPreferences file: strings, booleans,
 * times and JSON beans, plus named keys for the center background, share-sign result and account
 * bindings. Every write goes through apply, so it returns before the value reaches disk, while
 * later reads in the process already see it.
 */
package com.dalsalia.protostar.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * The app's key/value settings, all in one preferences file.
 */
public class PrefUtils {
    private static final String FILE = "protostar_config";

    /**
     * Looked up by name on each call; the system hands back the same instance for a file within a
     * process.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getName(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static void setName(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /** The bean saved as JSON under key; null when nothing, or nothing readable, is saved. */
    public static <T> T getBean(Class<T> cls, Context context, String key) {
        try {
            // Gson answers null for the empty text of a missing key, so only malformed text
            // reaches the catch.
            return new Gson().fromJson(getName(context, key, ""), cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Clears every key in the file, including first-run flags and stored times, so getFirstBoolean
     * answers def again.
     */
    public static void clearSP(Context context) {
        sp(context).edit().clear().apply();
    }

    /** True until first asked for: the first call answers def and stores false. */
    public static boolean getFirstBoolean(Context context, String key, boolean def) {
        // Whatever def is, every call after the first returns false once it is stored; def matters
        // only on the first call.
        boolean first = sp(context).getBoolean(key, def);
        sp(context).edit().putBoolean(key, false).apply();
        return first;
    }

    public static long getTime(Context context, String key) {
        return sp(context).getLong(key, 0);
    }

    /** Stores the current time under key. */
    public static void setTime(Context context, String key) {
        // Wall-clock milliseconds, so getTime answers 0 for a key never set.
        sp(context).edit().putLong(key, System.currentTimeMillis()).apply();
    }

    public static String getCenterBgUrl(Context context) {
        return getName(context, "centerBgUrl", "");
    }

    public static void setCenterBgUrl(Context context, String url) {
        setName(context, "centerBgUrl", url);
    }

    public static String getCenterBgPath(Context context) {
        return getName(context, "centerBgPath", "");
    }

    public static void setCenterBgPath(Context context, String path) {
        setName(context, "centerBgPath", path);
    }

    public static String getShareSignResultInfo(Context context) {
        return getName(context, "shareSignResultInfo", "");
    }

    public static void setShareSignResultInfo(Context context, String info) {
        setName(context, "shareSignResultInfo", info);
    }

    public static void setIsBindIphone(Context context, boolean bind) {
        sp(context).edit().putBoolean("isBindIphone", bind).apply();
    }

    public static void setIsBindIdCard(Context context, boolean bind) {
        sp(context).edit().putBoolean("isBindIdCard", bind).apply();
    }

    public static void setIdCardName(Context context, String name) {
        setName(context, "idCardName", name);
    }

    public static void setIphoneNum(Context context, String phone) {
        setName(context, "iphoneNum", phone);
    }

    /**
     * Unlike the fixed keys above, setIsBindWx takes its key from the caller, as setWxHead and
     * setWxName do.
     */
    public static void setIsBindWx(Context context, String key, boolean bind) {
        sp(context).edit().putBoolean(key, bind).apply();
    }

    public static void setWxHead(Context context, String key, String url) {
        setName(context, key, url);
    }

    public static void setWxName(Context context, String key, String name) {
        setName(context, key, name);
    }
}
