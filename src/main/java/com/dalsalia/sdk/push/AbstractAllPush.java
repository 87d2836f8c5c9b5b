package com.dalsalia.sdk.push;

import com.dalsalia.protostar.util.L;

/**
 * Push registration. No push SDK is in this build, so the signed-in user is only logged.
 */
public abstract class AbstractAllPush {
    private static final String TAG = "AbstractAllPush";

    public static void initUser(String userId, String isGuest) {
        L.i(TAG, "initUser userId:", userId, " isGuest:", isGuest);
    }
}
