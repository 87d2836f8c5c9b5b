package com.dalsalia.huyusdk.bean;

/**
 * Intervals of one mid in seconds: mr between requests, mi between shows.
 */
public class IntervalPV {
    public String p;
    public Value v;

    public static class Value {
        public int mr;
        public int mi;
    }
}
