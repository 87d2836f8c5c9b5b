/*
 * Gives the folder under the app's cache directory where Picasso's downloader keeps images.
 */
package com.dalsalia.huyusdk.picasso;

import android.content.Context;

import java.io.File;

public class Utils {
    /**
     * The folder Picasso's downloader caches images in.
     */
    public static File createDefaultCacheDir(Context context) {
        File cache = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
        // An existing folder is fine; the mkdirs result is not checked, so the File is returned
        // either way.
        cache.mkdirs();
        return cache;
    }
}
