package com.dalsalia.protostar.bean;

/**
 * A count: shares done or shares rewarded.
 */
public class OnlyCountBean {
    public static class DataBean {
        public int count;
    }
}
