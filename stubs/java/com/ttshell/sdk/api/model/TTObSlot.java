// Stand-in for the ByteDance ad SDK: an ad request; the stand-in reads its code id and reward.
package com.ttshell.sdk.api.model;

/**
 * In this stub only the code id, reward amount and reward name are kept; count, sizes,
 * orientation, extra, user id and deep link are dropped, where the SDK sends them with the
 * request.
 */
public class TTObSlot {
    private String codeId;
    private int rewardAmount;
    private String rewardName;

    public String getCodeId() {
        return codeId;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public static class Builder {
        private final TTObSlot slot = new TTObSlot();

        public Builder setObCount(int count) {
            return this;
        }

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public TTObSlot build() {
            return slot;
        }
    }
}
