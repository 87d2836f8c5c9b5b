// Stand-in for blankj utilcode's StringUtils (served only with androidx): the one method the ad SDK calls.
package com.blankj.utilcode.util;

public final class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
