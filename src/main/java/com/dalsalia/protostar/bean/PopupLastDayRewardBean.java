package com.dalsalia.protostar.bean;

import java.util.List;

/**
 * Yesterday's invite and tribute rewards with the friends that brought them.
 */
public class PopupLastDayRewardBean {
    public static class DataBean {
        public List<Friend> rewardFriends;
        public List<Friend> tributeFriends;
        public int inviteReward;
        public int tributeReward;
    }

    public static class Friend {
        public int reward;
    }
}
