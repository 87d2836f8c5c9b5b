package com.dalsalia.protostar.bean;

/**
 * The friend common-reward config.
 */
public class ConfigCommonRewardBean {
    public static class DataBean {
    }
}
