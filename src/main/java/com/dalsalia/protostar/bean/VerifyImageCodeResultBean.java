package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

/**
 * An image captcha.
 */
public class VerifyImageCodeResultBean extends RBResponse {
}
