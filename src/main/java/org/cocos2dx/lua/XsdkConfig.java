package org.cocos2dx.lua;

/**
 * The game bridge's build switches.
 */
public class XsdkConfig {
    /** YaYa voice chat (its native library YvImSdk is loaded when the game starts). */
    public static boolean useYaYa = true;

    public static boolean isUseYaYa() {
        return useYaYa;
    }
}
