package com.dalsalia.protostar.bean;

/**
 * Whether popup id is open (KV popupsetting).
 */
public class PopupSetting {
    public int id;
    public boolean open;
}
