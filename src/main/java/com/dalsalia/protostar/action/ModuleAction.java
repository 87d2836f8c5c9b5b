package com.dalsalia.protostar.action;

import com.dalsalia.protostar.bean.ModuleCfgItem;

/**
 * A hall module's own behaviour: set up from its config, whether it shows, and what a tap does.
 */
public interface ModuleAction {
    void initModule(ModuleCfgItem item);

    boolean isModuleShow();

    void doAction(Object adapter);
}
