/*
 * Runs on one app launched with no phone number, so the app signs in a guest, and every test
 * drives or reads the HomeActivity, splash and DataMgr state that launch and earlier tests leave
 * behind. The methods run in name order, so the a1 to a3 tests check the fresh launch before any
 * state changes. Tests that move the tab put it back on the hall. The phone sign-in ends by
 * logging out, which returns the app to a guest, and zBackTwiceLeavesTheApp comes last because it
 * finishes the home.
 */
package com.dalsalia.protostar.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alririo.xlxq.stub.GameServer;

import com.dalsalia.huyusdk.NewsFeedAD;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.bean.UserInfoResultBean;
import com.dalsalia.protostar.bean.eventbusbean.SelectTabBean;
import com.dalsalia.protostar.bean.eventbusbean.ShowRewardDialogEvent;
import com.dalsalia.protostar.common.activity.SplashActivity;
import com.dalsalia.protostar.constant.VisitorAndGuiderMode;
import com.dalsalia.protostar.hall.fragment.CenterFg;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.login.activity.loginverify.LoginVerifyActivity;
import com.dalsalia.protostar.task.fragment.TaskFg;
import com.dalsalia.protostar.usercenter.fragment.MyFg;
import com.dalsalia.protostar.util.AppActivityCode;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.click.ClickInspector;

import org.cocos2dx.lua.ConstString;
import org.greenrobot.eventbus.EventBus;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The app's start for someone who never signed in: a guest, the guest's tab gate, signing in by phone and out, leaving by Back. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HomeGuestTest extends HomeApp {

    @Override
    void start() throws Exception {
        // With no phone, no user is set up on the GameServer and the setUp consumer is never
        // called, so launch's wait for login data ends on the guest sign-in the app makes itself.
        launch(null, null);
    }

    @Test
    public void a1LauncherOpensTheHomeOnTheHallWithItsThreeTabsAndAPageByIntent() {
        assertTrue(splash instanceof SplashActivity);
        // The launcher activity must be finishing, because it has already handed over to the home
        // that launch built from its next started intent.
        assertTrue(splash.isFinishing());
        // The view pager's adapter holds one fragment per tab, in the same order as the tab
        // indexes used by tab() and clickTab().
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) home.navigitionBar.getmViewPager().getAdapter();
        assertEquals(3, tabs.getCount());
        assertTrue(tabs.getItem(0) instanceof TaskFg && tabs.getItem(1) instanceof CenterFg && tabs.getItem(2) instanceof MyFg);
        // With no page asked for in the start intent, the home opens on the hall tab.
        assertEquals(HomeActivity.TAB_CENTER, tab());
        // newIntent delivers the extra to the running activity, which switches tabs on its own
        // without being created again.
        controller.newIntent(new Intent().putExtra(HomeActivity.INTENT_KEY_OPEN_PAGE, HomeActivity.TAB_MY));
        assertEquals(HomeActivity.TAB_MY, tab());
        // Put back on the hall so the tests that follow start from the same tab.
        home.navigitionBar.selectTab(HomeActivity.TAB_CENTER);
    }

    @Test
    public void a1LauncherShowsTheSplashAdOfTheAdServerBeforeTheHome() {
        ViewGroup splashLayout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        // Mid 5's first source: ByteDance's portrait splash (sid 7) of code 887300001.
        assertEquals("穿山甲 广告 887300001", ((TextView) splashLayout.getChildAt(0)).getText().toString());
        // The shared splash was finishing even though it showed an ad, so the ad path and the
        // no-ad path in the next test both end with the home.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void a1LauncherWithNoSplashAdOpensTheHome() throws Exception {
        // This changes a static that the splash reads. The assertions below show that with this
        // mid the splash goes straight to the home without an ad.
        ConstString.splashAdMid = "2005";
        try {
            Intent launcher = home.getPackageManager().getLaunchIntentForPackage(home.getPackageName());
            // A second, separate splash built from the launcher intent; the shared splash and home
            // are left as they are.
            Activity noAd = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
            await(noAd::isFinishing);
            assertEquals(HomeActivity.class.getName(), shadowOf(noAd).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Restores the mid the other tests run with, even if an assertion above failed.
            ConstString.splashAdMid = "5";
        }
    }

    @Test
    public void a2GuestIsSignedInStoredAndOfferedTheNewbieRedBag() {
        assertEquals(1, DataMgr.getInstance().getIsGuest());
        assertEquals(1, DataMgr.getInstance().getLoginData().isGuest);
        // The guest's local id and the id in the login data must agree, because later lookups of
        // the signed-in user go through either one.
        assertEquals(DataMgr.getInstance().getUserLocalId(), DataMgr.getInstance().getLoginData().userId);
        UserInfoResultBean stored = PrefUtils.getBean(UserInfoResultBean.class, home, DataMgr.USER_INFO);
        // The stored user info gives a guest the nickname prefix 游客 followed by its own user id.
        assertEquals("游客" + stored.data.userId, stored.data.nickName);
        // The newbie red bag was shown during launch, possibly in an earlier test. dialog() also
        // searches the dialogs kept since launch, so it still finds it here.
        assertEquals("登录即可领取新人红包", text(dialog("新人红包"), R.id.home_dialog_content));
    }

    @Test
    public void a3StartAndLoginConfigsReachTheApp() throws Exception {
        // The configs arrive from server answers after login, so await runs the looper until both
        // static fields are filled.
        await(() -> GlobalData.sMasterSubChannelCfg != null && GlobalData.sRewardDialogConfigBean != null);
        assertEquals(6, ClickInspector.getInstance().mPopupSettings.size());
        assertEquals("shareSign", GlobalData.sRewardDialogConfigBean.bizId.get(0).key);
        assertEquals(Integer.valueOf(1000201), GlobalData.sNativeBtnMap.get("taskBtn"));
        assertEquals("1001", GlobalData.sMasterSubChannelCfg.get(0));
        assertFalse(GlobalData.sFriendsHelpSignin);
        assertEquals("wxTimeline", GlobalData.sNoShowShareBtnIds.get(0).get("btnId").getAsString());
        assertEquals("20:00", GlobalData.sCalendarRemind.get("time").getAsString());
        // The register config is stored in preferences as raw JSON under configRegister, so only a
        // substring of it is checked.
        await(() -> PrefUtils.getName(home, "configRegister", "").contains("\"phoneReward\":100"));
    }

    @Test
    public void c5HomeFeedRequestKeepsANewsFeedAd() throws Exception {
        // preloadFeedAD is private and is reached through reflection; the feed ad loads
        // asynchronously and is kept under the h5FeedAd code.
        ReflectionHelpers.callInstanceMethod(home, "preloadFeedAD");
        await(() -> NewsFeedAD.hasNewsFeedAD(ConstString.h5FeedAd));
    }

    @Test
    public void guestTabClickAsksToSignInUnlessInVisitorMode() {
        // A guest's tab click does not switch: the tab stays on the hall and the sign-in prompt,
        // titled 新人红包, shows instead.
        clickTab(HomeActivity.TAB_TASK);
        assertEquals(HomeActivity.TAB_CENTER, tab());
        assertNotNull(dialog("新人红包"));
        // Visitor mode lets a guest through the tab gate. It is a static flag, so it is reset in
        // finally to keep it from reaching other tests.
        VisitorAndGuiderMode.visitorNewMode = true;
        try {
            clickTab(HomeActivity.TAB_TASK);
            assertEquals(HomeActivity.TAB_TASK, tab());
        } finally {
            VisitorAndGuiderMode.visitorNewMode = false;
        }
    }

    @Test
    public void a1PushOpensItsPageOnResumeAndItsRewardWithTheNextTab() {
        // A push opens the splash with openVal naming the wallet page and itemCount as the reward
        // amount, which shows up later as "+5".
        Intent push = new Intent(home, SplashActivity.class).putExtra("openVal", AppActivityCode.walletActivityCode)
                .putExtra("itemCount", 5L).putExtra("title", "推送奖励");
        // Only created: the splash keeps the push in its statics jumpMsg and sPushReward, and the
        // running home acts on them later.
        Robolectric.buildActivity(SplashActivity.class, push).create();
        // The pause and resume cycle runs the home's onResume, which opens the pushed page and
        // clears jumpMsg.
        controller.pause().resume();
        Intent page = nextStarted();
        assertEquals(GameConfig.redPacketCashUrl, page.getStringExtra("url"));
        assertNull(SplashActivity.jumpMsg);
        EventBus.getDefault().post(new SelectTabBean(HomeActivity.TAB_MY));
        // The push reward waits for the next tab selection event; idle(1000) runs the delayed
        // posts that show it.
        idle(1000);
        assertEquals(HomeActivity.TAB_MY, tab());
        // The reward is shown as an alert whose message is "+" followed by itemCount, and
        // sPushReward is then cleared.
        assertEquals("+5", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(SplashActivity.sPushReward);
        home.navigitionBar.selectTab(HomeActivity.TAB_CENTER);
    }

    @Test
    public void guestGetsNoRedTicketNoticeForAPlainReward() throws Exception {
        // Waiting for the reward config first means the missing dialog below comes from the user
        // being a guest, not from a config that has not arrived yet.
        await(() -> GlobalData.sRewardDialogConfigBean != null);
        EventBus.getDefault().post(new ShowRewardDialogEvent("shareSign", 15));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void signInByPhoneFromTheTabGateThenLogOutFromMe() throws Exception {
        // Closing every dialog first makes sure that dialog() below returns the prompt this click
        // opens, not the one left from launch.
        closeDialogs();
        clickTab(HomeActivity.TAB_TASK);
        click(dialog("新人红包"), R.id.home_dialog_ok);
        Intent intent = nextStarted();
        assertEquals(LoginVerifyActivity.class.getName(), intent.getComponent().getClassName());
        // The home is paused while the login screen is in front and resumed after it finishes, as
        // in a real return to the home.
        controller.pause();
        LoginVerifyActivity login = Robolectric.buildActivity(LoginVerifyActivity.class, intent).setup().get();
        signIn(login, "13912345678", false);
        await(login::isFinishing);
        controller.resume();
        // Sign-in is complete once the base info reports the same user id as the newly stored
        // local user.
        await(() -> DataMgr.getInstance().getBaseInfoData() != null
                && DataMgr.getInstance().getBaseInfoData().getUserId() == DataMgr.getInstance().getUserLocalId());
        assertEquals(0, DataMgr.getInstance().getIsGuest());
        assertEquals(0, DataMgr.getInstance().getLoginData().isGuest);
        assertEquals(DataMgr.getInstance().getUserLocalId(), DataMgr.getInstance().getLoginData().userId);
        // Once signed in, the tab gate lets task and My through.
        clickTab(HomeActivity.TAB_TASK);
        assertEquals(HomeActivity.TAB_TASK, tab());
        clickTab(HomeActivity.TAB_MY);
        assertEquals(HomeActivity.TAB_MY, tab());
        click(home.findViewById(R.id.my_logout));
        // Logging out makes the app sign in a new guest, so both guest flags return to 1 and the
        // login data is filled again.
        await(() -> DataMgr.getInstance().getIsGuest() == 1 && DataMgr.getInstance().getLoginData() != null
                && DataMgr.getInstance().getLoginData().isGuest == 1);
    }

    @Test
    public void signInRefusesAWrongNumberImageCodeOrSmsCode() throws Exception {
        // The guest's token is kept so the end of the test can show that no failed attempt
        // replaced the signed-in user.
        String guest = DataMgr.getInstance().getUserInfoData().accessToken;
        LoginVerifyActivity login = Robolectric.buildActivity(LoginVerifyActivity.class).setup().get();
        // The phone field is still empty, so sending is refused with the wrong-phone toast before
        // any request is made.
        click(login.findViewById(R.id.login_send));
        assertEquals(login.getString(R.string.login_phone_wrong), ShadowToast.getTextOfLatestToast());
        await(() -> ReflectionHelpers.getField(login, "imageKey") != null);
        String key = ReflectionHelpers.getField(login, "imageKey");
        ((EditText) login.findViewById(R.id.login_phone)).setText("13912340000");
        ((EditText) login.findViewById(R.id.login_image_code)).setText(GameServer.shared().imageCode(key) + "0");
        click(login.findViewById(R.id.login_send));
        // A refused image code makes the activity load a new image under a new key, and the later
        // signIn reads that new key.
        await(() -> !key.equals(ReflectionHelpers.getField(login, "imageKey")));
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
        signIn(login, "13912340000", true);
        await(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused SMS code the login screen stays open and isFromLoginVerify stays
        // false.
        assertFalse(login.isFinishing());
        assertFalse(LoginVerifyActivity.isFromLoginVerify);
        assertEquals(guest, DataMgr.getInstance().getUserInfoData().accessToken);
    }

    /** Types the number and the image code the stand-in shows, asks for the SMS code, then signs in with it (wrong: altered). */
    private static void signIn(LoginVerifyActivity login, String phone, boolean wrong) throws Exception {
        // The image drawable is set only once the image code has loaded, so imageKey is ready to
        // read after this wait.
        await(() -> ((ImageView) login.findViewById(R.id.login_image)).getDrawable() != null);
        GameServer server = GameServer.shared();
        String key = ReflectionHelpers.getField(login, "imageKey");
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_image_code)).setText(server.imageCode(key));
        click(login.findViewById(R.id.login_send));
        await(() -> login.getString(R.string.login_sms_sent).equals(ShadowToast.getTextOfLatestToast())); // not only sent: its toast would come after a quick refusal
        ((EditText) login.findViewById(R.id.login_sms_code)).setText(server.smsCode(phone) + (wrong ? "0" : ""));
        click(login.findViewById(R.id.login_submit));
    }

    @Test
    public void zBackTwiceLeavesTheApp() {
        home.onBackPressed();
        // The first Back only shows the confirm-exit toast; a second Back right after it finishes
        // the home.
        assertEquals(home.getString(R.string.confirm_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
