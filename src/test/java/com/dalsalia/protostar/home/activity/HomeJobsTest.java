package com.dalsalia.protostar.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.alririo.xlxq.stub.GameServer;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.eventbusbean.OpenAppDialogEvent;
import com.dalsalia.protostar.util.DataMgr;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home screen's jobs for a registered user who signed in before, with a system red packet waiting. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends HomeApp {

    @Override
    void start() throws Exception {
        launch("139", user -> user.hasSystemReward = 1);
        await(() -> DataMgr.getInstance().getBaseInfoData() != null);
    }

    private static GameServer.User server() throws Exception {
        return GameServer.shared().user(DataMgr.getInstance().getUserInfoData().accessToken);
    }

    @Test
    public void a4HallTabClickShowsTheHallDialogsThenH5OpensOneAgain() throws Exception {
        clickTab(HomeActivity.TAB_CENTER);
        await(() -> dialog("好友进贡") != null);
        assertNotNull(dialog("等级提升"));
        assertNotNull(dialog("昨日收益"));
        assertNotNull(dialog("官方推荐徒弟"));
        EventBus.getDefault().post(new OpenAppDialogEvent(2000102));
        await(() -> dialog("昨日收益") != null);
    }

    @Test
    public void a5SystemRedPacketOpensAndLeadsToTheTaskTab() throws Exception {
        View icon = home.findViewById(R.id.iv_system_redpackage);
        assertEquals(View.VISIBLE, icon.getVisibility());
        click(icon);
        Dialog packet = dialog("系统红包");
        assertEquals(View.GONE, icon.getVisibility());
        click(packet, R.id.home_dialog_ok);
        await(() -> dialog("红包已到账") != null);
        assertEquals("0.30 元", text(dialog("红包已到账"), R.id.home_dialog_content));
        assertEquals(0, server().hasSystemReward);
        click(dialog("红包已到账"), R.id.home_dialog_ok);
        assertEquals(HomeActivity.TAB_TASK, tab());
        assertEquals(View.GONE, icon.getVisibility());
    }
}
