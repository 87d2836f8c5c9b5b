package com.dalsalia.protostar.bean;

/**
 * Hall popup settings.
 */
public class PopupCfgSettings {
    private Popup popup;

    public Popup getPopup() {
        return popup;
    }

    public static class Popup {
    }
}
