/*
 * Builds the action for a module item: only opentype 3 with an openval that parses to 1 yields an
 * action, an IAdModuleAction, and anything else, including a non-numeric openval, gives null.
 */
package com.dalsalia.protostar.action;

import com.dalsalia.protostar.bean.ModuleCfgItem;

public class ModuleFactory {
	public static ModuleAction			createModule(ModuleCfgItem item){
		ModuleAction module		= null;
		try {
			int opentype = item.getOpentype();
			// 3: 动作类型，openval 指定具体动作
			if(opentype == 3){
				try {
					int openval = Integer.parseInt(item.getOpenval());
					switch (openval) {
					case 1:
						module = new IAdModuleAction();
						break;

					default:
						break;
					}
				}catch (NumberFormatException e){
					e.printStackTrace();

				}
			}
		}catch (NumberFormatException e){
			e.printStackTrace();
		}
		
		// initModule runs here, so callers get an action already bound to its item.
		if(module != null){
			module.initModule(item);
		}
		return module;
	}
}
