/*
 * The friends list reuses PopupLastDayRewardBean.Friend and sits beside the tribute total and
 * friend count.
 */
package com.dalsalia.protostar.bean;

import java.util.List;

/**
 * Tribute earned from friends.
 */
public class GetEarningsSituation {
    public static class DataBean {
        public List<PopupLastDayRewardBean.Friend> friends;
        public int tributeReward;
        public int tributeFriendNum;
    }
}
