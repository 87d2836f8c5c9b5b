package com.dalsalia.protostar.bean;

/**
 * A WeChat user's info.
 */
public class WechatInfoBean {
}
