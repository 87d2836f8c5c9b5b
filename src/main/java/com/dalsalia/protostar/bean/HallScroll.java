package com.dalsalia.protostar.bean;

/**
 * KV config hallScroll: how the personal ticker cycles.
 */
public class HallScroll {
    public int minTime, maxTime, minCount, maxCount;
    /** Shares before the second share dialog. */
    public int shareSecondDialog;
}
