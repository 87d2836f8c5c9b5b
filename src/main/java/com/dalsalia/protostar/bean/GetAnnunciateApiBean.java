package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

/**
 * The hall ticker: who won what.
 */
public class GetAnnunciateApiBean extends RBResponse {
    public static class ScrollListBean {
        public String headUrl;
        public String name;
        public String game;
        public long accumulCon;
    }
}
