package com.dalsalia.protostar.util;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.dalsalia.protostar.app.MyApp;

import org.cocos2dx.lua.ConstString;

/**
 * The app's resources without a Context at hand, and the stand-in-build flag.
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return MyApp.mContext.getString(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(MyApp.mContext, resId);
    }

    /** True in the stand-in ("tishen") build. */
    public static boolean isTiShen() {
        return ConstString.isTiShen;
    }
}
