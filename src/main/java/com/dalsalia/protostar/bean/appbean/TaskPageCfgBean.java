package com.dalsalia.protostar.bean.appbean;

import java.util.List;

/**
 * KV config taskPageCfg: the reward of each time-reward round.
 */
public class TaskPageCfgBean {
    public RewardCongif rewardCongif;

    public static class RewardCongif {
        public List<Integer> reward;
    }
}
