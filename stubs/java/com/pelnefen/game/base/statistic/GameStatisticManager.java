// Stand-in for the game base's statistics upload: the coin log is written to the log only.
package com.pelnefen.game.base.statistic;

import android.content.Context;
import android.util.Log;

public class GameStatisticManager {

    public static void statisticCoinLog(Context context, String appId, int event, String clientKey, int packageType,
                                        String mgcGameVersion, boolean coinFloat, int coin, int coinType, int coinRatio,
                                        int compact, int scene) {
        Log.d("GameStatisticManager", "coin log " + appId + " event " + event + " coin " + coin + " x" + coinRatio);
    }
}
