/*
 * Outer reply envelope that pairs an error code and description with the result data.
 */
package com.dalsalia.huyusdk.bean;

/**
 * 有道返回的描述
 */
public class YouDaoOutResult {

    public int errorCode;

    public String errDesc;

    public YouDaoResult data;

}
