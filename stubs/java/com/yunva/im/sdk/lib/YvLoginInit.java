// Stand-in for the YaYa (YunVa) voice SDK (voice service, not rebuilt): keeps the application and app id it was started with.
package com.yunva.im.sdk.lib;

import android.app.Application;

public class YvLoginInit {
    public static Application application;
    public static String appId;

    public static void initApplicationOnCreate(Application app, String yayaAppId) {
        application = app;
        appId = yayaAppId;
    }
}
