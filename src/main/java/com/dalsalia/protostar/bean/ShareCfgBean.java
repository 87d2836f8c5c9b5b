package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

/**
 * Share instructions.
 */
public class ShareCfgBean extends RBResponse {
}
