package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

/**
 * The user's home town.
 */
public class HometownBean extends RBResponse {
}
