package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

/**
 * A KV config entry; val holds the config, often as JSON text.
 */
public class KvBean extends RBResponse {
    public DataBean data;

    public static class DataBean {
        public String val;
    }
}
