package com.dalsalia.protostar.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file.
 */
public class SharedPreferencesHelper {
    private final SharedPreferences prefs;

    public SharedPreferencesHelper(Context context, String fileName) {
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /** The stored value, or def when the key is not stored. */
    public Object getSharedPreference(String key, Object def) {
        Object value = prefs.getAll().get(key);
        return value != null ? value : def;
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
