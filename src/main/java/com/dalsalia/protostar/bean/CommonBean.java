package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

/**
 * A plain server answer.
 */
public class CommonBean extends RBResponse {
}
