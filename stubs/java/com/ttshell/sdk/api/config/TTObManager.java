// Stand-in for the ByteDance ad SDK: the ad manager that makes loaders.
package com.ttshell.sdk.api.config;

import android.content.Context;

import com.ttshell.sdk.api.TTObNative;

public class TTObManager {

    public String getSDKVersion() {
        return "stand-in";
    }

    public TTObNative createObNative(Context context) {
        return new TTObNative(context);
    }
}
