package com.dalsalia.protostar.util;

import android.content.Context;
import android.text.TextUtils;

import com.dalsalia.protostar.action.ModuleFactory;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.bean.ModuleCfgResultBean;
import com.dalsalia.protostar.bean.PopupCfgSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The hall config in use: icons (modules), banners by position ("dating" hall, "wode" mine),
 * popups, sidebar and the personal page's items. Icon lists are kept as given, so a reorder by the
 * caller shows here too. Each module (and each child of a collection) gets its values converted
 * and the action ModuleFactory makes for it.
 */
public class CenterDataManager {
    private static final CenterDataManager INSTANCE = new CenterDataManager();

    /** Set to have the hall's 20-second refresh redraw the hall or "mine" banners once. */
    public boolean refreshHallBanner, refreshMyBanner;

    private List<ModuleCfgItem> moduleCfgItems = new ArrayList<>();
    private List<ModuleCfgItem> bannerCfgItems = new ArrayList<>();
    private List<ModuleCfgItem> popupCfgItems = new ArrayList<>();
    private List<ModuleCfgItem> siderCfgItems = new ArrayList<>();
    private List<ModuleCfgItem> personsCfgItems = new ArrayList<>();
    private PopupCfgSettings.Popup popupSetting;
    /** The banners last handed out per position, to tell when the showing set changes. */
    private final Map<String, List<ModuleCfgItem>> shownBanners = new HashMap<>();

    public static CenterDataManager getInstance() {
        return INSTANCE;
    }

    public void setModuleCfgItems(ArrayList<ModuleCfgItem> items) {
        for (ModuleCfgItem item : items) {
            item.transSval();
            if (item.getSval2() != null) {
                for (ModuleCfgItem child : item.getSval2()) {
                    child.transSval();
                    child.setAction(ModuleFactory.createModule(child));
                }
            }
            item.setAction(ModuleFactory.createModule(item));
        }
        moduleCfgItems = items;
    }

    public List<ModuleCfgItem> getModuleCfgItems() {
        return moduleCfgItems;
    }

    /** Modules in their show time that their action lets show; a collection needs a child in its show time. */
    public List<ModuleCfgItem> getDisplayModuleItems() {
        return display(moduleCfgItems);
    }

    /** The personal page's items (its own hall config). */
    public void setPersonsCfgItems(ArrayList<ModuleCfgItem> items) {
        personsCfgItems = items;
    }

    public List<ModuleCfgItem> getDisplayPersonsItems() {
        return display(personsCfgItems);
    }

    private static List<ModuleCfgItem> display(List<ModuleCfgItem> items) {
        List<ModuleCfgItem> list = new ArrayList<>();
        for (ModuleCfgItem item : items) {
            if (!item.isItemInShowtime() || !item.isItemInActionShow()) continue;
            if (item.IsCollection() && !item.updateCltShowInfo()) continue;
            list.add(item);
        }
        return list;
    }

    public void setBannerCfgItems(ArrayList<ModuleCfgItem> items) {
        bannerCfgItems = items;
    }

    /** The banners of a position in their show time; never null. */
    public List<ModuleCfgItem> getBannerData(String pos) {
        List<ModuleCfgItem> list = banners(pos);
        shownBanners.put(pos, list);
        return list;
    }

    /** Whether the banners of a position in their show time differ from those last handed out. */
    public boolean isBannerDiff(String pos) {
        return !banners(pos).equals(shownBanners.get(pos));
    }

    private List<ModuleCfgItem> banners(String pos) {
        List<ModuleCfgItem> list = new ArrayList<>();
        for (ModuleCfgItem item : bannerCfgItems) {
            if (TextUtils.equals(pos, item.getPos()) && item.isItemInShowtime()) list.add(item);
        }
        return list;
    }

    /** Adds the banners of a position from the bundled config (asset module_cfg.json). */
    public void loadLocalBanner(Context context, String pos) {
        ModuleCfgResultBean bean = GjsonUtil.fromJson(AppUtil.getJson(context, "module_cfg.json"), ModuleCfgResultBean.class);
        if (bean == null || bean.getBanners() == null) return;
        List<ModuleCfgItem> list = new ArrayList<>(bannerCfgItems);
        for (ModuleCfgItem item : bean.getBanners()) {
            if (TextUtils.equals(pos, item.getPos())) list.add(item);
        }
        bannerCfgItems = list;
    }

    public void setPopupCfgItems(ArrayList<ModuleCfgItem> items) {
        popupCfgItems = items;
    }

    public List<ModuleCfgItem> getPopupCfgItems() {
        return popupCfgItems;
    }

    public void setPopupSetting(PopupCfgSettings.Popup setting) {
        popupSetting = setting;
    }

    public PopupCfgSettings.Popup getPopupSetting() {
        return popupSetting;
    }

    public void setSiderCfgItems(ArrayList<ModuleCfgItem> items) {
        siderCfgItems = items;
    }

    public List<ModuleCfgItem> getSiderCfgItems() {
        return siderCfgItems;
    }

    public void removeSider(ModuleCfgItem item) {
        siderCfgItems.remove(item);
    }
}
