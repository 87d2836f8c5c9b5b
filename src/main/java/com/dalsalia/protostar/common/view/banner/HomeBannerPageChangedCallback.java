/*
 * Logs each banner page that becomes selected, with the banner type and the item's name.
 * Banner.init calls setItems first; without items, nothing is logged.
 */
package com.dalsalia.protostar.common.view.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.util.L;

import java.util.List;

/**
 * Reports each banner page shown (hall top banner or "mine" banner).
 */
public class HomeBannerPageChangedCallback extends ViewPager.SimpleOnPageChangeListener {
    private final int mType;
    private List<? extends ModuleCfgItem> mItems;

    public HomeBannerPageChangedCallback(int type, Context context) {
        mType = type;
    }

    void setItems(List<? extends ModuleCfgItem> items) {
        mItems = items;
    }

    @Override
    public void onPageSelected(int position) {
        // Skips any position past the list, for example position 3 with three items.
        if (mItems != null && position < mItems.size()) {
            L.i("HomeBanner", "banner ", mType, " shows ", mItems.get(position).getName());
        }
    }
}
