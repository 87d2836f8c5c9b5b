package com.dalsalia.protostar.bean;

/**
 * One reward item: a type (gold, red-packet, chess.power) and its amount.
 */
public class AdvRewardItemBean {
    private int num;
    private String type;

    public int getNum() {
        return num;
    }

    public String getType() {
        return type;
    }
}
