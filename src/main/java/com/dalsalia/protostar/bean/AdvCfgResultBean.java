package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

/**
 * Reward-video ad config for a position.
 */
public class AdvCfgResultBean extends RBResponse {
    public DataBean data;

    public static class DataBean {
        public Condition condition;
        /** Rewards left today. */
        public int left;
    }

    public static class Condition {
        /** True when another game must be played first. */
        public boolean play;
    }
}
