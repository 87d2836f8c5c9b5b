package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

/**
 * Third-party phone check config.
 */
public class ValidphoneResultBean extends RBResponse {
}
