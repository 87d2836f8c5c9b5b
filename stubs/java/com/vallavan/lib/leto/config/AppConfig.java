// Stand-in for the Leto SDK's per-game config; the game centre that fills it is not rebuilt.
package com.vallavan.lib.leto.config;

public class AppConfig {

    private String appId;
    private String clientKey;
    private int packageType;
    private String mgcGameVersion;
    private int compact;

    public String getAppId() {
        return appId;
    }

    public String getClientKey() {
        return clientKey;
    }

    public int getPackageType() {
        return packageType;
    }

    public String getMgcGameVersion() {
        return mgcGameVersion;
    }

    public int getCompact() {
        return compact;
    }
}
