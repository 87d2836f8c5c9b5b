/*
 * Tests AdvManager's reward-video and ad flows against a local AdServer stub and the game server.
 * Each test logs in a fresh guest, builds a bare Activity and records every EventBus event in
 * `heard`. tearDown destroys AdvManager, restores the hall video id to "6" and stops the stub. The
 * video tests call init, wait until VideoAD has an ad for id "6", clear MyApp.videoPlayState, call
 * playVideoAd, then drive the main looper through play, dismissal and the reward. The query map
 * lets tests call the video config and reward endpoints directly.
 */
package com.dalsalia.protostar.util;

import static com.dalsalia.protostar.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alririo.xlxq.stub.AdServer;
import com.dalsalia.huyusdk.AllADCache;
import com.dalsalia.huyusdk.VideoAD;
import com.dalsalia.huyusdk.activity.XiangWanWebActivity;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.TestSupport;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.eventbusbean.DispatchUserAssetEvent;
import com.dalsalia.protostar.bean.eventbusbean.HallModuleEvent;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.net.service.DomainService;
import com.dalsalia.sdk.AdverSDK;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lua.ConstString;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The reward video's hall side (AdvManager.playVideoAd with the game server's ad config and reward) and the offer wall's start. */
@RunWith(RobolectricTestRunner.class)
public class AdvManagerTest {
    /**
     * A new stub per test instance; setUp starts it and tearDown stops it.
     */
    private final AdServer adServer = new AdServer();
    private final List<Object> heard = new ArrayList<>();
    private final Map<String, String> query = new HashMap<>();
    private Activity activity;

    public AdvManagerTest() throws Exception {
    }

    @Before
    public void setUp() throws Exception {
        // The stub's URL is set under the huyusdk.adserver property before any init.
        System.setProperty("huyusdk.adserver", adServer.start().url());
        // A video kept by an earlier test's SDK would play and reward its own requester.
        ((Map<?, ?>) ReflectionHelpers.getField(AllADCache.getInstance(), "ads")).clear();
        // The nanoTime suffix gives each test a new device id and so a new guest, so reward counts
        // do not carry over from earlier tests.
        TestSupport.guestLogin("adv-device-" + System.nanoTime());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventBus.getDefault().register(this);
        query.put("appId", GameConfig.appId);
        query.put("userId", String.valueOf(DataMgr.getInstance().getUserLocalId()));
        // Position 14 is the same one passed to playVideoAd, so the direct calls see the count the
        // played videos change.
        query.put("pos", "14");
    }

    @After
    public void tearDown() throws Exception {
        AdvManager.getInstance().destroy();
        EventBus.getDefault().unregister(this);
        // Undoes the "2006" set by the no-video test, so later tests use id "6" again.
        ConstString.videoAdMidHall = "6";
        adServer.stop();
    }

    /**
     * Taking Object receives events of every type, both strings such as "1413-videoADReward" and
     * beans.
     */
    @Subscribe
    public void onEvent(Object event) {
        heard.add(event);
    }

    @Test
    public void watchedVideoIsRewardedWithADialogAndAnAssetRefresh() throws Exception {
        AdvManager.getInstance().init(activity);
        await(() -> VideoAD.hasVideoAD("6"));
        // Cleared so the wait below only passes once this play sets the flag.
        MyApp.videoPlayState = false;
        AdvManager.getInstance().playVideoAd("14-1413");
        await(() -> MyApp.videoPlayState);
        Dialog ad = ShadowDialog.getLatestDialog();
        // Three seconds of looper time let the video run before it is dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> heard.stream().anyMatch(e -> e instanceof DispatchUserAssetEvent));

        assertTrue(heard.contains("1413-videoADCacheReWard"));
        assertTrue(heard.contains("1413-videoADReward"));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward.isShowing());
        // The reward dialog is the latest dialog after the ad's; it shows the amount "x20".
        assertEquals("x20", ((TextView) reward.findViewById(R.id.tv_video_reward_content)).getText().toString());
        DomainService service = RetrofitManager.getInstance().getDefautService();
        // One reward taken leaves 2, which matches the allowance of 3 used up in the daily-limit
        // test: 3 - 1 = 2.
        assertEquals(2, service.getVideoADConfig(query).blockingFirst().data.left);
    }

    @Test
    public void dailyLimitReachedShowsTheLimitAndNoVideo() throws Exception {
        DomainService service = RetrofitManager.getInstance().getDefautService();
        // Three direct reward claims, each with errCode 0, use up the day's allowance before the
        // video is asked for.
        for (int i = 0; i < 3; i++) {
            assertEquals(0, service.getVideoADReward(query).blockingFirst().getErrCode());
        }
        AdvManager.getInstance().init(activity);
        await(() -> VideoAD.hasVideoAD("6"));
        MyApp.videoPlayState = false;
        AdvManager.getInstance().playVideoAd("14");
        await(() -> "您今日领取奖励次数已达上限".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        // The flag stays false, so no video began playing.
        assertFalse(MyApp.videoPlayState);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noVideoWithinFiveSecondsEndsTheWaitWithATip() throws Exception {
        // Id "2006" has no cached ad, so playVideoAd can only wait and then give up with a tip.
        ConstString.videoAdMidHall = "2006";
        AdvManager.getInstance().init(activity);
        AdvManager.getInstance().playVideoAd("14");
        await(() -> "视频还没有准备好哦~".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(heard.contains("noAdVideoOnline"));
    }

    @Test
    public void tuiaAdOfTheHallOpensItsPageAndItsCloseIsHeard() throws Exception {
        AdvManager.getInstance().init(activity);
        AdvManager.getInstance().showTuiAdvertisement(true);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog ad = ShadowDialog.getLatestDialog();
        // The dialog's content holds a WebView as its first child, and its last loaded URL is the
        // stub's activity page.
        WebView page = (WebView) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://tuia.stub.example/activity/861", shadowOf(page).getLastLoadedUrl());
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the dialog posts the HallModuleEvent singleton.
        assertTrue(heard.contains(HallModuleEvent.getInstance()));
    }

    @Test
    public void tuiaAdHiddenBeforeAnyShowIsNoCrash() {
        // Passes only if hiding with nothing shown throws nothing.
        new AdverSDK(activity).hideTuiAdvertisement();
    }

    @Test
    public void offerWallOpensFromTheHallAndALaterInitStillRewardsVideos() throws Exception {
        // The context is set without init, so the offer wall is started on its own.
        AdvManager.getInstance().context = activity;
        AdvManager.getInstance().showJiFenQiangAD();
        assertEquals(XiangWanWebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The later init must still set up video ads after the offer wall was opened.
        AdvManager.getInstance().init(activity);
        await(() -> VideoAD.hasVideoAD("6"));
        MyApp.videoPlayState = false;
        AdvManager.getInstance().playVideoAd("14");
        await(() -> MyApp.videoPlayState);
        Dialog ad = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ad.dismiss();
        await(() -> heard.stream().anyMatch(e -> e instanceof DispatchUserAssetEvent));
    }
}
