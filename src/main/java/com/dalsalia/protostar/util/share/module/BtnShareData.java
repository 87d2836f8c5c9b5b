package com.dalsalia.protostar.util.share.module;

/**
 * What a share button shares.
 */
public class BtnShareData {
}
