// Stand-in for the YouDao ad SDK: load errors.
package com.youdao.sdk.natives;

public enum NativeErrorCode {
    NETWORK_NO_FILL(3);

    private final int code;

    NativeErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
