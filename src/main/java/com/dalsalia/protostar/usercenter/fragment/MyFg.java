/*
 * Builds the Me tab's view once: the five entry rows come from two parallel arrays and each opens
 * its screen through AppUtil.openActivity, while the logout row posts CLEAR_USER_INFO. onShow
 * refreshes name, id and logout visibility from DataMgr. The selected flag, set by onSelected and
 * onUnselected, decides whether the banner may turn. Banners come from CenterDataManager's "wode"
 * position and are rebuilt on each BannerEventBean, heard between onCreate and onDestroy.
 */
package com.dalsalia.protostar.usercenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsalia.protostar.R;
import com.dalsalia.protostar.base.view.BaseFragment;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.bean.UserInfoDataBean;
import com.dalsalia.protostar.bean.eventbusbean.BannerEventBean;
import com.dalsalia.protostar.bean.eventbusbean.EventHomeBean;
import com.dalsalia.protostar.common.view.banner.Banner;
import com.dalsalia.protostar.common.view.banner.HomeBannerPageChangedCallback;
import com.dalsalia.protostar.util.AppActivityCode;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.CenterDataManager;
import com.dalsalia.protostar.util.DataMgr;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The Me tab: the user's name and id, the hall config's "wode" banners, and the entries to the
 * wallet, invitations, withdrawals, notices and help pages; a registered user logs out here.
 */
public class MyFg extends BaseFragment {
    /**
     * Index i here pairs with index i of ENTRY_NAMES, so both arrays must keep the same length and
     * order; the loop runs over this array's length.
     */
    private static final int[] ENTRY_CODES = {AppActivityCode.walletActivityCode, AppActivityCode.invitaActivityCode,
            AppActivityCode.recodeActivityCode, AppActivityCode.noticeActivityCode, AppActivityCode.helpActivityCode};
    private static final int[] ENTRY_NAMES = {R.string.my_wallet, R.string.my_invite, R.string.my_withdraw_record,
            R.string.my_notice, R.string.my_help};
    public Banner<ModuleCfgItem> mMyBanner;
    private TextView name, id;
    private View logout;
    /**
     * True only while this tab is chosen; turn checks it so a hidden tab does not start cycling.
     */
    private boolean selected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fg_my, container, false);
        name = root.findViewById(R.id.my_name);
        id = root.findViewById(R.id.my_id);
        mMyBanner = root.findViewById(R.id.my_banner);
        logout = root.findViewById(R.id.my_logout);
        // This only posts the event; nothing in this class clears the user data.
        logout.setOnClickListener(v -> EventBus.getDefault().post(new EventHomeBean("CLEAR_USER_INFO")));
        LinearLayout entries = root.findViewById(R.id.my_entries);
        for (int i = 0; i < ENTRY_CODES.length; i++) {
            TextView entry = (TextView) inflater.inflate(R.layout.item_my_entry, entries, false);
            entry.setText(ENTRY_NAMES[i]);
            // Copied to a local because the lambda needs an effectively final value and i keeps
            // changing.
            int code = ENTRY_CODES[i];
            entry.setOnClickListener(v -> AppUtil.openActivity(v.getContext(), code));
            entries.addView(entry);
        }
        showBanner();
        // Fills in the user text now, since onShow returns early until these views exist.
        onShow();
        return root;
    }

    @Override
    public void onShow() {
        // onShow may be called before onCreateView; a null name means the views are not built yet.
        if (name == null) return;
        UserInfoDataBean user = DataMgr.getInstance().getUserInfoData();
        name.setText(user == null ? getString(R.string.my_not_logged_in) : user.nickName);
        id.setText(user == null ? "" : "ID: " + user.userId);
        // Hidden for no user and for guests (isGuest, flag 1); only a signed-in registered user
        // sees logout.
        logout.setVisibility(user == null || AppUtil.isGuest() ? View.GONE : View.VISIBLE);
    }

    public void onSelected() {
        selected = true;
        onShow();
        // Turning can start here or after a banner rebuild, and only when selected.
        turn();
    }

    public void onUnselected() {
        selected = false;
        // turn checks selected, so a later showBanner will not restart cycling while the tab is
        // unselected.
        if (mMyBanner != null) mMyBanner.stopTurning();
    }

    /** The hall config brought (new) "wode" banners. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BannerEventBean event) {
        // The event's content is not read; the banners are fetched again from CenterDataManager.
        showBanner();
    }

    private void showBanner() {
        if (mMyBanner == null) return;
        // getBannerData also records this list as the one shown, which isBannerDiff later compares
        // against.
        List<ModuleCfgItem> banners = CenterDataManager.getInstance().getBannerData("wode");
        if (banners == null || banners.isEmpty()) {
            mMyBanner.setVisibility(View.GONE);
            return;
        }
        mMyBanner.setVisibility(View.VISIBLE);
        // Stopped before init; turn restarts it only if the tab is selected and there is more than
        // one banner.
        mMyBanner.stopTurning();
        mMyBanner.init(2, banners, new HomeBannerPageChangedCallback(2, getContext()));
        turn();
    }

    private void turn() {
        // Rereading also records this list as shown in CenterDataManager again.
        List<ModuleCfgItem> banners = CenterDataManager.getInstance().getBannerData("wode");
        // One banner stays still; e.g. two "wode" banners on the selected tab call
        // startTurning(5000), but with one, or when unselected, nothing starts.
        if (mMyBanner != null && selected && banners != null && banners.size() > 1) {
            mMyBanner.startTurning(5000);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
