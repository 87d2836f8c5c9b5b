package com.dalsalia.huyusdk.bean;

/**
 * A direct ad of the ad config (ADConfigResult.ads); no loader in this build reads its fields.
 */
public class ZhiKe {
}
