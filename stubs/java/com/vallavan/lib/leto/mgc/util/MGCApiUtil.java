// Stand-in for the Leto SDK's coin server calls: answered at once from the local balance MGCSharedModel.myCoin.
package com.vallavan.lib.leto.mgc.util;

import android.content.Context;
import android.util.Log;

import com.pelnefen.game.base.http.HttpCallbackDecode;
import com.vallavan.lib.leto.mgc.bean.AddCoinResultBean;
import com.vallavan.lib.leto.mgc.bean.PreAddCoinResultBean;
import com.vallavan.lib.leto.mgc.model.MGCSharedModel;

import java.util.UUID;

public class MGCApiUtil {

    private static final String TAG = "MGCApiUtil";

    /**
     * Adds coin to the balance; a coin of 0 or less is refused.
     */
    public static void addCoin(Context context, String appId, int coin, String token, int scene, HttpCallbackDecode callback) {
        if (coin <= 0) {
            callback.onFailure("-1", "invalid coin " + coin);
            return;
        }
        MGCSharedModel.myCoin += coin;
        AddCoinResultBean result = new AddCoinResultBean();
        result.setAdd_coins(coin);
        result.setTotal_coins(MGCSharedModel.myCoin);
        callback.onDataSuccess(result);
    }

    /**
     * One coin per minute of play, times the video ratio after a video (scene 2 or 3).
     */
    public static void preAddCoin(Context context, String appId, int todaySec, int gameSec, int scene, HttpCallbackDecode callback) {
        int multiple = scene == 1 ? 1 : MGCSharedModel.coinVideoRatio;
        PreAddCoinResultBean result = new PreAddCoinResultBean();
        result.setAdd_coins(gameSec / 60 * multiple);
        result.setCoins_multiple(multiple);
        result.setCoins_token(UUID.randomUUID().toString());
        callback.onDataSuccess(result);
    }

    public static void reportThirdpartyMintage(Context context, String appId, int gameSec, int coin, int scene) {
        Log.d(TAG, "mintage " + coin + " coins, scene " + scene + ", game " + gameSec + " s");
    }
}
