package com.dalsalia.protostar.bean;

/**
 * The hall config of the personal page.
 */
public class PersonalCfgResultBean {
    public static class DataBean {
    }
}
