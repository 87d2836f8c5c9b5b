/*
 * Passes through the network type that the YouDao request bean reports.
 */
package com.dalsalia.huyusdk.utils;

import com.dalsalia.huyusdk.bean.YouDaoRequest;

public class NetUtils {
    /**
     * 0 unknown, 1 ethernet, 2 wifi, 3 mobile.
     */
    public static int getNetState() {
        return YouDaoRequest.getNetworkType();
    }
}
