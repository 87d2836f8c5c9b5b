package com.dalsalia.protostar.bean;

/**
 * The system red packet that was opened.
 */
public class XtRedPackBean {
    public static class DataBean {
        private String rewardMoney;

        public String getRewardMoney() {
            return rewardMoney;
        }
    }
}
