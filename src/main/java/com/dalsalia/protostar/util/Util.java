package com.dalsalia.protostar.util;

import com.dalsalia.protostar.BuildConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class Util {

    /** True in the Hunan mahjong build. */
    public static boolean isMahjonghnsy() {
        return "com.dalsalia.mahjonghnsy".equals(BuildConfig.APPLICATION_ID);
    }

    /** The URL-decoded text; null stays null, and a malformed text is kept as it is. */
    public static String urlDecode(String text) {
        if (text == null) return null;
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
