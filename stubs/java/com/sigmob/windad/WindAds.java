// Stand-in for the Sigmob ad SDK: its entry; init keeps the application context the stand-in's ads are made with.
package com.sigmob.windad;

import android.content.Context;

public class WindAds {
    private static Context sContext;

    public static void init(Context context, String appId, String appKey) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
