/*
 * Every read and write first goes through sp(), which compares the stored "day" stamp with today's
 * date and wipes the store when they differ, so callers never reset anything themselves. Counts
 * are stored under a kind prefix joined to the mid, and times under "time_" in front of that same
 * key.
 */
package com.dalsalia.huyusdk.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalsalia.huyusdk.utils.AndroidUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's request, show and click counts per mid, and the last request and show times. All of it
 * is cleared when the day changes.
 */
public class DayPreferenceHelper {
    /**
     * The prefixes are public so callers can pass them to getCount and getLastTime; a key is the
     * prefix followed directly by the mid, e.g. "request_" and "12" give "request_12".
     */
    public static final String REQUEST = "request_";
    public static final String SHOW = "show_";
    public static final String CLICK = "click_";

    private static SharedPreferences sp() {
        SharedPreferences sp = AndroidUtils.getApplicationContext().getSharedPreferences("hys_day", Context.MODE_PRIVATE);
        // The date is formatted in the device's default time zone with ASCII digits, so the stamp
        // changes at local midnight; a stamp written yesterday no longer matches.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!day.equals(sp.getString("day", ""))) {
            // commit writes synchronously, so the clear and the new stamp are stored before the
            // caller's own edit runs.
            sp.edit().clear().putString("day", day).commit();
        }
        return sp;
    }

    private static void add(String kind, String mid) {
        SharedPreferences sp = sp();
        // A missing key reads as 0, so the first call of the day stores 1.
        sp.edit().putInt(kind + mid, sp.getInt(kind + mid, 0) + 1).apply();
    }

    public static int getCount(String kind, String mid) {
        return sp().getInt(kind + mid, 0);
    }

    public static void setRequestCount(String mid) {
        add(REQUEST, mid);
    }

    public static void setShowCount(String mid) {
        add(SHOW, mid);
    }

    public static void setClickCount(String mid) {
        add(CLICK, mid);
    }

    public static long getLastTime(String kind, String mid) {
        return sp().getLong("time_" + kind + mid, 0);
    }

    public static void setLastRequestTime(String mid, long time) {
        sp().edit().putLong("time_" + REQUEST + mid, time).apply();
    }

    public static void setLastShowTime(String mid, long time) {
        sp().edit().putLong("time_" + SHOW + mid, time).apply();
    }
}
