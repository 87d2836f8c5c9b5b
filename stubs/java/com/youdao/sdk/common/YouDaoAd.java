// Stand-in for the YouDao ad SDK: its set-up (the stand-in needs none).
package com.youdao.sdk.common;

import android.content.Context;

public class YouDaoAd {

    public static void init(Context context) {
    }
}
