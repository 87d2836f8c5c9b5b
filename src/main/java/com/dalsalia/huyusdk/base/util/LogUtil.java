/*
 * Gates Logger output behind two flags. d, e and json print only when setLogOn has switched
 * logging on, or when AppDirHelper.isDebugOpen() returned true at class load, and they skip null
 * text. The first static block registers an AndroidLogAdapter once, with a pretty format tagged by
 * TAG.
 */
package com.dalsalia.huyusdk.base.util;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.dalsalia.huyusdk.utils.AppDirHelper;

public class LogUtil {
    private static String TAG = "xianlaisdk ";
    private static boolean sLogOn = false;

    static {
        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .tag(TAG)
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
    }

    private static boolean isDebugOpen = false;

    static{
        // Read once during class initialization; later changes in AppDirHelper are not seen.
        isDebugOpen=AppDirHelper.isDebugOpen();
    }

    public static void d(Object clazz, String logContent) {
        if ((sLogOn||isDebugOpen) && logContent != null) {
            Logger.d(logContent);
        }
    }
    public static void e(String logContent) {
        if ((sLogOn||isDebugOpen) && logContent != null) {
           Logger.e(logContent);
        }
    }

    public static void json(String info) {
        if ((sLogOn||isDebugOpen) && info != null) {
            Logger.json(info);
        }
    }

    public static boolean isLogOn() {
        return sLogOn||isDebugOpen;
    }

    /**
     * Changes only sLogOn, so passing false cannot silence logging enabled by isDebugOpen.
     */
    public static void setLogOn(boolean isLogOn) {
        sLogOn = isLogOn;
    }

}
