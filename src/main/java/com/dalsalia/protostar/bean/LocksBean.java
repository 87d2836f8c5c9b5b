package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

import java.util.List;

/**
 * The user's module locks: the modules whose unlock the user has already seen.
 */
public class LocksBean extends RBResponse {
    public List<DataBean> data;

    public static class DataBean {
        public String keyId;
    }
}
