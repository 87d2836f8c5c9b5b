package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

import java.util.List;

/**
 * The share-sign week: today's day, the reward type and each day's state.
 */
public class ShareSignResultBean extends RBResponse {
    public DataBean data;

    public static class DataBean {
        public int day;
        public String typeId;
        public List<ShareSignInfosItemBean> signInfos;
    }
}
