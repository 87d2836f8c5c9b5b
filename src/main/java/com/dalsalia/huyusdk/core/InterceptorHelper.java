package com.dalsalia.huyusdk.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * An interceptor the host may replace before the first ad request; by default it passes every
 * request on unchanged.
 */
public class InterceptorHelper {
    public static Interceptor sInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(chain.request());
        }
    };
}
