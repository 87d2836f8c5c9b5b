package com.dalsalia.protostar.bean;

/**
 * The hall's time reward: receivable now, or the time left.
 */
public class RewardInfoV2Bean {
    public static class DataBean {
        public Item item;
        public boolean receive;
        public int remainingMin;
        public int remainingSec;
        public String typeId;
    }

    public static class Item {
        public int num;

        public int getNum() {
            return num;
        }
    }
}
