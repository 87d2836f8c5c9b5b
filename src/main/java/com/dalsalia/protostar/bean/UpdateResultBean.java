package com.dalsalia.protostar.bean;

/**
 * A client version to update to.
 */
public class UpdateResultBean {
    public static class DataBean {
    }
}
