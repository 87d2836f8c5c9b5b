package com.dalsalia.protostar.bean;

/**
 * Event: show the share-sign dialog; isH5 when H5 asked for it.
 */
public class ShareSignBean {
    public boolean isH5;

    public ShareSignBean(boolean isH5) {
        this.isH5 = isH5;
    }
}
