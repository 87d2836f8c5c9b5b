package org.cocos2dx.lua;

/**
 * The app's build constants: project flavour, channel, ad mids and sign-in ids.
 */
public class ConstString {
    /** Project flavour: guandan, doudizhu, pdk, mahjong or xiongmao. */
    public static String projectName = "guandan";
    public static String channelName = "official";
    public static String subChannelID = "1001";
    public static boolean isTiShen = false;
    public static boolean aliSDK = false;

    public static String wxAPPID = "WX_APP_ID_PLACEHOLDER";
    public static String adAppId = "1001";
    public static String adAppKey = "AD_APP_KEY_PLACEHOLDER";
    public static String splashAdMid = "5";
    public static String videoAdMidHall = "6";
    public static String insertAdMidHall = "84";
    public static String bannerAdHall = "83";
    public static String tuiAdMidHall = "86";
    public static String h5FeedAd = "85";

    /** Card games (guandan, doudizhu, pdk) count their energy as vitality instead of peas. */
    public static boolean isChess() {
        return "guandan".equals(projectName) || "doudizhu".equals(projectName) || isPDK();
    }

    public static boolean isPDK() {
        return "pdk".equals(projectName);
    }

    public static boolean isMahjong() {
        return "mahjong".equals(projectName);
    }

    public static boolean isXiongMao() {
        return "xiongmao".equals(projectName);
    }
}
