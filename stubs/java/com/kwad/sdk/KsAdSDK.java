// Stand-in for the Kuaishou (KS) ad SDK: its entry; init keeps the application context the stand-in's ads are made with.
package com.kwad.sdk;

import android.content.Context;

import com.kwad.sdk.export.i.IAdRequestManager;

public class KsAdSDK {
    private static Context sContext;

    public static void init(Context context, String appId) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static IAdRequestManager getAdManager() {
        return new IAdRequestManager();
    }
}
