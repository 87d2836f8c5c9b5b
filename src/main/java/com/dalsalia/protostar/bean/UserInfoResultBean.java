package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

/**
 * The answer to a login.
 */
public class UserInfoResultBean extends RBResponse {
    public UserInfoDataBean data;
}
