// Stand-in for the ByteDance ad SDK: its set-up options (the stand-in needs none of them).
package com.ttshell.sdk.api.config;

/**
 * Every setter here drops its value and build() gives an empty config, where the SDK's builder
 * keeps each value for init.
 */
public class TTObConfig {

    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public TTObConfig build() {
            return new TTObConfig();
        }
    }
}
