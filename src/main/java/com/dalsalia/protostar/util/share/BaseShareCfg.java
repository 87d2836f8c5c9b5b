package com.dalsalia.protostar.util.share;

/**
 * A share button's config.
 */
public class BaseShareCfg {
}
