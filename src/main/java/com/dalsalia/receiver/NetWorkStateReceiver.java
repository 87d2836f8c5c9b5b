/*
 * Reacts to network broadcasts: it warns by toast whenever the device is offline. On a
 * connectivity change it starts GameFilePreDownLoadService when an active network is available and
 * stops it otherwise. The rest only logs the network type and, for Wi-Fi on Android 6.0 or later,
 * whether the system has validated the connection.
 */
package com.dalsalia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.NetworkUtils;
import com.dalsalia.protostar.util.ToastUtils;
import com.dalsalia.sdk.GameFilePreDownLoadService;

public class NetWorkStateReceiver extends BroadcastReceiver {
    public static final String TAG = NetWorkStateReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        //先判断有没有网络  网络连接异常
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showToast(MyApp.mContext, "网络异常，请检查网络");
        }

        //获取到系统下发的广播内容
        String action = intent.getAction();
        //网络连接管理器
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        //判断网络状态是否发生变化 （已连接/已断开）
        if (action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            //获取到当前的网络信息
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // startService is called again on each such broadcast while a network is available.
            if (info != null && info.isAvailable()) {
                //启动服务下载游戏缓存文件
                GameFilePreDownLoadService.startService(context);
                //已连接网络
                int netType = info.getType();
                // Only mobile and Wi-Fi are logged; other network types still start the service
                // but log nothing.
                switch (netType) {
                    //移动网络
                    case ConnectivityManager.TYPE_MOBILE:
                        L.d(TAG, "移动网络");
                        break;
                    //wifi网络
                    case ConnectivityManager.TYPE_WIFI:
                        L.d(TAG, "wifi网络");

                        // getActiveNetwork and getNetworkCapabilities need API 23, so older
                        // devices skip the validation check.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            NetworkCapabilities networkCapabilities =
                                    connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                            // VALIDATED means the system confirmed internet access over this
                            // network; without it the Wi-Fi may still need a sign-in page.
                            if (networkCapabilities != null && networkCapabilities.hasCapability(
                                    NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                                L.d(TAG, "信息如下====>" + "wifi网络认证通过");

                            } else {
                                L.d(TAG, "信息如下====>" + "wifi网络需要认证");

                            }
                        }
                        break;
                }
            } else {
                //停止服务下载游戏缓存文件
                GameFilePreDownLoadService.stopService();
                L.d(TAG, "无网络");
                // 无网络状态
            }
        }
    }


}
