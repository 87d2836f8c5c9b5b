package com.dalsalia.protostar.bean;

/**
 * The notice shown after a share.
 */
public class NoticeFriendBean {
    public static class DataBean {
        public String content;
    }
}
