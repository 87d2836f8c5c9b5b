/*
 * Plain fields of a signed-in user. DebugActivity prints userId, gid and isGuest from it, and
 * shows a dash for each when no user is stored.
 */
package com.dalsalia.protostar.bean;

/**
 * A signed-in user: ids, tokens and profile.
 */
public class UserInfoDataBean {
    public int userId;
    public int gid;
    public int isGuest;
    public int sex;
    public String accessToken;
    public String refreshToken;
    public String nickName;

    public int getUserId() {
        return userId;
    }

    public int getIsGuest() {
        return isGuest;
    }
}
