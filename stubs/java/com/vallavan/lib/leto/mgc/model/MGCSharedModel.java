// Stand-in for the Leto SDK's shared game-centre state; myCoin is also the local coin balance MGCApiUtil keeps.
package com.vallavan.lib.leto.mgc.model;

import android.content.Context;

public class MGCSharedModel {

    public static int myCoin;
    public static int coinRmbRatio = 100;
    public static int coinVideoRatio;
    public static int leftVideoTimes;
    public static boolean adEnabled;
    public static boolean thirdpartyCoin;

    /**
     * The coin float belongs to the game centre, which is not rebuilt.
     */
    public static boolean shouldShowCoinFloat(Context context) {
        return false;
    }
}
