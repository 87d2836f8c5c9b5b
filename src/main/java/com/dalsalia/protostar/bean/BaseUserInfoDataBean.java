/*
 * The flags isNewbee, isOpenHall, isVerify and isBindWechat are ints, not booleans. All fields are
 * read directly except hasSystemReward, which is private and has a getter and a setter so code can
 * change it on the object.
 */
package com.dalsalia.protostar.bean;

/**
 * The user's base info: newbie, guide and binding state.
 */
public class BaseUserInfoDataBean {
    public int userId;
    public int gameCount;
    public int openHallCount;
    public int isNewbee;
    public int newbeePhase;
    public int newbeeReward;
    public int isOpenHall;
    public int isVerify;
    public String verifyName;
    public int isBindWechat;
    public String phone;
    public String headUrl;
    public String name;
    private int hasSystemReward;

    public int getUserId() {
        return userId;
    }

    public int getHasSystemReward() {
        return hasSystemReward;
    }

    public void setHasSystemReward(int hasSystemReward) {
        this.hasSystemReward = hasSystemReward;
    }
}
