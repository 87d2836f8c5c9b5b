package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

/**
 * An H5 game's access token.
 */
public class ThirdGameTokenBean extends RBResponse {
}
