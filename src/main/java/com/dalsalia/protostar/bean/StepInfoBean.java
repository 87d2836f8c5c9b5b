package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

/**
 * Step counter state.
 */
public class StepInfoBean extends RBResponse {
}
