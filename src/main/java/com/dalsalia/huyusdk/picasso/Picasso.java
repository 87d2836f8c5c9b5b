/*
 * Builds a single Picasso on first use and turns each load into the SDK's own RequestCreator
 * wrapper.
 */
package com.dalsalia.huyusdk.picasso;

import com.dalsalia.huyusdk.utils.AndroidUtils;

/**
 * The SDK's own entry to Picasso 2.71828: one Picasso built on the application context.
 */
public class Picasso {
    private static Picasso sInstance;
    private final com.squareup.picasso.Picasso picasso;

    private Picasso(com.squareup.picasso.Picasso picasso) {
        this.picasso = picasso;
    }

    /**
     * Synchronized, so concurrent first calls still build only one instance; AndroidUtils must
     * already hold the application context.
     */
    public static synchronized Picasso get() {
        if (sInstance == null) {
            sInstance = new Picasso(new com.squareup.picasso.Picasso.Builder(AndroidUtils.getApplicationContext()).build());
        }
        return sInstance;
    }

    public RequestCreator load(String path) {
        // Each load gives a new wrapper around Picasso's request.
        return new RequestCreator(picasso.load(path));
    }
}
