package org.cocos2dx.lua;

/**
 * The game bridge's build switches.
 */
public class XsdkConfig {
    /** YaYa voice chat: off, as its native library (YvImSdk) is not part of this build. */
    public static boolean useYaYa = false;

    public static boolean isUseYaYa() {
        return useYaYa;
    }
}
