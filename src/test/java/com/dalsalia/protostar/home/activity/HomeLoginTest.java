package com.dalsalia.protostar.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alririo.xlxq.stub.GameServer;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.eventbusbean.DispatchAchievementEvent;
import com.dalsalia.protostar.bean.eventbusbean.EventHomeBean;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.util.DataMgr;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

/**
 * Login for a registered newbie who signed in before and whose access token has since expired: the
 * login is retried after the token refresh, the newbie red packet is claimed, a later refresh
 * reaches the hidden page, then the user logs out.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HomeLoginTest extends HomeApp {
    private static GameServer.User user;

    @Override
    void start() throws Exception {
        // The ticker was fetched earlier in the process (once a process): the claim's event is the only DispatchAchievementEvent.
        GlobalData.sAnnunciateList = new ArrayList<>();
        launch("137", u -> {
            user = u;
            u.newbeeReward = 1;
            DataMgr.getInstance().refreshToken("expired", DataMgr.getInstance().getUserInfoData().refreshToken);
        });
    }

    @Test
    public void a2LoginIsRetriedAfterTheTokenRefresh() throws Exception {
        // The base info follows the login: its answer comes in this test, as Robolectric drops the main looper's posts between tests.
        await(() -> DataMgr.getInstance().getBaseInfoData() != null);
        assertEquals(user.accessToken, DataMgr.getInstance().getUserInfoData().accessToken);
        assertEquals(0, DataMgr.getInstance().getLoginData().isGuest);
        assertEquals(user.userId, DataMgr.getInstance().getLoginData().userId);
    }

    @Test
    public void b2NewbieRedPacketIsOpenedThenClaimed() throws Exception {
        await(() -> dialog("新人红包") != null);
        assertEquals(1, DataMgr.getInstance().getBaseInfoData().newbeeReward);
        click(dialog("新人红包"), R.id.home_dialog_ok);
        await(() -> EventBus.getDefault().getStickyEvent(DispatchAchievementEvent.class) != null);
        assertTrue(EventBus.getDefault().getStickyEvent(DispatchAchievementEvent.class).isUpdateRedCount());
        assertEquals(0, user.newbeeReward);
        assertEquals(0, user.isNewbee);
        assertEquals(0, DataMgr.getInstance().getBaseInfoData().newbeeReward);
        assertNull(dialog("新人红包"));
    }

    @Test
    public void c3TokenRefreshReloadsTheHiddenPageWithTheNewToken() throws Exception {
        await(() -> HomeActivity.funWeb != null && HomeActivity.funWeb.getUrl() != null);
        String old = DataMgr.getInstance().getUserInfoData().accessToken;
        DataMgr.getInstance().refreshToken("expired", DataMgr.getInstance().getUserInfoData().refreshToken);
        EventBus.getDefault().post(new EventHomeBean("REFRESH_BASE_INFO"));
        await(() -> {
            String now = user.accessToken; // read once: the server's thread sets it
            return HomeActivity.funWeb.getUrl().contains("accessToken=" + now) && !now.equals(old);
        });
    }

    @Test
    public void d2LogoutSignsInANewGuestAndReopensTheHall() throws Exception {
        EventBus.getDefault().post(new EventHomeBean("CLEAR_USER_INFO"));
        await(() -> DataMgr.getInstance().getIsGuest() == 1 && DataMgr.getInstance().getLoginData() != null
                && DataMgr.getInstance().getLoginData().isGuest == 1);
        Intent reopen = nextStarted();
        assertEquals(HomeActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals(HomeActivity.TAB_CENTER, reopen.getIntExtra(HomeActivity.INTENT_KEY_OPEN_PAGE, -1));
    }
}
