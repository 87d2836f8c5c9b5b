// Stand-in for the ByteDance ad SDK: its entry, handing out the ad manager.
package com.ttshell.sdk.api.config;

import android.content.Context;

public class TTObSdk {
    private static final TTObManager MANAGER = new TTObManager();

    public static void init(Context context, TTObConfig config) {
    }

    public static TTObManager getAdManager() {
        return MANAGER;
    }
}
