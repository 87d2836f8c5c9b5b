/*
 * Holds the hall login answer as plain public fields. Every is-prefixed flag is an int rather than
 * a boolean, the counts and phases are ints too, and getUserId returns userId unchanged.
 */
package com.dalsalia.protostar.bean;

/**
 * The hall login: the user's newbie, guide and binding state.
 */
public class ProtostarLoginDataBean {
    public int userId;
    public int isGuest;
    public int gameCount;
    public int openHallCount;
    public int registerDay;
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

    public int getUserId() {
        return userId;
    }
}
