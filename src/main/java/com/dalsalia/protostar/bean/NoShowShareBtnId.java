package com.dalsalia.protostar.bean;

/**
 * A share button that is not shown (KV config).
 */
public class NoShowShareBtnId {
}
