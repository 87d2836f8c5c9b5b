/*
 * Runs whole hall jobs on a started HomeActivity for a user registered at GameServer. Each test
 * gets its own AdServer, whose URL goes into the huyusdk.adserver property, and RxJava's
 * computation timers run on a TestScheduler. The instance is also registered on EventBus so it
 * hears TimerEventBean. The static helpers, which HallRulesTest shares, sign in, start the hall,
 * wait for its draws, reach the ticker's personal corner and read the view tree. startHall fills a
 * static controller list and the static Draws counter, and endHalls empties both, so every test
 * must call endHalls at its end.
 */
package com.dalsalia.protostar.hall;

import static com.dalsalia.protostar.TestSupport.await;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alririo.xlxq.stub.AdServer;
import com.alririo.xlxq.stub.GameServer;
import com.dalsalia.huyusdk.VideoAD;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.TestSupport;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.eventbusbean.DispatchUserAssetEvent;
import com.dalsalia.protostar.bean.eventbusbean.GetFirstScreenCfgFinishedEvent;
import com.dalsalia.protostar.bean.eventbusbean.TimerEventBean;
import com.dalsalia.protostar.common.webview.WebViewActivity;
import com.dalsalia.protostar.common.webview.WebViewDialog;
import com.dalsalia.protostar.hall.delegate.ModuleDelegate;
import com.dalsalia.protostar.hall.view.GuideBgView;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.home.dialog.RewardShareDialog;
import com.dalsalia.protostar.util.AdvManager;
import com.dalsalia.protostar.util.CenterDataManager;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.sdk.UserDefault;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.cocos2dx.lua.AppActivity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The hall tab's jobs, each from the running app of a registered user. The hall's package
 * is instrumented, which makes its classes public: Android lets EventBus call the public method of
 * CenterFg's anonymous folder subscriber, the JVM only when the class is public.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.dalsalia.protostar.hall.fragment")
public class HallTest {
    /**
     * A new ad server for each test instance; setUp starts it and tearDown stops it.
     */
    private final AdServer adServer = new AdServer();
    /** The clock of RxJava's timers (the hall's 20 s refresh). */
    private final TestScheduler rxClock = new TestScheduler();
    /**
     * Timer events that onEvent collects, checked after rxClock is advanced.
     */
    private final List<Object> heard = new ArrayList<>();
    /**
     * Static so the static helpers, and HallRulesTest through them, can record and end the halls
     * they start.
     */
    private static final List<ActivityController<HomeActivity>> started = new ArrayList<>();

    public HallTest() throws Exception {
    }

    @Before
    public void setUp() throws Exception {
        // Set before any hall starts in the test, so the ads the hall requests go to this test's
        // server.
        System.setProperty("huyusdk.adserver", adServer.start().url());
        // Every request for the computation scheduler gets rxClock, so those timers fire only when
        // the test calls advanceTimeBy, as with the 20 s step in the first test.
        RxJavaPlugins.setComputationSchedulerHandler(s -> rxClock);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        endHalls();
        EventBus.getDefault().unregister(this);
        AdvManager.getInstance().destroy();
        RxJavaPlugins.reset();
        adServer.stop();
    }

    @Subscribe
    public void onEvent(TimerEventBean event) {
        heard.add(event);
    }

    /** A user signed in by phone, past the newbie guide (the app opens on the hall): its state at the game server. */
    static GameServer.User login(String phone) throws Exception {
        TestSupport.phoneLogin(phone);
        // The server's record for this user is found by the access token that phoneLogin saved,
        // and is edited in place: isNewbee 0 and isOpenHall 1 make later answers report the guide
        // as done and the hall as open.
        GameServer.User user = GameServer.shared().user(DataMgr.getInstance().getUserInfoData().accessToken);
        user.isNewbee = 0;
        user.isOpenHall = 1;
        return user;
    }

    /** Counts the hall's config draws: the asset's, the server's, the server's again at login. */
    public static class Draws {
        /**
         * Goes up by one for each GetFirstScreenCfgFinishedEvent.
         */
        int count;

        @Subscribe
        public void onEvent(GetFirstScreenCfgFinishedEvent event) {
            count++;
        }
    }

    /**
     * Registered by the first startHall of a test and cleared by endHalls, so one count covers
     * every hall of that test.
     */
    private static Draws draws;

    /** Waits until the hall has drawn the server's config of the login (its views stay). */
    static void awaitHallDrawn() throws InterruptedException {
        // A count of three means the local draw, the server draw and the server draw at login have
        // all happened; the wait lasts up to 800 rounds of 10 ms.
        await(() -> draws.count >= 3);
    }

    /** HomeActivity of the signed-in user, its hall tab laid out before the login answers (no icon ad kept); ended after the test. */
    static HomeActivity startHall() {
        // The module config and these two GlobalData fields are static, so they are cleared to
        // keep an earlier test's data out of this hall.
        ModuleDelegate.Instance.clearData();
        GlobalData.sAnnunciateList = null;
        GlobalData.sIadIconInfoBean = null;
        if (draws == null) EventBus.getDefault().register(draws = new Draws());
        // The lifecycle stops at visible and the looper runs 100 ms before resume, so the hall tab
        // is laid out before the login answers arrive.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class)
                .create().start().postCreate(null).visible();
        idleFor(100);
        // The controller is kept so endHalls can later pause, stop and destroy it.
        started.add(home.resume().postResume());
        return home.get();
    }

    /**
     * The hall's ticker with the personal corner: the winners fetched at login redraw it plainly,
     * and back on the hall (resume) the corner of KV hallScroll comes first again.
     */
    static ViewFlipper personalTicker(HomeActivity home) throws Exception {
        // Waits for the winners fetched at login, then pauses and resumes the most recent hall, so
        // the resume path redraws the ticker with the personal corner that riv_head marks.
        await(() -> GlobalData.sAnnunciateList != null);
        started.get(started.size() - 1).pause().resume();
        ViewFlipper ticker = home.findViewById(R.id.view_flipper);
        await(() -> ticker.findViewById(R.id.riv_head) != null);
        return ticker;
    }

    /** Ends the halls a test started (their EventBus subscribers would outlive the test). */
    static void endHalls() {
        // Each controller is taken through pause, stop and destroy, in that order.
        for (ActivityController<HomeActivity> home : started) home.pause().stop().destroy();
        started.clear();
        if (draws != null) EventBus.getDefault().unregister(draws);
        // Reset so the next startHall registers a new counter that starts from zero.
        draws = null;
    }

    /**
     * Advances only the main looper clock and runs every task due by then; unlike
     * TestSupport.await, no real time passes, so worker threads get no extra time.
     */
    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The texts of the visible TextViews with this id under root. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        // A hidden view hides its whole subtree, so no texts under it are collected.
        if (v.getVisibility() != View.VISIBLE) return;
        // Matches are added in depth-first order, which the list assertions rely on.
        if (v.getId() == id && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    /** The hall icon named name. */
    static View icon(HomeActivity home, String name) {
        // Searches only banner_gamelist, so icons inside an opened folder are found with find on
        // the folder view.
        return find(home.findViewById(R.id.banner_gamelist), name);
    }

    private static View find(View v, String name) {
        // Returns the parent of the first tv_name label with this text in depth-first order, or
        // null if there is none. Unlike collect, it also searches hidden views.
        if (v.getId() == R.id.tv_name && name.equals(((TextView) v).getText().toString())) return (View) v.getParent();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The titles of the home dialogs showing. */
    static List<String> dialogTitles() {
        List<String> titles = new ArrayList<>();
        // Dismissed dialogs remain in getShownDialogs, so only those still showing add their
        // titles.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) titles.addAll(texts(dialog.getWindow().getDecorView(), R.id.home_dialog_title));
        }
        return titles;
    }

    @Test
    public void hallShowsItsConfigAndOpensItsModules() throws Exception {
        login("13800000101");
        HomeActivity home = startHall();
        awaitHallDrawn();
        View hall = home.findViewById(R.id.banner_gamelist);
        // All five modules appear in config order, with exactly one lock text and one red dot
        // among them.
        assertEquals(asList("经典掼蛋", "全民超V", "每日任务", "小游戏", "推荐"), texts(hall, R.id.tv_name));
        assertEquals(asList("3局"), texts(hall, R.id.tv_lock));
        assertEquals(asList("3"), texts(hall, R.id.tv_red));
        assertTrue(dialogTitles().contains("每日福利"));
        assertEquals(3, CenterDataManager.getInstance().getPopupSetting().get("maxCount").getAsInt());
        icon(home, "全民超V").performClick();
        // Tapping a locked icon only shows a toast with its unlock condition.
        assertEquals("完成3局后解锁", ShadowToast.getTextOfLatestToast());

        // The top banner's first child is its pager: it has two pages, and 5 s of looper time
        // turns it to page 1.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner_top)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        idleFor(5000);
        assertEquals(1, banner.getCurrentItem());

        View sidebar = home.findViewById(R.id.sidebar);
        // The sidebar gets its click listener only after the config answer, so the test waits for
        // it before clicking.
        await(() -> sidebar.hasOnClickListeners());
        sidebar.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WebViewDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // Advancing the Rx clock 20 s fires the hall's refresh timer, which leads to a
        // TimerEventBean that onEvent records.
        rxClock.advanceTimeBy(20, TimeUnit.SECONDS);
        await(() -> !heard.isEmpty());

        icon(home, "经典掼蛋").performClick();
        Intent game = shadowOf(home).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("guandan", game.getStringExtra("gameType"));
        // The folder icon opens grid_folder with two games, one of them locked for 7 days.
        // Choosing the other game closes the folder and starts a page with that game's url.
        icon(home, "小游戏").performClick();
        View folder = home.findViewById(R.id.grid_folder);
        assertEquals(asList("消消乐", "跑得快"), texts(folder, R.id.tv_name));
        assertEquals(asList("7天"), texts(folder, R.id.tv_lock));
        find(folder, "消消乐").performClick();
        assertEquals(null, home.findViewById(R.id.grid_folder));
        assertEquals("https://h5-chess.protostar.example/game/xiaoxiaole", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
        banner.getChildAt(0).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5-chess.protostar.example/activity/newbie", page.getStringExtra("url"));
    }

    @Test
    public void backgroundTickerAndPersonalCorner() throws Exception {
        login("13800000102");
        HomeActivity home = startHall();
        ViewFlipper ticker = personalTicker(home);
        // The pea button plays a video, so the test first waits until a video for ad slot 6 is
        // loaded.
        await(() -> VideoAD.hasVideoAD("6"));
        ticker.findViewById(R.id.bg_redpack).performClick();
        Intent cash = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), cash.getComponent().getClassName());
        assertEquals(GameConfig.redPacketCashUrl, cash.getStringExtra("url"));
        ticker.findViewById(R.id.riv_head).performClick();
        assertEquals(HomeActivity.TAB_MY, home.navigitionBar.getmViewPager().getCurrentItem());
        // videoPlayState is cleared first, so the await passes only once this click starts a
        // video.
        MyApp.videoPlayState = false;
        ticker.findViewById(R.id.bg_pea).performClick();
        await(() -> MyApp.videoPlayState);

        List<String> winners = new ArrayList<>();
        // Polls up to 30 times, each with 500 ms of looper time and 20 ms of real time, so at most
        // 15 s of looper clock pass before the ticker shows a winner line.
        for (int i = 0; i < 30 && winners.isEmpty(); i++) {
            idleFor(500);
            Thread.sleep(20);
            winners = texts(ticker, R.id.tv_player_name);
        }
        assertEquals(1, winners.size());
        // Exactly one winner line shows, and it must match one of the three name and game pairs
        // the pattern allows.
        assertTrue(winners.get(0), winners.get(0).matches("(小明 在掼蛋|阿花 在跑得快|老王 在斗地主)赢得"));

        // The hall saved its background to a file, and a second hall started afterwards loads it
        // as a BitmapDrawable.
        assertTrue(new File(PrefUtils.getCenterBgPath(home)).exists());
        HomeActivity again = startHall();
        assertTrue(again.findViewById(R.id.center).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void personalCornerCycleEndsWithTheHall() throws Exception {
        login("13800000105");
        ViewFlipper ticker = personalTicker(startHall());
        endHalls();
        // After endHalls destroys the hall, 7 s of looper time must bring no winner line back, so
        // the ticker's cycle stops with the hall.
        idleFor(7000);
        assertTrue(texts(ticker, R.id.tv_player_name).isEmpty());
    }

    @Test
    public void timeRewardCountsDownIsReceivedAndDoubledByAVideo() throws Exception {
        GameServer.User user = login("13800000103");
        HomeActivity home = startHall();
        TextView countdown = home.findViewById(R.id.tv_get_reward);
        View reward = home.findViewById(R.id.rel_time_reward);
        // Waits for a countdown from 04:00 to 05:59 and a loaded slot-6 video; a click before the
        // reward is due shows only the hall_clock wait dialog.
        await(() -> countdown.getText().toString().matches("0[45]:\\d\\d") && VideoAD.hasVideoAD("6"));
        idleFor(1000);
        reward.performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.hall_clock), ((TextView) wait.findViewById(R.id.home_dialog_content)).getText().toString());
        wait.dismiss();

        // Making the reward due at the server and then running 300 s of looper time lets the
        // countdown run out, so the hall shows the amount.
        user.clockNext = System.currentTimeMillis();
        idleFor(300_000);
        TextView amount = home.findViewById(R.id.tv_time_reward_count);
        await(() -> amount.getVisibility() == View.VISIBLE);
        assertEquals("60", amount.getText().toString());
        assertEquals(View.GONE, countdown.getVisibility());
        Thread.sleep(1000);
        reward.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof RewardShareDialog);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("时间奖励", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
        // Receiving restarts the five-minute countdown; after 3 s the popup's count reads 60, and
        // the server holds the user's coupon at 80.
        assertTrue(countdown.getText().toString().matches("04:59|05:00"));
        idleFor(3000);
        TextView count = popup.findViewById(R.id.tv_reward_count);
        assertEquals("60", count.getText().toString());
        assertEquals(80, user.coupon);

        // videoPlayState is cleared so the await waits for the video that the share button starts.
        MyApp.videoPlayState = false;
        Thread.sleep(1000);
        popup.findViewById(R.id.ll_share_btn).performClick();
        await(() -> MyApp.videoPlayState);
        Dialog ad = ShadowDialog.getLatestDialog();
        idleFor(3000);
        ad.dismiss();
        // The wait also ends on a text longer than three characters, because the count may change
        // through other texts; 3 s later it must read exactly 120, and the share button is
        // invisible.
        await(() -> "120".equals(count.getText().toString()) || count.getText().length() > 3);
        idleFor(3000);
        assertEquals("120", count.getText().toString());
        assertEquals(View.INVISIBLE, popup.findViewById(R.id.ll_share_btn).getVisibility());
    }

    @Test
    public void assetsGuideAndIconAd() throws Exception {
        GameServer.User user = login("13800000104");
        // Three games meet the 全民超V lock of 3, so the icon shows the unlocking text, and tapping
        // it records keyId 102 in the user's applocks.
        user.gameCount = 3;
        HomeActivity home = startHall();
        awaitHallDrawn();
        // Waits until the icon ad's image URL is stored under this UserDefault key.
        await(() -> "file:///android_asset/hall/icon_game_a.png".equals(UserDefault.getStringForKey("XLHALL_IAD_ITEM_PNG_URl_105", "")));

        View qualifying = icon(home, "全民超V");
        assertEquals(asList(home.getString(R.string.hall_unlocking)), texts(qualifying, R.id.tv_lock));
        qualifying.performClick();
        await(() -> texts(qualifying, R.id.tv_lock).isEmpty());
        assertEquals(asList("102"), new ArrayList<>(user.applocks));
        idleFor(200);
        ViewGroup content = home.findViewById(android.R.id.content);
        View guide = content.findViewById(R.id.rl_guide_open);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.iv_guide_txt_r).getVisibility());
        // GuideBgView.draw returns the hole around the icon; a down and an up at its center pass
        // through the guide, which removes the guide and starts the qualifying game.
        RectF hole = ((GuideBgView) guide.findViewById(R.id.gv)).draw(qualifying);
        guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, hole.centerX(), hole.centerY(), 0));
        guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, hole.centerX(), hole.centerY(), 0));
        assertEquals(null, content.findViewById(R.id.rl_guide_open));
        assertEquals("qualifying", shadowOf(home).getNextStartedActivity().getStringExtra("gameType"));
        icon(home, "推荐").performClick();
        String page = shadowOf(home).getNextStartedActivity().getStringExtra("url");
        // The recommended icon opens the server's iad page with user info and the ext of
        // sIadIconInfoBean, and fetching that page returns markup that names the user's gid.
        assertTrue(page, page.startsWith(GameServer.shared().url() + "/iad/url?_js_nav=0&user_info="));
        assertTrue(page, page.endsWith("&ext=" + GlobalData.sIadIconInfoBean.ext + "&ext_data="));
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(page).build()).execute()) {
            assertTrue(answer.body().string().contains("data-gid=\"" + user.gid + "\""));
        }

        ViewFlipper ticker = personalTicker(home);
        // The ticker shows 20 red packets and vitality 5 of 10; after vitality is set to 6,
        // posting DispatchUserAssetEvent redraws it as 6/10.
        await(() -> texts(ticker, R.id.tv_redpack).equals(asList("20")) && texts(ticker, R.id.tv_left_text).equals(asList("5/10")));
        user.vitality = 6;
        EventBus.getDefault().post(new DispatchUserAssetEvent());
        await(() -> texts(ticker, R.id.tv_left_text).equals(asList("6/10")));
    }
}
