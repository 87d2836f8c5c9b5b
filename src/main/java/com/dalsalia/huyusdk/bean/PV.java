package com.dalsalia.huyusdk.bean;

/**
 * A cloud-config value for one id (mid or sid).
 */
public class PV {
    public String p;
    public int v;
}
