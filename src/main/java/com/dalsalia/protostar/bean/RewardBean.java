package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

/**
 * The time reward just received and the time to the next one (none when errCode is not 0).
 */
public class RewardBean extends RBResponse {
    public DataBean data;

    public static class DataBean {
        public RewardInfoV2Bean.Item item;
        public int remainingMin;
        public int remainingSec;
    }

    public RewardInfoV2Bean.Item getItem() {
        return data == null ? null : data.item;
    }

    public int getRemainingMin() {
        return data == null ? 0 : data.remainingMin;
    }

    public int getRemainingSec() {
        return data == null ? 0 : data.remainingSec;
    }
}
