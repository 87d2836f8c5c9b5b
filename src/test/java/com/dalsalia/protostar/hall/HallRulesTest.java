/*
 * Checks the rules the hall rests on, without tapping through it. It covers where ModuleDelegate
 * gets its config and in what order, how LockUtil sets lock states from register days, game counts
 * and synced locks, and which ModuleCfgItem timing types are in show time. It also covers the time
 * reward's states and when the open guide may appear. Most tests sign in through HallTest.login
 * against GameServer and start screens through HallTest.startHall, so tearDown must end those
 * halls and their static draw counter.
 */
package com.dalsalia.protostar.hall;

import static com.dalsalia.protostar.TestSupport.await;
import static com.dalsalia.protostar.hall.HallTest.icon;
import static com.dalsalia.protostar.hall.HallTest.idleFor;
import static com.dalsalia.protostar.hall.HallTest.login;
import static com.dalsalia.protostar.hall.HallTest.startHall;
import static com.dalsalia.protostar.hall.HallTest.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alririo.xlxq.stub.GameServer;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.TestSupport;
import com.dalsalia.protostar.bean.BaseUserInfoDataBean;
import com.dalsalia.protostar.bean.LocksBean;
import com.dalsalia.protostar.bean.ModuleCfgData;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.bean.ProtostarLoginDataBean;
import com.dalsalia.protostar.hall.delegate.ModuleDelegate;
import com.dalsalia.protostar.hall.fragment.CenterFg;
import com.dalsalia.protostar.hall.util.LockUtil;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.home.activity.HomeActivity;
import com.dalsalia.protostar.home.dialog.RewardShareDialog;
import com.dalsalia.protostar.home.util.Guide;
import com.dalsalia.protostar.util.CenterDataManager;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.DateUtils;
import com.dalsalia.protostar.util.GjsonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rules the hall's jobs rest on: where its config comes from, module locks and show times, the time reward's states, where guides show. */
@RunWith(RobolectricTestRunner.class)
public class HallRulesTest {

    @After
    public void tearDown() {
        // Destroys any HomeActivity started through HallTest.startHall in this test and
        // unregisters its shared draw counter from EventBus.
        HallTest.endHalls();
    }

    /**
     * Keeps the items' order, so the assertions compare exact sequences.
     */
    private static List<String> names(List<ModuleCfgItem> items) {
        List<String> names = new ArrayList<>();
        for (ModuleCfgItem item : items) names.add(item.getName());
        return names;
    }

    @Test
    public void configIsTheAssetAtOnceThenTheServersThenItsCache() throws Exception {
        login("13800000201");
        // Drops config kept by an earlier test, so the first answer has to be the local data.
        ModuleDelegate.Instance.clearData();
        List<ModuleCfgData> got = new ArrayList<>();
        // getData calls back at once, synchronously, with the local config, and calls again when
        // the server answers; got records each call in order.
        ModuleDelegate.Instance.getData(false, got::add, Throwable::printStackTrace);
        assertEquals(1, got.size());
        assertTrue(got.get(0).isLocalData);
        assertEquals(asList("签到"), names(got.get(0).sidebar));

        // The server answer replaces the sidebar and module lists held by CenterDataManager, and
        // sets CenterFg.MAIN_COUNT to 2.
        await(() -> got.size() == 2);
        assertFalse(got.get(1).isLocalData);
        assertEquals(asList("已结束", "签到"), names(CenterDataManager.getInstance().getSiderCfgItems()));
        assertEquals(asList("经典掼蛋", "全民超V", "每日任务", "小游戏", "推荐"), names(CenterDataManager.getInstance().getModuleCfgItems()));
        assertEquals(2, CenterFg.MAIN_COUNT);

        // A non-forced call after the server answer returns the same object at once, so the cached
        // answer is reused.
        ModuleDelegate.Instance.getData(false, got::add, Throwable::printStackTrace);
        assertEquals(3, got.size());
        assertSame(got.get(1), got.get(2));
        // Passing true goes back to the server and delivers a new object, not the cached one.
        ModuleDelegate.Instance.getData(true, got::add, Throwable::printStackTrace);
        await(() -> got.size() == 4);
        assertNotSame(got.get(1), got.get(3));
    }

    @Test
    public void guestGetsTheAssetOnly() throws Exception {
        // A guest gets only the local config: after 500 ms of real time and 500 ms of looper time,
        // no second answer has come and isNetData is false.
        TestSupport.guestLogin("hall-guest");
        ModuleDelegate.Instance.clearData();
        List<ModuleCfgData> got = new ArrayList<>();
        ModuleDelegate.Instance.getData(false, got::add, Throwable::printStackTrace);
        Thread.sleep(500);
        idleFor(500);
        assertEquals(1, got.size());
        assertFalse(ModuleDelegate.Instance.isNetData());
    }

    private static ModuleCfgItem item(String json) {
        return GjsonUtil.fromJson(json, ModuleCfgItem.class);
    }

    @Test
    public void lockHoldsUntilItsDaysOrGamesThenWaitsForTheSync() {
        ProtostarLoginDataBean login = new ProtostarLoginDataBean();
        BaseUserInfoDataBean base = new BaseUserInfoDataBean();
        // Register day 2 and game count 2 are each one below the lock value 3 set in the items
        // below, so both items start locked and not opening.
        login.registerDay = 2;
        base.gameCount = 2;
        DataMgr.getInstance().setLoginData(login);
        DataMgr.getInstance().setBaseInfoData(base);
        GlobalData.sLocks = null;
        // modulelocktype 1 is checked against registerDay and type 2 against gameCount, as the
        // lock texts asserted below show.
        ModuleCfgItem days = item("{\"keyId\":\"501\",\"modulelocktype\":1,\"modulelockvalue\":3}");
        ModuleCfgItem games = item("{\"keyId\":\"502\",\"modulelocktype\":2,\"modulelockvalue\":3}");
        LockUtil.getInstance().applyLock(days);
        LockUtil.getInstance().applyLock(games);
        assertTrue(days.isLocked() && !days.isOpening() && games.isLocked() && !games.isOpening());
        assertEquals("注册3天", days.getToastLockText());
        assertEquals("3局", games.getLockText());

        // Reaching 3 days and 3 games moves both items to opening, but they stay locked: meeting
        // the threshold alone does not unlock.
        login.registerDay = 3;
        base.gameCount = 3;
        LockUtil.getInstance().applyLock(days);
        LockUtil.getInstance().applyLock(games);
        assertTrue(days.isOpening() && days.isLocked() && games.isOpening());

        // An item unlocks only once GlobalData.sLocks holds an entry with its keyId; 501 has no
        // entry, so the days item stays opening.
        LocksBean.DataBean synced = new LocksBean.DataBean();
        synced.keyId = "502";
        GlobalData.sLocks = Collections.singletonList(synced);
        LockUtil.getInstance().applyLock(games);
        LockUtil.getInstance().applyLock(days);
        assertFalse(games.isLocked());
        assertTrue(days.isOpening());
        // sLocks is static, so it is reset here to keep it out of later tests.
        GlobalData.sLocks = null;
    }

    @Test
    public void itemOfTypeUserReadFromJsonIsAUserItem() {
        assertTrue(item("{\"rType\":\"user\"}").isrTypeUser());
    }

    private static ModuleCfgItem timed(int type, long start, long end) {
        return item("{\"name\":\"t" + type + "\",\"timingstate\":1,\"timingtype\":" + type + ",\"timingstart\":" + start + ",\"timingend\":" + end + "}");
    }

    @Test
    public void showTimeIsADateRangeOrAnHourRangeOnWeekdaysOrWeekends() {
        // Timing bounds are in seconds since the epoch.
        long now = System.currentTimeMillis() / 1000;
        // An item with no timing fields is always in show time.
        assertTrue(item("{}").isItemInShowtime());
        // Type 1 is an absolute range: now inside now-60 to now+60 is shown, and a range that
        // ended 60 s ago is not.
        assertTrue(timed(1, now - 60, now + 60).isItemInShowtime());
        assertFalse(timed(1, now - 120, now - 60).isItemInShowtime());
        // The range from 1 s to 86399 s after DateUtils.sTimeDiff spans nearly the whole day. Type
        // 2 shows in it every day, type 3 only on weekdays and type 4 only on Saturday or Sunday.
        long midnight = DateUtils.sTimeDiff;
        assertTrue(timed(2, midnight + 1, midnight + 86399).isItemInShowtime());
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        boolean weekend = day == Calendar.SATURDAY || day == Calendar.SUNDAY;
        assertEquals(!weekend, timed(3, midnight + 1, midnight + 86399).isItemInShowtime());
        assertEquals(weekend, timed(4, midnight + 1, midnight + 86399).isItemInShowtime());

        // A collection whose only entry's time ended at second 1 is left out of the display list;
        // the collection with an untimed entry stays.
        ArrayList<ModuleCfgItem> modules = new ArrayList<>(asList(
                item("{\"name\":\"ended\",\"isCollection\":1,\"sval\":[{\"keyId\":\"1\",\"timingstate\":1,\"timingtype\":1,\"timingend\":1}]}"),
                item("{\"name\":\"open\",\"isCollection\":1,\"sval\":[{\"keyId\":\"2\"}]}")));
        CenterDataManager.getInstance().setModuleCfgItems(modules);
        assertEquals(asList("open"), names(CenterDataManager.getInstance().getDisplayModuleItems()));
    }

    @Test
    public void timeRewardDueAtStartIsReceivedAtOnceAndCountsDownAgain() throws Exception {
        // Setting clockNext to now makes the reward due at the server before the hall starts, so
        // the hall shows the amount instead of a countdown.
        GameServer.User user = login("13800000202");
        user.clockNext = System.currentTimeMillis();
        HomeActivity home = startHall();
        TextView amount = home.findViewById(R.id.tv_time_reward_count);
        TextView countdown = home.findViewById(R.id.tv_get_reward);
        await(() -> amount.getVisibility() == View.VISIBLE);
        assertEquals("60", amount.getText().toString());
        assertEquals(View.GONE, countdown.getVisibility());

        Thread.sleep(1000);
        home.findViewById(R.id.rel_time_reward).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof RewardShareDialog);
        // Receiving the reward restarts a five-minute countdown, which reads 05:00 or 04:59
        // depending on whether a second has passed.
        assertTrue(countdown.getText().toString().matches("04:59|05:00"));
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertEquals(View.GONE, amount.getVisibility());
        assertEquals(80, user.coupon);
    }

    @Test
    public void guideShowsOnlyOverTheHall() throws Exception {
        GameServer.User user = login("13800000203");
        user.gameCount = 3;
        HomeActivity home = startHall();
        HallTest.awaitHallDrawn();
        View qualifying = icon(home, "全民超V");
        assertEquals(asList(home.getString(R.string.hall_unlocking)), texts(qualifying, R.id.tv_lock));
        qualifying.performClick();
        // Switching to the task tab right after the tap means the unlock lands away from the hall,
        // so no open guide is added and Guide's flag stays false.
        home.navigitionBar.selectTab(HomeActivity.TAB_TASK);
        await(() -> texts(qualifying, R.id.tv_lock).isEmpty());
        // Runs 200 ms of posted work first, so any guide the unlock would add has had its chance.
        idleFor(200);
        assertNull(home.findViewById(R.id.rl_guide_open));
        assertFalse(Guide.getInst().guide);
    }
}
