package com.dalsalia.protostar.bean;

/**
 * Red packet history.
 */
public class UserRedPackChangeBean {
    public static class DataBean {
    }
}
