package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

/**
 * An H5 game's config.
 */
public class ThirdGameResultBean extends RBResponse {
}
