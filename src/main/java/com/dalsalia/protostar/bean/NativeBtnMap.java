package com.dalsalia.protostar.bean;

/**
 * Map of native buttons to H5 actions (KV config).
 */
public class NativeBtnMap {
}
