/*
 * Picks at most one popup per call from CenterDataManager's popup config. The show is counted in
 * UserDefault before the Dialog is built, and the Dialog is kept so that no second popup stacks on
 * top. init must have supplied the HomeActivity before show does anything, and release clears both
 * the dialog and the activity.
 */
package com.dalsalia.protostar.home.util.homepop;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.CenterDataManager;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.DateUtils;
import com.dalsalia.protostar.util.DialogUtils;
import com.dalsalia.sdk.UserDefault;

import java.util.List;

/**
 * The hall config's popups for a tab (pos "renwu", "dating" or "wode", named as the banners'
 * places): the heaviest one in its show time, at most popstrategy times a day per position (once
 * when 0). Shows today are counted in HP_COUNT:pos_date_gid (-1 after each config load) and the
 * last show time in HP_TIME.
 */
public class HomePopup {
    private static final HomePopup INSTANCE = new HomePopup();
    /**
     * Indexed by the tab position given to show; a position outside 0..2 shows nothing.
     */
    private static final String[] POS = {"renwu", "dating", "wode"};
    private HomeActivity home;
    /**
     * The last popup shown; while it is still showing, show returns at once.
     */
    private Dialog showing;

    public static HomePopup getInstance() {
        return INSTANCE;
    }

    public void init(HomeActivity home) {
        this.home = home;
    }

    public void showAtHall() {
        show(HomeActivity.TAB_CENTER);
    }

    public void show(int position) {
        List<ModuleCfgItem> items = CenterDataManager.getInstance().getPopupCfgItems();
        if (home == null || home.isFinishing() || items == null || position < 0 || position >= POS.length
                || (showing != null && showing.isShowing())) {
            return;
        }
        String pos = POS[position];
        ModuleCfgItem best = null;
        for (ModuleCfgItem item : items) {
            if (item != null && pos.equals(item.getPos()) && item.isItemInShowtime()
                    && (best == null || item.getWeight() > best.getWeight())) {
                best = item;
            }
        }
        if (best == null) return;
        // The date and user gid in the key make the count start again each day and for each user.
        String suffix = String.format("%s_%s_%d", pos, DateUtils.getCurrentDate(), DataMgr.getInstance().getUserGid());
        // A missing key reads -1 and is clamped to 0. With popstrategy 0 one show is still
        // allowed; with popstrategy 3, the counts 0, 1 and 2 pass and 3 stops.
        int shown = Math.max(0, UserDefault.getIntegerForKey("HP_COUNT:" + suffix, -1));
        if (shown >= Math.max(1, best.getPopstrategy())) return;
        UserDefault.setIntegerForKey("HP_COUNT:" + suffix, shown + 1);
        UserDefault.setIntegerForKey("HP_TIME:" + suffix, (int) (System.currentTimeMillis() / 1000));
        showing = popup(best);
    }

    private Dialog popup(ModuleCfgItem item) {
        Dialog dialog = new Dialog(home);
        DialogUtils.fill(dialog, item.getName(), item.getDescript(), "前往", () -> {
            dialog.dismiss();
            AppUtil.onModuleEvent(home, item);
        }, "关闭");
        if (item.icoimglist != null && !item.icoimglist.isEmpty()) {
            ImageView image = dialog.findViewById(R.id.home_dialog_image);
            image.setVisibility(View.VISIBLE);
            Glide.with(home).load(item.icoimglist.get(0).imgurl).into(image);
        }
        dialog.show();
        return dialog;
    }

    public void release() {
        if (showing != null) showing.dismiss();
        showing = null;
        home = null;
    }
}
