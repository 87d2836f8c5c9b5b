/*
 * Gives the Android release string and the telephony device id.
 */
package com.dalsalia.protostar.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class SystemUtil {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The device id, or "" without the phone-state permission. */
    public static String getIMEI(Context context) {
        try {
            // Without the phone-state permission this throws SecurityException, caught below; a
            // null id also becomes "".
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }
}
