/*
 * A server answer for wallet share links; its DataBean declares no fields.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

/**
 * Wallet share links.
 */
public class WalletCopyLinksBean extends RBResponse {
    public static class DataBean {
    }
}
