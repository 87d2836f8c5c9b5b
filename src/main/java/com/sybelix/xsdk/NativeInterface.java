/*
 * Static helpers the game bridge calls through the application context. They provide a device id
 * kept in the openudid preferences, copy text to the clipboard, and report the current network
 * type.
 */
package com.sybelix.xsdk;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.dalsalia.protostar.app.MyApp;

import java.util.UUID;

/**
 * Static device calls of the game bridge.
 */
public class NativeInterface {

    /** The device's id, made once (Android id, else random) and kept. */
    public static String getOpenUDID() {
        SharedPreferences prefs = MyApp.mContext.getSharedPreferences("openudid", Context.MODE_PRIVATE);
        String id = prefs.getString("openudid", null);
        // Only the first call fills the id. Later calls return the kept value, even if ANDROID_ID
        // has changed since.
        if (id == null) {
            id = Settings.Secure.getString(MyApp.mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A random UUID is used when the system gives no Android id, so the result is never
            // null.
            if (id == null) id = UUID.randomUUID().toString();
            // apply writes in the background, but the value is already in the in-memory
            // preferences for the next call.
            prefs.edit().putString("openudid", id).apply();
        }
        return id;
    }

    public static void copyStr(String text) {
        ClipboardManager clipboard = (ClipboardManager) MyApp.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the whole primary clip. "text" is only the clip's label, not its content.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** "WIFI", "MOBILE" or "NONE". */
    public static String getInternetStatus() {
        ConnectivityManager cm = (ConnectivityManager) MyApp.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network counts as NONE, and so does a network that is not connected.
        if (info == null || !info.isConnected()) return "NONE";
        // Every connected type other than TYPE_WIFI reports MOBILE, Ethernet and VPN included.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
