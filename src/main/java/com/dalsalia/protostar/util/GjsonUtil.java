package com.dalsalia.protostar.util;

import com.google.gson.Gson;

/**
 * Gson in one call; a malformed text throws JsonSyntaxException.
 */
public class GjsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static String GsonString(Object object) {
        return GSON.toJson(object);
    }
}
