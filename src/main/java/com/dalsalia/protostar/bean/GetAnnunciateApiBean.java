/*
 * Each ScrollListBean is one ticker line: head image and name, the game, and the amount won, kept
 * in accumulCon as a long.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

import java.util.List;

/**
 * The hall ticker: who won what.
 */
public class GetAnnunciateApiBean extends RBResponse {
    public List<ScrollListBean> data;

    public static class ScrollListBean {
        public String headUrl;
        public String name;
        public String game;
        public long accumulCon;
    }
}
