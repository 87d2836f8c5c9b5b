package com.dalsalia.huyusdk.utils;

import okio.ByteString;

public class Md5Utils {
    /**
     * Lower-case hex MD5 of the UTF-8 bytes, the same key the video cache and Picasso use.
     */
    public static String string2MD5(String text) {
        return ByteString.encodeUtf8(text).md5().hex();
    }
}
