package com.dalsalia.protostar.util;

/**
 * Guards buttons against double taps.
 */
public class NoFastClickUtils {
    private static long lastClickTime;

    /** True when at least one second has passed since the last call. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean valid = now - lastClickTime >= 1000;
        lastClickTime = now;
        return valid;
    }

    /** True when at least ms have passed since the last valid click. */
    public static boolean validClick(int ms) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < ms) return false;
        lastClickTime = now;
        return true;
    }
}
