/*
 * Holds a String key and two ints that the constructor sets together, and setters can change each
 * one later. No code links userred to rednum, so any combination of values is accepted.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class EventUserRedtipEvent {
    private String key;
    private int userred;       //红点显示
    private int rednum;        //红点数量

    public int getUserred() {
        return userred;
    }

    public void setUserred(int userred) {
        this.userred = userred;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getRednum() {
        return rednum;
    }

    public void setRednum(int rednum) {
        this.rednum = rednum;
    }

    public EventUserRedtipEvent(String key, int userred, int rednum) {
        this.userred = userred;
        this.key = key;
        this.rednum = rednum;
    }
}
