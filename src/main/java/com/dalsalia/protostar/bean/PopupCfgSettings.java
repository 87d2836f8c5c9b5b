package com.dalsalia.protostar.bean;

import com.google.gson.JsonElement;

import java.util.HashMap;

/**
 * Hall popup settings.
 */
public class PopupCfgSettings {
    private Popup popup;

    public Popup getPopup() {
        return popup;
    }

    /** The hall's popup settings, as the server sends them. */
    public static class Popup extends HashMap<String, JsonElement> {
    }
}
