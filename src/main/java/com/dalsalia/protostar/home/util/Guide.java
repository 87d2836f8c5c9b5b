package com.dalsalia.protostar.home.util;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.BaseUserInfoDataBean;
import com.dalsalia.protostar.bean.ProtostarLoginDataBean;
import com.dalsalia.protostar.bean.eventbusbean.EventHomeBean;
import com.dalsalia.protostar.constant.VisitorAndGuiderMode;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.DialogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The newbie guide: the newbie red bag on the hall, the guest's way to login, and the state the
 * open-hall guide shares with the hall.
 */
public class Guide {
    private static final Guide INSTANCE = new Guide();
    /** True while a newbie guide runs (from the newbie packet until its hall overlay closes). */
    public boolean guide;
    /** True while the hall's right main icon is locked. */
    public boolean rLocked;
    /** Main hall icons drawn so far; the open-hall guide waits for CenterFg.MAIN_COUNT of them. */
    public int iconReady;
    /** The newbie red bag on the hall. */
    public View mNewbieRedBag;
    private HomeActivity home;

    public static Guide getInst() {
        return INSTANCE;
    }

    public void init(HomeActivity home) {
        this.home = home;
    }

    /** Puts the newbie red bag on the hall: a guest is asked to log in, a newbie opens the packet. */
    public void initCenter(View center) {
        if (!(center instanceof ViewGroup)) return;
        TextView redBag = new TextView(center.getContext());
        redBag.setText(R.string.newbie_red_bag);
        redBag.setTextColor(Color.WHITE);
        redBag.setGravity(Gravity.CENTER);
        redBag.setBackgroundResource(R.drawable.home_newbie_redbag);
        int size = Math.round(64 * center.getResources().getDisplayMetrics().density);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(size, size);
        params.topMargin = size * 2;
        params.leftMargin = size / 4;
        ((ViewGroup) center).addView(redBag, params);
        redBag.setOnClickListener(v -> {
            if (AppUtil.isGuest()) {
                showNewRedBagDialog();
            } else {
                EventBus.getDefault().post(new EventHomeBean("REFRESH_BASE_INFO"));
            }
        });
        mNewbieRedBag = redBag;
        switchSvNewbieRedBag();
    }

    /** The red bag shows for a guest and while a newbie packet waits. */
    public void switchSvNewbieRedBag() {
        if (mNewbieRedBag == null) return;
        BaseUserInfoDataBean base = DataMgr.getInstance().getBaseInfoData();
        boolean waiting = AppUtil.isGuest() || (base != null && base.newbeeReward == 1);
        mNewbieRedBag.setVisibility(waiting ? View.VISIBLE : View.GONE);
    }

    public void switchHomePage(int position) {
        switchSvNewbieRedBag();
    }

    public void switchHall() {
        switchSvNewbieRedBag();
    }

    /** A guest may go on in visitor mode until the guest maximum; otherwise is asked to log in. */
    public boolean gotoLogin() {
        if (VisitorAndGuiderMode.isVisitorNewMode() && !isGetGuestMax()) {
            return true;
        }
        showNewRedBagDialog();
        return false;
    }

    public void showNewRedBagDialog() {
        if (home != null && !home.isFinishing()) {
            DialogUtils.showNewRedBagDialog(home);
        }
    }

    public void logout() {
        guide = false;
        rLocked = false;
        switchSvNewbieRedBag();
    }

    /** True when a guest has played as many games as a guest may (the hall's open count). */
    public static boolean isGetGuestMax() {
        ProtostarLoginDataBean login = DataMgr.getInstance().getLoginData();
        return login != null && login.isGuest == 1 && login.openHallCount > 0 && login.gameCount >= login.openHallCount;
    }
}
