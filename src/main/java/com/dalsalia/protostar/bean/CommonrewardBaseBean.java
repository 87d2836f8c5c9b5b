package com.dalsalia.protostar.bean;

/**
 * Base values of the friend common reward.
 */
public class CommonrewardBaseBean {
    public static class DataBean {
    }
}
