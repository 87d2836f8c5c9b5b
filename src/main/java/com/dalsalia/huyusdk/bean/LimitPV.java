package com.dalsalia.huyusdk.bean;

/**
 * Daily limits of one mid: mr requests, mi shows, mc clicks.
 */
public class LimitPV {
    public String p;
    public Value v;

    public static class Value {
        public int mr;
        public int mi;
        public int mc;
    }
}
