package com.dalsalia.protostar.util;

import android.text.TextUtils;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** Counts from 10000 up in units of ten thousand with one decimal, e.g. 123456 gives "12.3万". */
    public static String redTicketRule(long count) {
        if (count < 10000) return String.valueOf(count);
        return (count / 1000) / 10 + "." + (count / 1000) % 10 + "万";
    }

    /** Names longer than five characters are cut to five and "..". */
    public static String nickNameRule(String name) {
        return name.length() > 5 ? name.substring(0, 5) + ".." : name;
    }
}
