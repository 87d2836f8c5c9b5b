/*
 * A server answer whose data lists the user's assets, one UserAssetDataBean each.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

import java.util.List;

/**
 * The user's assets.
 */
public class UserAssetResultBean extends RBResponse {
    public List<UserAssetDataBean> data;
}
