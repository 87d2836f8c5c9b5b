package com.dalsalia.huyusdk.bean;

/**
 * Answer of the stat upload; result 1 means received.
 */
public class StatResult {
    public int result;
}
