package com.dalsalia.protostar.hall.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.bean.eventbusbean.FolderPageCloseEvent;
import com.dalsalia.protostar.home.activity.HomeActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * A collection's modules over the home screen: its children in their show time, as hall icons.
 * A tap on a child opens it and closes the folder; a tap beside the panel closes it. Each close
 * posts FolderPageCloseEvent.
 */
public class FolderPageView {
    private ViewGroup mParent;
    private View mRoot;
    private TextView mTitle;
    private GridLayout mGrid;

    public void initFolderPager(HomeActivity activity) {
        mParent = activity.findViewById(android.R.id.content);
        mRoot = LayoutInflater.from(activity).inflate(R.layout.layout_folder_page, mParent, false);
        mTitle = mRoot.findViewById(R.id.tv_folder_name);
        mGrid = mRoot.findViewById(R.id.grid_folder);
        mRoot.setOnClickListener(v -> hidenView());
    }

    public void setData(ModuleCfgItem folder) {
        mTitle.setText(folder.getName());
        mGrid.removeAllViews();
        if (folder.getSval2() == null) return;
        for (ModuleCfgItem child : folder.getSval2()) {
            if (!child.isItemInShowtime()) continue;
            View icon = LayoutInflater.from(mGrid.getContext()).inflate(R.layout.item_hall_icon, mGrid, false);
            CfgBanner.bindIcon(icon, child, null);
            icon.setOnClickListener(v -> {
                CfgBanner.onIconClick(v, () -> CfgBanner.bindState(v));
                if (!child.isLocked()) hidenView();
            });
            mGrid.addView(icon);
        }
    }

    /** Shows the folder; aimView is the icon it was opened from. */
    public void show(View aimView) {
        if (mRoot.getParent() == null) {
            mParent.addView(mRoot);
        }
    }

    public boolean isShow() {
        return mRoot != null && mRoot.getParent() != null;
    }

    public void hidenView() {
        if (isShow()) {
            mParent.removeView(mRoot);
            EventBus.getDefault().post(new FolderPageCloseEvent());
        }
    }
}
