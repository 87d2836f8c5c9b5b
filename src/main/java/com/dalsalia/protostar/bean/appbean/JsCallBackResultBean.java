package com.dalsalia.protostar.bean.appbean;

/**
 * A result handed to an H5 callback.
 */
public class JsCallBackResultBean {
    public String status;
    public String data;
}
