/*
 * Checks that DataMgr's write/read round trip keeps the signed-in user's data in the app's prefs,
 * along with its fallbacks and helpers. setUp calls clear first, so each test starts without the
 * previous one's data. writeConfig saves the user info, asset, login and base-info beans.
 * readConfig rebuilds them, and the getters read from them.
 */
package com.dalsalia.protostar.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dalsalia.protostar.bean.BaseUserInfoDataBean;
import com.dalsalia.protostar.bean.ProtostarLoginDataBean;
import com.dalsalia.protostar.bean.UserAssetResultBean;
import com.dalsalia.protostar.bean.UserInfoResultBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signed-in user's data kept in the prefs by DataMgr. */
@RunWith(RobolectricTestRunner.class)
public class DataMgrTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DataMgr mgr = DataMgr.getInstance();

    @Before
    public void setUp() {
        mgr.clear(context);
    }

    @Test
    public void writtenUserDataReadsBackWithBaseInfoNewbeeState() {
        mgr.setUserinfo(GjsonUtil.fromJson("{\"data\":{\"userId\":7,\"gid\":500007,\"isGuest\":1,\"accessToken\":\"a\"}}", UserInfoResultBean.class));
        mgr.setUserAsset(GjsonUtil.fromJson("{\"data\":[{\"assetId\":1001,\"assetCount\":250}]}", UserAssetResultBean.class));
        ProtostarLoginDataBean login = new ProtostarLoginDataBean();
        login.isNewbee = 1;
        mgr.setLoginData(login);
        BaseUserInfoDataBean base = new BaseUserInfoDataBean();
        base.isNewbee = 0;
        base.newbeePhase = 3;
        mgr.setBaseInfoData(base);
        mgr.writeConfig(context);

        // Nulling every bean before readConfig proves the values below come from the prefs, not
        // from memory.
        mgr.setUserinfo(null);
        mgr.setUserAsset(null);
        mgr.setLoginData(null);
        mgr.setBaseInfoData(null);
        mgr.readConfig(context);

        assertEquals(7, mgr.getLoginUserId());
        assertEquals(500007, mgr.getUserGid());
        assertEquals(1, mgr.getIsGuest());
        assertEquals("a", mgr.getUserInfoData().accessToken);
        assertEquals(250, mgr.getAssetCount(1001));
        // The login bean was written with isNewbee 1 but reads back 0 and phase 3, so after
        // reading, the base info's newbee state is what the login data holds.
        assertEquals(0, mgr.getLoginData().isNewbee);
        assertEquals(3, mgr.getLoginData().newbeePhase);
    }

    @Test
    public void emptyPrefsLeaveNoUser() {
        mgr.readConfig(context);
        assertNull(mgr.getUserInfoData());
        assertNull(mgr.getLoginData());
        assertEquals(0, mgr.getLoginUserId());
        assertEquals(0, mgr.getUserGid());
        assertEquals(0, mgr.getAssetCount(1001));
    }

    @Test
    public void loginUserIdFallsBackToLoginThenBaseInfo() {
        BaseUserInfoDataBean base = new BaseUserInfoDataBean();
        base.userId = 9;
        mgr.setBaseInfoData(base);
        // With no login data, the id comes from the base info (9); once login data is set, its id
        // (8) wins.
        assertEquals(9, mgr.getLoginUserId());
        ProtostarLoginDataBean login = new ProtostarLoginDataBean();
        login.userId = 8;
        mgr.setLoginData(login);
        assertEquals(8, mgr.getLoginUserId());
    }

    @Test
    public void myInfoFromBaseInfoStoresDecodedWeChatName() {
        BaseUserInfoDataBean base = new BaseUserInfoDataBean();
        base.name = "%E5%B0%8F%E6%98%8E";
        base.isBindWechat = 1;
        // A bound WeChat account's URL-encoded name is decoded as UTF-8, stored under "wxName" and
        // written back into the bean.
        DataMgr.setMyInfo(context, null, base);
        assertEquals("小明", PrefUtils.getName(context, "wxName", ""));
        assertEquals("小明", base.name);
    }

    @Test
    public void visitorOpenIdIsMadeOnceAndKept() {
        String id = mgr.getVisitorOpenID(context);
        // The id is 32 characters long and is returned unchanged on a second call, so it is made
        // once and then kept.
        assertEquals(32, id.length());
        assertEquals(id, mgr.getVisitorOpenID(context));
    }
}
