/*
 * Holds a shared extras map and a getPackageName entry point that both banner loaders call when an
 * ad's interaction type is 4.
 */
package com.dalsalia.huyusdk.bytedance;

import android.content.Context;

import com.dalsalia.huyusdk.base.IAD;

import java.util.HashMap;
import java.util.Map;

public class ByteDanceGetPkgUtil {

    public static Map<String, Object> extras = new HashMap<>();

    public static void getPackageName(final Context context, Object ob, final IAD iad) {
    }


}
