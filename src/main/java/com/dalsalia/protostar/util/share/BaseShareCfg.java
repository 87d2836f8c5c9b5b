package com.dalsalia.protostar.util.share;

import com.dalsalia.protostar.util.share.module.BtnShareData;

/**
 * A share button's config: what kind of share (BaseShare.SHARE_TYPE_*, SHARE_MINIPROGRAM,
 * SHARE_TEXT) and what it shares.
 */
public class BaseShareCfg {
    public int type;
    public BtnShareData data;
}
