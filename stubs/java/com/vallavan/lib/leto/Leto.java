// Stand-in for the Leto mini-game centre SDK entry: the game centre is not rebuilt, starting it is only recorded.
package com.vallavan.lib.leto;

import android.content.Context;

import com.vallavan.lib.leto.mgc.thirdparty.IMintage;

public class Leto {

    private static Leto sInstance;
    private boolean mGameCenterStarted;

    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new Leto();
        }
    }

    public static Leto getInstance() {
        return sInstance;
    }

    public void startGameCenter(Context context) {
        mGameCenterStarted = true;
    }

    public boolean isGameCenterStarted() {
        return mGameCenterStarted;
    }

    /**
     * The host app's coin issuer. This app hands in none, so coins go through MGCApiUtil.
     */
    public IMintage getThirdpartyMintage() {
        return null;
    }
}
