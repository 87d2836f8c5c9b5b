/*
 * A server answer whose data carries the user's current vitality and its upper limit.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

/**
 * The user's vitality.
 */
public class VitalityResultBean extends RBResponse {
    public DataBean data;

    public static class DataBean {
        public int current;
        public int upperLimit;
    }
}
