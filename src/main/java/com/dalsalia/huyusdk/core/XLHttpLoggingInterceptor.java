/*
 * Wraps okhttp's HttpLoggingInterceptor so that callers pick a level from this class's own enum
 * instead of okhttp's type.
 */
package com.dalsalia.huyusdk.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs the ad SDK's HTTP traffic through okhttp's logging interceptor.
 */
public class XLHttpLoggingInterceptor implements Interceptor {
    public enum Level {
        BODY
    }

    /**
     * okhttp's logger starts at level NONE, so until setLevel is called intercept passes traffic
     * through unlogged.
     */
    private final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

    public void setLevel(Level level) {
        // Maps by enum name, so each constant here must match an okhttp level name; BODY logs
        // headers and bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return logging.intercept(chain);
    }
}
