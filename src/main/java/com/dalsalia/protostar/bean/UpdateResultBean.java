package com.dalsalia.protostar.bean;

/**
 * A client version on offer: its code and name, the APK url, what is new, and whether it is forced (1).
 */
public class UpdateResultBean {
    public static class DataBean {
        public int versionCode;
        public String versionName;
        public String url;
        public String content;
        public int force;
    }
}
