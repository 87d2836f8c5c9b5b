package com.dalsalia.protostar.bean.appbean;

import java.util.List;

/**
 * KV config taskPageCfg: the reward of each time-reward round.
 */
public class TaskPageCfgBean {
    public RewardConfig rewardCongif;

    public static class RewardConfig {
        public List<Integer> reward;
    }
}
