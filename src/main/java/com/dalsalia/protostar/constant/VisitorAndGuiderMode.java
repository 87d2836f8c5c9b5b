package com.dalsalia.protostar.constant;

/**
 * Login flow modes the server turns on: in visitor new mode guests use the hall and games, in
 * guider new mode a newbie's guide ends once the hall is opened. Both are off until set.
 */
public class VisitorAndGuiderMode {
    public static boolean visitorNewMode;
    public static boolean guiderNewMode;

    public static boolean isVisitorNewMode() {
        return visitorNewMode;
    }

    public static boolean isGuiderNewMode() {
        return guiderNewMode;
    }
}
