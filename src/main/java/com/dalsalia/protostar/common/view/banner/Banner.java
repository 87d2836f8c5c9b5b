/*
 * Sets up one banner page per item. init first hands the items to the page-change callback, then
 * gives the banner a holder that builds a center-cropped ImageView and loads the item's picture
 * into it. A tap on a page opens that item's module through AppUtil.onModuleEvent, and page
 * changes go to the callback.
 */
package com.dalsalia.protostar.common.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.imageutil.GlideLoader;
import com.dalsalia.protostar.util.imageutil.ImageUtil;

import java.util.List;

/**
 * A banner of hall modules: each page shows the module's picture, and a tap opens the module.
 */
public class Banner<T extends ModuleCfgItem> extends ConvenientBanner<T> {

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(int type, List<T> items, HomeBannerPageChangedCallback callback) {
        callback.setItems(items);
        setPages(() -> new Holder<T>() {
            // Each holder owns one view: createView sets iv before updateUI loads into it.
            private ImageView iv;

            @Override
            public View createView(Context context) {
                iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return iv;
            }

            @Override
            public void updateUI(Context context, int position, T item) {
                ImageUtil.onLoadDrawable(context, item, true, iv, GlideLoader.getInstance(), null);
            }
        }, items);
        // The position indexes the same items list that was passed to setPages.
        setOnItemClickListener(position -> AppUtil.onModuleEvent(getContext(), items.get(position)));
        setOnPageChangeListener(callback);
    }
}
