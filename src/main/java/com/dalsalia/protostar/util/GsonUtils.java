/*
 * Delegates to GjsonUtil's shared Gson; malformed JSON throws JsonSyntaxException.
 */
package com.dalsalia.protostar.util;

/**
 * Same as GjsonUtil.fromJson.
 */
public class GsonUtils {
    public static <T> T fromJson(String json, Class<T> cls) {
        return GjsonUtil.fromJson(json, cls);
    }
}
