/*
 * Opens the Leto game center, initializing the library with the same context just before the
 * launch call.
 */
package com.dalsalia.huyusdk;

import android.content.Context;

import com.vallavan.lib.leto.Leto;

public class LetoAd {

    public static void startGameCenter(Context context) {
        // 1. 初始化乐动SDK
        Leto.init(context);
        // 2. 启动游戏中心
        Leto.getInstance().startGameCenter(context);
    }

}
