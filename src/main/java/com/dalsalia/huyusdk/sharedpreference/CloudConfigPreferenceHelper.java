package com.dalsalia.huyusdk.sharedpreference;

/**
 * Keeps the cloud config (CloudControllerConfig as JSON) beside the ad configs, under a key no
 * mid takes.
 */
public class CloudConfigPreferenceHelper {
    private static final String KEY = "cloud_config";

    public static String getCloudControllerConfig() {
        return AdConfigPreferenceHelper.getAdConfig(KEY);
    }

    public static void setCloudControllerConfig(String config, int expiredSeconds) {
        AdConfigPreferenceHelper.setAdConfig(KEY, config, expiredSeconds);
    }

    public static boolean isExpired() {
        return AdConfigPreferenceHelper.isExpired(KEY);
    }
}
