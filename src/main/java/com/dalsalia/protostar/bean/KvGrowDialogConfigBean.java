package com.dalsalia.protostar.bean;

/**
 * Texts of a grow dialog, by type (KV alertConfig).
 */
public class KvGrowDialogConfigBean {
    public String type, title, content, button;
}
