package com.dalsalia.protostar.bean;

/**
 * Recent red packet changes.
 */
public class RedPackLineBean {
    public static class DataBean {
    }
}
