/*
 * Caches one initialised ad manager per app, keyed by appId joined with appName. The first request
 * for a key initialises the SDK with a fixed configuration and stores the manager it then returns.
 * Later requests with the same key reuse the stored manager without initialising again.
 */
package com.dalsalia.huyusdk.bytedance;

import android.content.Context;

import com.ttshell.sdk.api.config.TTObConfig;
import com.ttshell.sdk.api.config.TTObManager;
import com.ttshell.sdk.api.config.TTObSdk;
import com.dalsalia.huyusdk.base.util.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ByteDanceADManager {

    private static Map<String,TTObManager> mManagerHashMap = new ConcurrentHashMap<>();

    public static TTObManager getTTAdManager(Context context,String appId,String appName) {

        // The key is plain concatenation, e.g. appId "123" and appName "demo" give "123demo".
        String key = appId+appName;

        if (mManagerHashMap.get(key)==null) {
            // Apart from appId and appName, every key gets the same configuration: texture view
            // on, debug on, multi-process support off.
            TTObSdk.init(context, new TTObConfig.Builder()
                    .appId(appId)
                    .useTextureView(true)
                    .appName(appName)
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .allowShowPageWhenScreenLock(false)
                    .debug(true)
                    .directDownloadNetworkType(4, 3)
                    .supportMultiProcess(false)
                    .build());

            // The manager is fetched from the SDK right after init, so what is cached is whatever
            // the SDK hands back for that init.
            TTObManager ttObManager = TTObSdk.getAdManager();

            LogUtil.e("DUANJUN:"+ttObManager.getSDKVersion());

            mManagerHashMap.put(key,ttObManager);


        }
        // Read back from the map, so a new and an existing entry are returned by the same path.
        return mManagerHashMap.get(key);

    }

}
