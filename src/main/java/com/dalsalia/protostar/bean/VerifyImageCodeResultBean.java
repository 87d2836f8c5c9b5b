package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

/**
 * An image captcha: its key, which the check and the SMS request name, and the picture (Base64 PNG).
 */
public class VerifyImageCodeResultBean extends RBResponse {
    public DataBean data;

    public static class DataBean {
        public String key;
        public String image;
    }
}
