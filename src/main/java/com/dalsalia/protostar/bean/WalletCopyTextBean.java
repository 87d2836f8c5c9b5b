/*
 * A server answer for wallet share texts; its DataBean declares no fields.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

/**
 * Wallet share texts.
 */
public class WalletCopyTextBean extends RBResponse {
    public static class DataBean {
    }
}
