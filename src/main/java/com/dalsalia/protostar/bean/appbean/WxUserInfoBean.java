package com.dalsalia.protostar.bean.appbean;

/**
 * A WeChat user's profile.
 */
public class WxUserInfoBean {
}
