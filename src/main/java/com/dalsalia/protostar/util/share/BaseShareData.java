package com.dalsalia.protostar.util.share;

/**
 * Share data made for an H5 page: its QR code.
 */
public class BaseShareData {
    public String qrCode;
}
