package com.dalsalia.protostar.bean;

/**
 * An apprentice the server recommends.
 */
public class GetRecommendPrentice {
    public static class DataBean {
        /** 1 when there is one. */
        public int hasApprentice;
        public String headUrl;
        public String name;
        public int tributeReward;
    }
}
