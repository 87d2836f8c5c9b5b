package com.dalsalia.protostar.bean;

/**
 * Interstitial-ad switches of a hall module.
 */
public class InsertADOpenDataBean {
}
