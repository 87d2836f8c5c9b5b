package com.dalsalia.sdk;

import android.os.SystemClock;

import com.dalsalia.protostar.util.L;

import java.util.HashMap;
import java.util.Map;

/**
 * Named time measures: start(key) marks the time, end(key) logs how long it took and drops it.
 */
public abstract class AbstractTimeMeasure {
    private static final String TAG = "TimeMeasure";
    private static final Map<String, Long> starts = new HashMap<>();

    public static void start(String key) {
        starts.put(key, SystemClock.elapsedRealtime());
    }

    public static boolean hasKey(String key) {
        return starts.containsKey(key);
    }

    public static void end(String key) {
        Long start = starts.remove(key);
        if (start != null) L.i(TAG, key, " ms:", SystemClock.elapsedRealtime() - start);
    }
}
