package com.dalsalia.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.util.download.Downloader;

/**
 * Pre-downloads the promoted games' files while a network is up: each start runs the downloader's
 * silent queue, which loads on Wi-Fi only.
 */
public class GameFilePreDownLoadService extends Service {

    public static void startService(Context context) {
        context.startService(new Intent(context, GameFilePreDownLoadService.class));
    }

    public static void stopService() {
        MyApp.mContext.stopService(new Intent(MyApp.mContext, GameFilePreDownLoadService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Downloader.getInstance().onInternetChange();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
