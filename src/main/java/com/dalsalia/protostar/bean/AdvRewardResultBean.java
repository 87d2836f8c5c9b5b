/*
 * The data of a server answer carries the list of reward items, each with a type and an amount.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

import java.util.List;

/**
 * The reward for a watched ad video.
 */
public class AdvRewardResultBean extends RBResponse {
    public DataBean data;

    public static class DataBean {
        private List<AdvRewardItemBean> items;

        public List<AdvRewardItemBean> getItems() {
            return items;
        }
    }
}
