/*
 * Loads players' head pictures into image views through Glide, falling back to a default resource.
 * It remembers each view it started a load for, so destroy() can clear them all at once.
 */
package com.dalsalia.protostar.hall.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Players' heads in the hall ticker: the picture at a URL, or the default one; destroy() stops
 * the loads still under way.
 */
public class AchievementFresh {
    private static final AchievementFresh INSTANCE = new AchievementFresh();
    /**
     * Weak keys let a view that nothing else holds drop out of the set without destroy().
     */
    private final Set<ImageView> mTargets = Collections.newSetFromMap(new WeakHashMap<>());

    public static AchievementFresh getInstance() {
        return INSTANCE;
    }

    public static void showImage(Context context, int defaultRes, String url, ImageView iv) {
        // A null or empty URL sets the default at once and is not tracked, since no load is
        // started.
        if (TextUtils.isEmpty(url)) {
            iv.setImageResource(defaultRes);
            return;
        }
        INSTANCE.mTargets.add(iv);
        // The application context ties the request to the app's lifetime, not to a screen's, so it
        // stays until cleared here.
        Glide.with(context.getApplicationContext()).load(url).placeholder(defaultRes).error(defaultRes).into(iv);
    }

    public void destroy() {
        for (ImageView iv : mTargets) {
            Glide.with(iv.getContext().getApplicationContext()).clear(iv);
        }
        mTargets.clear();
    }
}
