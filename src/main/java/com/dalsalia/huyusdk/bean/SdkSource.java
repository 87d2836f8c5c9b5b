package com.dalsalia.huyusdk.bean;

/**
 * One network of an ADGroup: sid picks the loader in ThirdADSdk, key is "appId|||codeId"
 * (a third part, where given, is the network's app key).
 */
public class SdkSource {
    public int sid;
    public String key;

    @Override
    public String toString() {
        return "SdkSource{sid=" + sid + ", key='" + key + "'}";
    }
}
