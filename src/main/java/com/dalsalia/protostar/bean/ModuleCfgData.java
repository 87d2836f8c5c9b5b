package com.dalsalia.protostar.bean;

import java.util.ArrayList;

/**
 * The hall config: icons (module), banners, popups, sidebar and popup settings.
 */
public class ModuleCfgData {
    /** True for the config bundled in the app. */
    public transient boolean isLocalData;
    public ArrayList<ModuleCfgItem> module;
    public ArrayList<ModuleCfgItem> banner;
    public ArrayList<ModuleCfgItem> popup;
    public ArrayList<ModuleCfgItem> sidebar;
    public PopupCfgSettings settings;
}
