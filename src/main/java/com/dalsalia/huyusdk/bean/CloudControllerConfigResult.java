/*
 * Wraps a cloud control reply: a result code, an expired value and the parsed config.
 */
package com.dalsalia.huyusdk.bean;

/**
 * 云控结果
 */
public class CloudControllerConfigResult {


    public int result;

    public int expired;

    public CloudControllerConfig config;


}
