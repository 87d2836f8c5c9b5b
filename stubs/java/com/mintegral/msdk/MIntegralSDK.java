// Stand-in for the Mintegral ad SDK: its set-up (the stand-in needs none).
package com.mintegral.msdk;

import android.content.Context;

public class MIntegralSDK {

    public static void init(String appId, Context context) {
    }
}
