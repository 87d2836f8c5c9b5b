package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

/**
 * Whether a phone number is bound.
 */
public class GuestGameResultBean extends RBResponse {
}
