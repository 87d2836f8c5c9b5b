package com.dalsalia.protostar.bean;

/**
 * The user's red packet balance.
 */
public class RedPackBean {
    public static class DataBean {
        private long current;

        public long getCurrent() {
            return current;
        }
    }
}
