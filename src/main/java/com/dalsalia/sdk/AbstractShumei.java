/*
 * Starts the SmAntiFraud SDK from a Context and exposes the device id it assigns. init fills an
 * option set with the organization, channel and GameConfig.appId, creates the SDK, and registers a
 * callback that only logs the server-side id or error code. getDeviceId reads the id straight from
 * the SDK on every call and logs it.
 */
package com.dalsalia.sdk;

import android.content.Context;
import android.util.Log;

import com.ishumei.smantifraud.SmAntiFraud;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.L;

public abstract class AbstractShumei {

    private static String TAG = AbstractShumei.class.getSimpleName();
    private static boolean hasInited = false;

    public static void init (Context context){

        String organization = "YOUR_SHUMEI_ORGANIZATION";
        String channel = "zhubao";
        try {
            SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
            option.setOrganization(organization);
            //设置渠道号
            option.setChannel(channel);
            option.setAppId(GameConfig.appId);
            //初始化
            SmAntiFraud.create(context, option);
            SmAntiFraud.registerServerIdCallback(new SmAntiFraud.IServerSmidCallback() {
                @Override
                public void onSuccess(String smid) {
                    L.i(TAG, "get device id from ShuMei:", smid);
                }

                @Override
                public void onError(int i) {
                    L.i(TAG, "get device id from ShuMei failed:", i);
                }
            });

            Log.d(TAG, "AbstractShumei init");
            // Set only when every SDK call above returned without throwing. Any Exception is
            // printed and swallowed, so init never passes one to its caller.
            hasInited = true;

        }catch (Exception e){
            e.printStackTrace();
        }

        // Debug builds read the id right after setup, even when setup threw.
        if (GameConfig.isDebug){

            String deviceId = SmAntiFraud.getDeviceId();
            Log.d(TAG, "got shumie deviceid: " + deviceId);
        }
    }

    public static String getDeviceId(){

        String deviceId = SmAntiFraud.getDeviceId();
        Log.d(TAG, "got shumie deviceid: " + deviceId);
        return deviceId;
    }
}
