/*
 * Runs on one app launched for a registered user whose phone starts with 139; before the app
 * starts, that user is set up on the GameServer with hasSystemReward = 1. Each test drives the
 * home through tab clicks, EventBus posts, lifecycle calls, its JavaScript bridge or direct config
 * callbacks, then checks dialogs found by title, the current tab, intents from nextStarted() and
 * the server's record of the user. Helpers reach nav bar views by their position, search a view
 * tree for text, set the active network type and build apk module configs. Tests that change
 * shared state (popup settings, reward config, server handlers, network) put it back in finally
 * blocks.
 */
package com.dalsalia.protostar.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.hardware.Sensor;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.alririo.xlxq.stub.GameServer;
import com.dalsalia.protostar.R;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.bean.KvBean;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.bean.eventbusbean.DownloaderEvent;
import com.dalsalia.protostar.bean.eventbusbean.EventHomeBean;
import com.dalsalia.protostar.bean.eventbusbean.OpenAppDialogEvent;
import com.dalsalia.protostar.bean.eventbusbean.RequestRewardLastBean;
import com.dalsalia.protostar.bean.eventbusbean.ShowRewardDialogEvent;
import com.dalsalia.protostar.common.activity.SplashActivity;
import com.dalsalia.protostar.common.webview.WebViewActivity;
import com.dalsalia.protostar.hall.dialog.DownloaderProgressDialog;
import com.dalsalia.protostar.hall.view.FolderPageView;
import com.dalsalia.protostar.helper.global.GlobalData;
import com.dalsalia.protostar.helper.longpolling.task.GlobalRedDotTask;
import com.dalsalia.protostar.home.dialog.RewardShareDialog;
import com.dalsalia.protostar.net.RetrofitManager;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.DataMgr;
import com.dalsalia.protostar.util.GameConfig;
import com.dalsalia.protostar.util.GjsonUtil;
import com.dalsalia.protostar.util.PrefUtils;
import com.dalsalia.protostar.util.Update;
import com.dalsalia.protostar.util.UpdateVersion;
import com.dalsalia.protostar.util.download.DownloadModel;
import com.dalsalia.protostar.util.download.Downloader;
import com.dalsalia.protostar.util.download.framework.Controller;
import com.dalsalia.protostar.util.download.framework.Entry;
import com.google.gson.JsonArray;
import com.tencent.mm.opensdk.WeChatApi;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cocos2dx.lua.AppActivity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSensor;

/** The home screen's jobs for a registered user who signed in before, with a system red packet waiting. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends HomeApp {

    @Override
    void start() throws Exception {
        // The consumer runs on the server's record of the user before the launcher starts, so the
        // home finds a system red packet waiting.
        launch("139", user -> user.hasSystemReward = 1);
        // Base info arrives after the login data that launch already waits for.
        await(() -> DataMgr.getInstance().getBaseInfoData() != null);
    }

    /** A reward popup config: the sign-in's reward plain, the time reward's shared for red tickets. */
    private static final String CONFIG = "{\"bizId\":[{\"key\":\"shareSign\",\"title\":\"签到成功\",\"styleId\":1},"
            + "{\"key\":\"hallClock\",\"title\":\"时间奖励\",\"styleId\":2}],\"styles\":[{\"id\":1,\"share\":false},"
            + "{\"id\":2,\"share\":true,\"ADLimit\":99,\"shareBtn\":{\"show\":true,\"style\":{\"topContent\":"
            + "{\"text\":\"分享再领\",\"textColor\":\"#FFFFFF\",\"redPack\":[5,10,20]}}}}]}";

    /**
     * Looks up the server's record by the app's current access token, so it follows whichever user
     * is signed in at the moment.
     */
    private static GameServer.User server() throws Exception {
        return GameServer.shared().user(DataMgr.getInstance().getUserInfoData().accessToken);
    }

    /**
     * JUnit makes a new instance for each test, so both lists start empty; they fill only while a
     * test has registered this instance with EventBus.
     */
    private final List<RequestRewardLastBean> last = new ArrayList<>();
    private final List<DownloaderEvent> downloads = new ArrayList<>();

    @Subscribe
    public void onDownload(DownloaderEvent event) {
        downloads.add(event);
    }

    @Subscribe
    public void onRewardLast(RequestRewardLastBean event) {
        last.add(event);
    }

    /**
     * Wraps a JSON string as val, the form in which the home's config callbacks receive their
     * settings.
     */
    static KvBean.DataBean kv(String val) {
        KvBean.DataBean data = new KvBean.DataBean();
        data.val = val;
        return data;
    }

    /**
     * The nav bar's second child holds one group per tab, in tab order. Child 1 of a tab's group
     * is read as its red dot and child 2 as its badge text.
     */
    private static View dot(int tab) {
        return ((ViewGroup) ((ViewGroup) home.navigitionBar.getChildAt(1)).getChildAt(tab)).getChildAt(1);
    }

    private static View badge(int tab) {
        return ((ViewGroup) ((ViewGroup) home.navigitionBar.getChildAt(1)).getChildAt(tab)).getChildAt(2);
    }

    /**
     * A depth-first search that checks the view itself before its children; it returns the first
     * TextView whose text equals text, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Sets the active network of the app context's ConnectivityManager to connected with the given
     * type, for example TYPE_MOBILE or TYPE_WIFI.
     */
    private static void network(int type) {
        shadowOf((ConnectivityManager) MyApp.mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void a4HallTabClickShowsTheHallDialogsThenH5OpensOneAgain() throws Exception {
        // newDay clears the day's preference marks so the daily hall dialogs are due again;
        // closing dialogs first means the ones found below are new.
        newDay();
        closeDialogs();
        // Clicking the hall tab, even when it is already selected, brings up the hall's dialogs.
        clickTab(HomeActivity.TAB_CENTER);
        await(() -> dialog("好友进贡") != null);
        assertNotNull(dialog("等级提升"));
        assertNotNull(dialog("昨日收益"));
        assertNotNull(dialog("官方推荐徒弟"));
        closeDialogs(); // the await below is for the dialog H5 opens, whose answer would pop up in a later test
        // An OpenAppDialogEvent asks for one dialog by its id; the await below shows that this id
        // opens 昨日收益.
        EventBus.getDefault().post(new OpenAppDialogEvent(2000102));
        await(() -> dialog("昨日收益") != null);
    }

    @Test
    public void a5SystemRedPacketOpensAndLeadsToTheTaskTab() throws Exception {
        // The icon shows because the server's user was set up with hasSystemReward = 1.
        View icon = home.findViewById(R.id.iv_system_redpackage);
        assertEquals(View.VISIBLE, icon.getVisibility());
        click(icon);
        Dialog packet = dialog("系统红包");
        // Opening the packet hides the icon straight away.
        assertEquals(View.GONE, icon.getVisibility());
        // OK claims the packet: the server pays it, clears hasSystemReward and answers with the
        // amount shown in 红包已到账.
        click(packet, R.id.home_dialog_ok);
        await(() -> dialog("红包已到账") != null);
        assertEquals("0.30 元", text(dialog("红包已到账"), R.id.home_dialog_content));
        assertEquals(0, server().hasSystemReward);
        click(dialog("红包已到账"), R.id.home_dialog_ok);
        // OK on the paid notice leads to the task tab.
        assertEquals(HomeActivity.TAB_TASK, tab());
        assertEquals(View.GONE, icon.getVisibility());
        clickTab(HomeActivity.TAB_MY);
        // A tab switch does not bring the claimed packet back.
        assertNull(dialog("系统红包"));
    }

    @Test
    public void a6DailyShareSignIsSharedSignedAndRewarded() throws Exception {
        // The list of sent shares is cleared so the size check below counts only this share.
        WeChatApi.sent.clear();
        newDay();
        // Selecting the hall first makes the task tab click below a real switch, which brings up
        // the daily share sign.
        home.navigitionBar.selectTab(HomeActivity.TAB_CENTER);
        clickTab(HomeActivity.TAB_TASK);
        await(() -> dialog("分享签到") != null);
        assertEquals("分享后签到，奖励 +15", text(dialog("分享签到"), R.id.home_dialog_content));
        // OK sends one share, then signs in and shows the +15 reward.
        click(dialog("分享签到"), R.id.home_dialog_ok);
        await(() -> dialog("获得红包券") != null);
        assertEquals("+15", text(dialog("获得红包券"), R.id.home_dialog_content));
        assertNull(dialog("分享签到"));
        assertEquals(1, WeChatApi.sent.size());
        idle(1000);
        // The reward notice closes on its own timer within idle(1000).
        assertNull(dialog("获得红包券"));
    }

    @Test
    public void a7SharedRewardPopupAndWatchedVideosEarnTheNextRewards() throws Exception {
        // Loads CONFIG directly, as if the server had sent it.
        home.getRewardDialogConfigSuccess(kv(CONFIG));
        // The share reward is redPack[min(count, 2)], where count is the share count before the
        // share. For example, a count of 0 gives 5, 1 gives 10, and 2 or more gives 20.
        int shared = GlobalData.sCurShareCount;
        EventBus.getDefault().post(new ShowRewardDialogEvent("hallClock", 60));
        // hallClock uses style 2, whose share is on, so its popup is a RewardShareDialog with a
        // share button.
        RewardShareDialog popup = (RewardShareDialog) ShadowDialog.getLatestDialog();
        click(popup.findViewById(R.id.ll_share_btn));
        await(() -> dialog("获得红包券") != null);
        assertEquals("+" + new int[]{5, 10, 20}[Math.min(shared, 2)], text(dialog("获得红包券"), R.id.home_dialog_content));
        assertEquals(shared + 1, GlobalData.sCurShareCount);
        idle(1000);
        // This string event for a watched video counts as one more share and earns the next
        // redPack step.
        EventBus.getDefault().post("1413-videoADReward");
        await(() -> GlobalData.sCurShareCount == shared + 2 && dialog("获得红包券") != null);
        assertEquals("+" + new int[]{5, 10, 20}[Math.min(shared + 1, 2)], text(dialog("获得红包券"), R.id.home_dialog_content));
        // Registered only for this post, so onRewardLast records the RequestRewardLastBean it sets
        // off; unregistered in finally so the instance does not stay subscribed.
        EventBus.getDefault().register(this);
        try {
            EventBus.getDefault().post("adSuccessRewardSuccess-1432");
            await(() -> last.size() == 1);
            assertEquals(1, last.get(0).count);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        closeDialogs();
        EventBus.getDefault().post(new ShowRewardDialogEvent("newKey", 5)); // no style, so no red tickets for sharing it
        Thread.sleep(500); // the share button takes no click within 500 ms of the last
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_btn));
        // The share count still rises for a key without a style, even though no reward shows.
        await(() -> GlobalData.sCurShareCount == shared + 3);
        assertNull(dialog("获得红包券"));
    }

    @Test
    public void a8GameEndIsSettledOnTheHallOrOpensTheModuleItNames() throws Exception {
        // Starting on the task tab lets the test see the switch to the hall.
        home.navigitionBar.selectTab(HomeActivity.TAB_TASK);
        // The game end JSON is left for the home to read when it comes back.
        AppActivity.setGameEndJson("{\"name\":\"经典掼蛋\",\"noAccounts\":0}");
        GlobalData.sSendToH5GameEarnDialog = false;
        // The restart cycle runs the home's resume path, which reads the game end JSON, settles it
        // on the hall and empties it.
        controller.pause().stop().restart().start().resume();
        await(() -> tab() == HomeActivity.TAB_CENTER);
        assertEquals("", AppActivity.getGameEndJson());
        assertTrue(GlobalData.sSendToH5GameEarnDialog);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.getRequestedOrientation());

        home.navigitionBar.selectTab(HomeActivity.TAB_TASK);
        // With opentype 7, openval is a URL that opens in WebViewActivity while the tab stays
        // where it was.
        AppActivity.setGameEndJson("{\"name\":\"消消乐\",\"opentype\":7,\"openval\":\"https://h5-chess.protostar.example/game/xiaoxiaole\"}");
        controller.pause().stop().restart().start().resume();
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5-chess.protostar.example/game/xiaoxiaole", page.getStringExtra("url"));
        assertEquals("", AppActivity.getGameEndJson());
        assertEquals(HomeActivity.TAB_TASK, tab());
    }

    @Test
    public void a8GameIsStartedFromThePageAndARoomJoinedByItsNumber() throws Exception {
        while (nextStarted() != null) ;
        // funWeb is the home's hidden web page, set up asynchronously after start.
        await(() -> HomeActivity.funWeb != null);
        // The object registered under the JavaScript name dalsalia; its methods are invoked by
        // reflection, as the page's script would call them.
        Object bridge = shadowOf((WebView) HomeActivity.funWeb.getView()).getJavascriptInterface("dalsalia");
        Method start = bridge.getClass().getMethod("startGame");
        start.setAccessible(true);
        start.invoke(bridge);
        assertEquals(AppActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Opentype 9 with openval JoinRoom shows a keypad dialog for the room number.
        AppUtil.onModuleEvent(home, GjsonUtil.fromJson("{\"name\":\"房间\",\"opentype\":9,\"openval\":\"JoinRoom\"}", ModuleCfgItem.class));
        Dialog keypad = ShadowDialog.getLatestDialog();
        // The sixth digit closes the keypad and starts the game with gameType "-JoinRoom:"
        // followed by the digits typed.
        for (String key : new String[]{"1", "2", "3", "4", "5", "6"}) {
            click(find(keypad.getWindow().getDecorView(), key));
        }
        assertFalse(keypad.isShowing());
        Intent game = nextStarted();
        assertEquals(AppActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("-JoinRoom:123456", game.getStringExtra("gameType"));
    }

    @Test
    public void a9RemindersBadgeTheTabsAClickClearsThemAndIncomeIsRemindedOnce() throws Exception {
        await(() -> HomeActivity.funWeb != null);
        // Resets the static version to 0 before running the red dot task once by hand; the awaits
        // below show the server's reminders then reach the tabs.
        GlobalRedDotTask.remindersVersion = 0;
        GlobalRedDotTask.run();
        await(() -> badge(HomeActivity.TAB_CENTER).getVisibility() == View.VISIBLE);
        // The reminders give My the count "2", the hall the text 新 and the task tab a plain dot.
        assertEquals("2", ((TextView) badge(HomeActivity.TAB_MY)).getText().toString());
        assertEquals("新", ((TextView) badge(HomeActivity.TAB_CENTER)).getText().toString());
        assertEquals(View.VISIBLE, dot(HomeActivity.TAB_TASK).getVisibility());
        home.navigitionBar.selectTab(HomeActivity.TAB_TASK);
        // Clicking the hall tab from the task tab clears the hall badge.
        clickTab(HomeActivity.TAB_CENTER);
        await(() -> badge(HomeActivity.TAB_CENTER).getVisibility() == View.GONE);
        clickTab(HomeActivity.TAB_TASK);
        assertEquals(View.GONE, dot(HomeActivity.TAB_TASK).getVisibility());
        // Clicking the task tab also hides its dot and sends the hidden page a script holding
        // 1000201, the value the config maps to taskBtn.
        assertTrue(shadowOf((WebView) HomeActivity.funWeb.getView()).getLastEvaluatedJavascript().contains("1000201"));

        clickTab(HomeActivity.TAB_MY);
        // Switching to My shows the friends' income reminder, with the number of games and their
        // total.
        await(() -> dialog("好友收益") != null);
        assertEquals("你的好友玩游戏为你带来了收益\n2 次，共 30", text(dialog("好友收益"), R.id.home_dialog_content));
        click(dialog("好友收益"), R.id.home_dialog_ok);
        Map<String, Object> user = new HashMap<>();
        user.put("appId", GameConfig.appId);
        user.put("userId", DataMgr.getInstance().getLoginUserId());
        // After OK the server has nothing left to remind for this user, so the income is reminded
        // only once; each await round makes a blocking request.
        await(() -> RetrofitManager.getInstance().getDefautService().remindIncome(user).blockingFirst().data.isEmpty());
    }

    /**
     * Opentype 13 makes the module an apk download, served by the GameServer at its base url plus
     * path.
     */
    private static ModuleCfgItem apkModule(String path) throws Exception {
        return GjsonUtil.fromJson("{\"name\":\"斗地主\",\"opentype\":13,\"apkname\":\"斗地主\",\"apkdownloadurl\":\""
                + GameServer.shared().url() + path + "\"}", ModuleCfgItem.class);
    }

    /** The package installer was started on the downloaded file of url. */
    private static void assertInstalls(Intent install, String url) {
        // The installer intent carries the APK MIME type and a data URI ending in the file name
        // Controller.fileOf gives for the url.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Controller.fileOf(url).getName(), install.getData().getLastPathSegment());
    }

    @Test
    public void a10DownloadIsReconfirmedOffWiFiItsProgressShownOnceAndAFailedOneNotInstalled() throws Exception {
        while (nextStarted() != null) ;
        // On a mobile network the download is not started but announced by a DownloaderEvent with
        // dialog code 1, which asks for confirmation. Registering only around this call catches
        // that event, and WiFi is put back in finally.
        network(ConnectivityManager.TYPE_MOBILE);
        ModuleCfgItem app = apkModule("/missing/ddz.apk");
        EventBus.getDefault().register(this);
        try {
            AppUtil.onModuleEvent(home, app);
        } finally {
            EventBus.getDefault().unregister(this);
            network(ConnectivityManager.TYPE_WIFI);
        }
        DownloadModel model = downloads.get(0).getModel();
        assertEquals(1, downloads.get(0).getDialogCode());
        // OK in the 下载 dialog confirms the download and marks the model as explicit.
        click(dialog("下载"), R.id.home_dialog_ok);
        assertTrue(model.isExplicit());
        // Two progress events for the same model still show only one DownloaderProgressDialog; the
        // set removes repeats in Robolectric's list.
        EventBus.getDefault().post(new DownloaderEvent(2, model));
        EventBus.getDefault().post(new DownloaderEvent(2, model));
        Set<Dialog> shown = new HashSet<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof DownloaderProgressDialog) shown.add(d);
        }
        assertEquals(1, shown.size());
        // The path is not served, so the model ends in ERROR and no installer is started.
        await(() -> model.status == Entry.ERROR);
        assertNull(nextStarted());
        // Releases the shared Downloader so this failed entry does not carry into other tests.
        Downloader.getInstance().release();
    }

    @Test
    public void a10ApkModuleIsInstalledOnceLoadedThenWithoutLoadingAgainAndAnInstalledOneOpens() throws Exception {
        while (nextStarted() != null) ;
        network(ConnectivityManager.TYPE_WIFI);
        ModuleCfgItem app = apkModule("/apk/ddz.apk");
        AppUtil.onModuleEvent(home, app);
        // The download is done once the url counts as downloaded and its info entry has been
        // removed.
        await(() -> Downloader.getInstance().hadDownloaded(app.apkdownloadurl) && Downloader.getInstance().getInfo(app.apkdownloadurl) == null);
        assertInstalls(nextStarted(), app.apkdownloadurl);
        // The second request finds the file already downloaded, so the installer starts again
        // without a new download entry.
        AppUtil.onModuleEvent(home, app);
        assertNull(Downloader.getInstance().getInfo(app.apkdownloadurl));
        assertInstalls(nextStarted(), app.apkdownloadurl);
        // With apkpackagename set to the app's own installed package, the module opens that
        // package's launcher activity instead of downloading.
        app.apkpackagename = home.getPackageName();
        AppUtil.onModuleEvent(home, app);
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void a10UpdateOfTheVersionCheckIsInstalledOnceLoaded() throws Exception {
        while (nextStarted() != null) ;
        GameServer server = GameServer.shared();
        String apk = server.url() + "/apk/xlxq-2.15.0.apk";
        JsonArray newer = GjsonUtil.fromJson("[{\"versionCode\":2001050000,\"versionName\":\"2.15.0\",\"url\":\"" + apk + "\"}]", JsonArray.class);
        // The version check now returns a newer version with its apk url; finally restores an
        // empty answer and clears the stored version info so later checks find nothing new.
        server.on("/patch/v1/client/check/version", r -> newer);
        try {
            // The callback is a no-op; the test follows the version check through its dialog.
            UpdateVersion.checkVersion(home, Update.EntryType.centerFg, () -> { });
            await(() -> dialog("发现新版本 2.15.0") != null);
            // OK in the new version dialog downloads the apk, and the installer opens on it once
            // it is loaded.
            click(dialog("发现新版本 2.15.0"), R.id.home_dialog_ok);
            await(() -> Downloader.getInstance().hadDownloaded(apk) && Downloader.getInstance().getInfo(apk) == null);
            assertInstalls(nextStarted(), apk);
        } finally {
            server.on("/patch/v1/client/check/version", r -> new JsonArray());
            PrefUtils.setName(home, "updateVersionInfo", "");
        }
    }

    @Test
    public void a11FolderPopsUpFromItsHallIconAndBackClosesIt() throws Exception {
        home.navigitionBar.selectTab(HomeActivity.TAB_CENTER);
        // The clickable item is the parent of the TextView reading 小游戏 inside the hall's game
        // list.
        View games = (View) find(home.findViewById(R.id.banner_gamelist), "小游戏").getParent();
        click(games);
        // Clicking the item fills mFolderPageViewMap under the key "小游戏:70", whose value yields
        // the folder view through get().
        FolderPageView folder = home.mFolderPageViewMap.get("小游戏:70").get();
        assertTrue(folder.isShow());
        // While a folder is showing, Back closes the folder and leaves the home open.
        home.onBackPressed();
        assertFalse(folder.isShow());
        assertFalse(home.isFinishing());
    }

    @Test
    public void a12PermissionsAreAskedAndStepsCounted() {
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // The home asks for its permissions at start under request code 11, with fine location as
        // the first permission.
        assertEquals(11, asked.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        assertEquals(-1, HomeActivity.currentStepCount);
        home.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER))
                .setValues(new float[]{1234.6f}).build());
        // The step count stays -1 until a step counter event arrives; the float value is
        // truncated, so 1234.6 becomes 1234.
        assertEquals(1234, HomeActivity.currentStepCount);
    }

    @Test
    public void a12HiddenPageLoadsWithTheUsersIdsAndItsBridgeOpensADialog() throws Exception {
        await(() -> HomeActivity.funWeb != null && HomeActivity.funWeb.getUrl() != null);
        // The hidden page loads swebviewUrl with appId and the signed-in userId as its first query
        // parameters.
        assertTrue(HomeActivity.funWeb.getUrl().startsWith(GameConfig.swebviewUrl + "?appId=" + GameConfig.appId
                + "&userId=" + DataMgr.getInstance().getLoginUserId()));
        closeDialogs();
        Object bridge = shadowOf((WebView) HomeActivity.funWeb.getView()).getJavascriptInterface("dalsalia");
        Method open = bridge.getClass().getMethod("openAppDialog", int.class);
        open.setAccessible(true);
        // openAppDialog takes a dialog id, here the one that opens 官方推荐徒弟, and works like an
        // OpenAppDialogEvent.
        open.invoke(bridge, 2000104);
        await(() -> dialog("官方推荐徒弟") != null);
    }

    @Test
    public void a12DebugMenuCopiesTheUsersIds() {
        View floatBtn = home.findViewById(R.id.floatBtn);
        // The button is shown only when GameConfig.isDebug is set; the click and the menu below
        // work either way.
        assertEquals(GameConfig.isDebug ? View.VISIBLE : View.INVISIBLE, floatBtn.getVisibility());
        click(floatBtn);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu item listener is called directly with the item, as a tap on it would call it.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_ctrl_userinfo));
        ClipboardManager clipboard = (ClipboardManager) MyApp.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text begins with "testUserId = ", then the user id and a newline.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString()
                .startsWith("testUserId = " + DataMgr.getInstance().getUserInfoData().userId + "\n"));
    }

    @Test
    public void ruleHallDialogsOpenOnlyWhileTheirPopupSettingIs() throws Exception {
        newDay();
        closeDialogs();
        // Only id 2000103 is left open, so of the hall dialogs only 好友进贡 shows after the click.
        home.getKvPopupsettingSuccess(kv("[{\"id\":2000101,\"open\":false},{\"id\":2000102,\"open\":false},"
                + "{\"id\":2000103,\"open\":true},{\"id\":2000104,\"open\":false}]"));
        try {
            clickTab(HomeActivity.TAB_CENTER);
            await(() -> dialog("好友进贡") != null);
            assertNull(dialog("等级提升"));
            assertNull(dialog("昨日收益"));
            assertNull(dialog("官方推荐徒弟"));
            // A dialog whose popup setting is closed still opens when it is asked for explicitly
            // by an event.
            EventBus.getDefault().post(new OpenAppDialogEvent(2000104));
            await(() -> dialog("官方推荐徒弟") != null);
        } finally {
            // An empty list removes the settings for the other tests.
            home.getKvPopupsettingSuccess(kv("[]"));
        }
    }

    @Test
    public void ruleRewardPopupStyleFollowsTheRewardsKey() throws Exception {
        closeDialogs();
        home.getRewardDialogConfigSuccess(kv(CONFIG));
        EventBus.getDefault().post(new ShowRewardDialogEvent("shareSign", 15));
        // shareSign uses style 1, whose share is off, so it shows only the plain 获得红包券 notice.
        assertEquals("+15", text(dialog("获得红包券"), R.id.home_dialog_content));
        // hallClock's popup takes its title from its bizId entry; a key missing from the config
        // gets the default title 领取成功.
        assertEquals("时间奖励", rewardPopupTitle(new ShowRewardDialogEvent("hallClock", 60)));
        assertEquals("领取成功", rewardPopupTitle(new ShowRewardDialogEvent("newKey", 5)));
        GlobalData.sRewardDialogConfigBean = null;
        // With no config at all, even shareSign falls back to the default popup; the config is
        // loaded again afterwards for the other tests.
        assertEquals("领取成功", rewardPopupTitle(new ShowRewardDialogEvent("shareSign", 15)));
        home.getRewardDialogConfigSuccess(kv(CONFIG));
    }

    /**
     * Takes the latest dialog after the post and closes it before returning, so no popup is left
     * open; the title view can still be read after dismissal.
     */
    private static String rewardPopupTitle(ShowRewardDialogEvent event) {
        EventBus.getDefault().post(event);
        Dialog popup = ShadowDialog.getLatestDialog();
        click(popup, R.id.btn_close);
        return ((TextView) popup.findViewById(R.id.tv_title)).getText().toString();
    }
}
