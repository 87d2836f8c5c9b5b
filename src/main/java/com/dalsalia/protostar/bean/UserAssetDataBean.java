package com.dalsalia.protostar.bean;

/**
 * One asset of the user (1001 = peas).
 */
public class UserAssetDataBean {
    public int assetId;
    public long assetCount;
}
