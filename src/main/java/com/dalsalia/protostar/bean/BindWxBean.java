package com.dalsalia.protostar.bean;

/**
 * Event: WeChat was bound to the account.
 */
public class BindWxBean {
}
