/*
 * Wraps the bundled hall config: getData returns the whole ModuleCfgData, while getItems and
 * getBanners read its module (icon) and banner lists straight from that same data.
 */
package com.dalsalia.protostar.bean;

import com.dalsalia.protostar.bean.appbean.RBResponse;

import java.util.ArrayList;

/**
 * The bundled hall config (asset module_cfg.json).
 */
public class ModuleCfgResultBean extends RBResponse {
    private ModuleCfgData data;

    public ModuleCfgData getData() {
        return data;
    }

    public ArrayList<ModuleCfgItem> getItems() {
        return data.module;
    }

    public ArrayList<ModuleCfgItem> getBanners() {
        return data.banner;
    }
}
