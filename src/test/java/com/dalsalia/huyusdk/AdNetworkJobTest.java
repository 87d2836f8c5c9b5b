/*
 * Robolectric tests that drive the ad facades (SplashAD, BannerAD, InterstitialAD, VideoAD,
 * NewsFeedAD) and single network loaders by slot mid. Each callback they make is recorded as a
 * string, in order. Heard collects the facade callbacks, and LoaderHeard collects a loader's
 * callback and listener calls. Tests advance the main looper's clock with idle or awaitRunning so
 * posted work and timers fire, and they force timeouts by setting them to 0. Some tests also check
 * the per-day counters and the stats records the server has received, grouped by type and by
 * mid:sid.
 */
package com.dalsalia.huyusdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hubcloud.adhubsdk.AdHub;
import com.hubcloud.adhubsdk.RewardedVideoAd;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.banner.BannerListener;
import com.dalsalia.huyusdk.base.banner.IBannerAD;
import com.dalsalia.huyusdk.base.interstitial.InterstitialListener;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedAD;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedADLoader;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedADListener;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedListenerWithAD;
import com.dalsalia.huyusdk.base.splash.SplashADListener;
import com.dalsalia.huyusdk.base.splash.SplashADListenerWithAD;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;
import com.dalsalia.huyusdk.base.video.IVideoADLoader;
import com.dalsalia.huyusdk.bean.CloudControllerConfig;
import com.dalsalia.huyusdk.bytedance.feed.ByteDanceFeedVideoADLoader;
import com.dalsalia.huyusdk.bytedance.video.ByteDanceFullScreenVideoADLoader2;
import com.dalsalia.huyusdk.bytedance.video.ByteDanceVideoADLoader;
import com.dalsalia.huyusdk.hub.splash.AdHubSplashAdLoader;
import com.dalsalia.huyusdk.hub.video.AdHubVideoAdLoader;
import com.dalsalia.huyusdk.ks.video.KSVideoADLoader;
import com.dalsalia.huyusdk.mv.video.MvVideoADLoader;
import com.dalsalia.huyusdk.sharedpreference.AdConfigPreferenceHelper;
import com.dalsalia.huyusdk.sharedpreference.CloudConfigPreferenceHelper;
import com.dalsalia.huyusdk.sharedpreference.DayPreferenceHelper;
import com.dalsalia.huyusdk.sigmob.video.SigmobVideoADLoader;
import com.dalsalia.huyusdk.tencent.R;
import com.dalsalia.huyusdk.tencent.newsfeed.TencentNewsFeedADLoader;
import com.dalsalia.huyusdk.tencent.splash.TencentSplashADLoader;
import com.dalsalia.huyusdk.tencent.video.TencentVideoADLoader;
import com.dalsalia.huyusdk.tencent.video.TencentVideoUnifiedADLoader;
import com.dalsalia.huyusdk.utils.AndroidUtils;
import com.dalsalia.huyusdk.utils.CloudController;
import com.dalsalia.huyusdk.utils.ThirdADSdk;
import com.dalsalia.huyusdk.yomob.video.YomobVideoAdLoader;
import com.dalsalia.huyusdk.youdao.video.YouDaoVideoADLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Each facade against the stand-in ad server, with the network SDK stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AdNetworkJobTest extends AdTestBase {
    private FrameLayout container;

    @Before
    public void showContainer() {
        // A fresh FrameLayout is set as the content view before each test. The assertions index
        // its children: child 0 is the ad view, and in splash tests child 1 is the skip button.
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    private static void idle(long seconds) {
        // Advances the main looper's clock by whole seconds and runs every task that falls due, so
        // delayed timeouts fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * As await, with the clock running about as fast as real time: Picasso hands its results on
     * after a delay.
     */
    private static void awaitRunning(BooleanSupplier done) throws InterruptedException {
        // Runs at most 1000 rounds of 10 ms each, about 10 s of both looper time and real time,
        // and stops early once done holds.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // The condition is checked again after the loop, so one that never came true fails the
        // test instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    private static View dialogContent() {
        // android.R.id.content of the latest dialog is its content frame. Child 0 is the view the
        // interstitial put there.
        return ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    private Heard splash(String mid) throws InterruptedException {
        Heard heard = new Heard();
        // Each of these helpers loads through a facade with a slot built from mid. It then waits
        // only until the first callback of any kind is heard, and the test checks which one it
        // was.
        new SplashAD().loadSplashAD(activity, container, slot(mid).build(), heard);
        awaitRunning(() -> !heard.heard.isEmpty());
        return heard;
    }

    private Heard video(String mid, boolean online) throws InterruptedException {
        Heard heard = new Heard();
        // online chooses the path. false keeps the video under its mid and reports cached; true
        // hands it to the caller and reports loaded.
        new VideoAD().loadVideoAD(activity, slot(mid).setOnlineVideo(online).build(), heard);
        awaitRunning(() -> !heard.heard.isEmpty());
        return heard;
    }

    private Heard newsFeed(String mid) throws InterruptedException {
        Heard heard = new Heard();
        new NewsFeedAD().loadNewsFeedAD(activity, container, slot(mid).build(), heard);
        awaitRunning(() -> !heard.heard.isEmpty());
        return heard;
    }

    @Test
    public void portraitSplashIsDrawnByTheNetworkAndDismissedWhenItsTimeIsUp() throws Exception {
        Heard heard = splash("5");
        assertEquals(Arrays.asList("present"), heard.heard);
        // ByteDance's portrait loader (sid 7) shows the SDK's view and hides the skip button.
        TextView ad = (TextView) container.getChildAt(0);
        assertEquals("穿山甲 广告 887300001", ad.getText().toString());
        // In this portrait path the skip button exists as child 1 but stays GONE.
        assertEquals(View.GONE, container.getChildAt(1).getVisibility());
        ad.performClick();
        // Five seconds after the click, the splash's time has run out, so dismissed follows click.
        idle(5);
        assertEquals(Arrays.asList("present", "click", "dismissed"), heard.heard);
        // DayPreferenceHelper counts per kind and per mid. One present and one click must each add
        // exactly one.
        assertEquals(1, DayPreferenceHelper.getCount(DayPreferenceHelper.SHOW, "5"));
        assertEquals(1, DayPreferenceHelper.getCount(DayPreferenceHelper.CLICK, "5"));
    }

    /**
     * The land qualifier runs this test in a landscape configuration, where the facade lays out
     * the skip button itself.
     */
    @Test
    @Config(qualifiers = "land")
    public void landscapeSplashIsPlacedByTheFacadeUnderItsSkipButton() throws Exception {
        Heard heard = splash("5");
        assertEquals(Arrays.asList("present"), heard.heard);
        // RealSplashADLoader (sid 7) hands over the SDK's splash view; the skip button lies on it.
        assertEquals("穿山甲 广告 887300001", ((TextView) container.getChildAt(0)).getText().toString());
        TextView skip = (TextView) container.getChildAt(1);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // Clicking skip ends the splash at once: dismissed is heard with no click before it.
        skip.performClick();
        assertEquals(Arrays.asList("present", "dismissed"), heard.heard);
        assertEquals(1, SplashAD.isSkipClick);
    }

    @Test
    public void byteDanceFeedSplashShowsItsImage() throws Exception {
        assertEquals(Arrays.asList("present"), splash("1003").heard);
        // ByteDanceSplashADLoader (sid 3) hands over a feed ad with no view of its own.
        ImageView image = (ImageView) container.getChildAt(0);
        // The picture is set after a delay, so the test polls in real time until the ImageView has
        // a drawable.
        awaitRunning(() -> image.getDrawable() != null);
    }

    @Test
    public void bannerIsShownInTheContainer() throws Exception {
        Heard heard = new Heard();
        new BannerAD().loadBannerAD(activity, container, slot("83").build(), heard);
        awaitRunning(() -> !heard.heard.isEmpty());
        // The banner is child 0 of the container. A click on it must be reported after present.
        container.getChildAt(0).performClick();
        assertEquals(Arrays.asList("present", "click"), heard.heard);
    }

    @Test
    public void interstitialIsShownOverTheActivity() throws Exception {
        Heard heard = new Heard();
        new InterstitialAD().loadInterstitialAD(activity, slot("84").build(), heard);
        awaitRunning(() -> !heard.heard.isEmpty());
        // The interstitial is shown in a dialog, so the click goes to the dialog's content view.
        dialogContent().performClick();
        assertEquals(Arrays.asList("present", "click"), heard.heard);
    }

    @Test
    public void rewardVideoIsKeptAndPlayedOrHandedOverOnline() throws Exception {
        Heard cached = video("6", false);
        // An offline load only keeps the video, so cached is the only entry until it is shown.
        assertEquals(Arrays.asList("cached"), cached.heard);
        assertTrue(VideoAD.hasVideoAD("6"));
        new VideoAD().showVideoAD("6", activity);
        // Three seconds let the played video reach its end, so complete and reward are heard
        // before close.
        idle(3);
        // Dismissing the player's dialog closes the video, and the idle that follows delivers
        // close.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("cached", "show", "complete", "reward", "close"), cached.heard);
        // Showing the video uses up the kept one, so the mid has none left.
        assertFalse(VideoAD.hasVideoAD("6"));

        Heard online = video("6", true);
        assertEquals(Arrays.asList("loaded"), online.heard);
        // An online video goes straight to the caller rather than being kept, so hasVideoAD stays
        // false.
        assertFalse(VideoAD.hasVideoAD("6"));
        online.video.showVideoAD(activity);
        // Closed before its end: no reward.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is dismissed right after the show and before any time passes, so neither
        // complete nor reward is heard.
        ShadowDialog.getLatestDialog().dismiss();
        idle(3);
        assertEquals(Arrays.asList("loaded", "show", "close"), online.heard);
    }

    @Test
    public void keptVideoRewardsTheLatestRequesterOfItsMid() throws Exception {
        Heard hall = video("6", false);
        Heard game = video("6", false);
        assertEquals(Arrays.asList("cached"), game.heard);
        // Both requests for mid 6 heard cached. The show must report only to game, the later
        // requester, while hall hears nothing more.
        new VideoAD().showVideoAD("6", activity);
        idle(3);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("cached", "show", "complete", "reward", "close"), game.heard);
        assertEquals(Arrays.asList("cached"), hall.heard);
    }

    @Test
    public void newsFeedAdIsHandedOverAndReportsItsShowAndClick() throws Exception {
        Heard heard = newsFeed("85");
        // source() names the network that filled the feed.
        assertEquals("bytedance", heard.feed.source());
        View view = heard.feed.getAdView();
        container.addView(view);
        // registering the view ties it to the ad; the idle lets show be reported before the click.
        heard.feed.registerViewForInteraction(container, Collections.singletonList(view));
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        assertEquals(Arrays.asList("feed", "show", "click"), heard.heard);
    }

    @Test
    public void eachNetworkLoaderIsReachedByItsSid() throws Exception {
        for (String mid : Arrays.asList("1001", "1003", "1007", "1057", "1093")) {
            // Clearing the container stops an earlier splash's views from shifting child indices
            // for the next mid.
            container.removeAllViews();
            // The mid is the assertion message, so a failure names the mid that did not present.
            assertEquals(mid, Arrays.asList("present"), splash(mid).heard);
        }
        for (String mid : Arrays.asList("1023", "1075", "1083")) {
            Heard heard = new Heard();
            new BannerAD().loadBannerAD(activity, container, slot(mid).build(), heard);
            awaitRunning(() -> !heard.heard.isEmpty());
            assertEquals(mid, Arrays.asList("present"), heard.heard);
        }
        for (String mid : Arrays.asList("1029", "1074", "1084")) {
            Heard heard = new Heard();
            new InterstitialAD().loadInterstitialAD(activity, slot(mid).build(), heard);
            awaitRunning(() -> !heard.heard.isEmpty());
            assertEquals(mid, Arrays.asList("present"), heard.heard);
            // Each interstitial dialog is dismissed so the next load starts without one over the
            // activity.
            ShadowDialog.getLatestDialog().dismiss();
        }
        for (String mid : Arrays.asList("1005", "1026", "1042", "1080", "1089", "1094", "1097", "1108")) {
            Heard heard = video(mid, false);
            assertEquals(mid, Arrays.asList("cached"), heard.heard);
            new VideoAD().showVideoAD(mid, activity);
            if (mid.equals("1097")) {
                // The self-rendered GDT video plays in the loader's own activity.
                Robolectric.buildActivity(TencentVideoUnifiedADLoader.class, shadowOf(activity).getNextStartedActivity()).setup();
            }
            // The first entry is always cached, so the wait is for a second entry, which must be
            // show.
            awaitRunning(() -> heard.heard.size() > 1);
            assertEquals(mid, "show", heard.heard.get(1));
            // The same mid is then loaded online and must answer loaded instead of cached.
            assertEquals(mid, Arrays.asList("loaded"), video(mid, true).heard);
        }
        for (String mid : Arrays.asList("1102", "1103", "1106", "1110")) {
            container.removeAllViews();
            Heard heard = newsFeed(mid);
            View view = heard.feed.getAdView();
            container.addView(view);
            heard.feed.registerViewForInteraction(container, Collections.singletonList(view));
            awaitRunning(() -> heard.heard.size() > 1);
            // The feed is added and registered as in the single news feed test. The wait holds
            // until show follows feed.
            assertEquals(mid, Arrays.asList("feed", "show"), heard.heard);
        }
    }

    @Test
    public void sdkErrorsMakeTheNextSourceTriedThenEndInNoAD() throws Exception {
        // Every source of mid 2005 fails, so the facade ends in one noAD carrying the message.
        assertEquals(Arrays.asList("noAD 没有广告"), splash("2005").heard);
        Heard banner = new Heard();
        new BannerAD().loadBannerAD(activity, container, slot("2083").build(), banner);
        Heard interstitial = new Heard();
        new InterstitialAD().loadInterstitialAD(activity, slot("2084").build(), interstitial);
        // Banner and interstitial load side by side, and the wait holds until both have heard
        // something.
        awaitRunning(() -> !banner.heard.isEmpty() && !interstitial.heard.isEmpty());
        assertEquals(Arrays.asList("noAD 没有广告"), banner.heard);
        assertEquals(Arrays.asList("noAD 没有广告"), interstitial.heard);
        // The news feed failure message carries a numeric code and a colon in front, unlike the
        // others.
        assertEquals(Arrays.asList("noAD 40003:没有广告"), newsFeed("2085").heard);
        assertEquals(Arrays.asList("noAD 没有广告"), video("2006", false).heard);

        // The records reach the server after the callbacks, so the test waits for all 11 records
        // of type 12, one for each source tried.
        awaitRunning(() -> server.stats().stream().filter(s -> s.get("type").getAsInt() == 12).count() == 11);
        // 3 sources for mid 2005 plus 2 each for 2006, 2083, 2084 and 2085 gives 3 + 2 + 2 + 2 + 2
        // = 11.
        List<String> expected = Arrays.asList("2005:1", "2005:7", "2005:93", "2006:108", "2006:26", "2083:23", "2083:83", "2084:74", "2084:84", "2085:103", "2085:110");
        assertEquals(expected, sources(12));
        // Each failed source, the portrait splash ones (7, 93) too, sent its one failure record.
        awaitRunning(() -> sources(4).size() >= expected.size());
        assertEquals(expected, sources(4));
    }

    /** "mid:sid" of the stats of this type, sorted. */
    private List<String> sources(int type) {
        List<String> sources = new ArrayList<>();
        for (JsonObject stat : server.stats()) {
            if (stat.get("type").getAsInt() == type) {
                sources.add(stat.get("mid").getAsInt() + ":" + stat.get("sid").getAsInt());
            }
        }
        // Sorting removes arrival order, which varies with timing. It is a string sort, so
        // "2005:7" comes before "2005:93" ('7' < '9') and "2006:108" before "2006:26" ('1' < '2').
        Collections.sort(sources);
        return sources;
    }

    @Test
    public void adHubSplashLoadedAfterItsTimeoutIsNotShown() throws Exception {
        List<String> heard = new ArrayList<>();
        // Code 3900 with a timeout of 0: the timeout fires before the loader answers, so the ad
        // that loads late must not be shown.
        new AdHubSplashAdLoader().loadSplashAD(activity, container, new View(activity), slot("5").setCodeId("3900").setTimeout(0).build(),
                new SplashADListenerWithAD() {
                    @Override
                    public void onADLoaded(IAD iad, String loadMillis) {
                        heard.add("loaded");
                    }

                    @Override
                    public void onADPresent(IAD iad) {
                        heard.add("present");
                    }

                    @Override
                    public void onADClicked(IAD iad) {
                    }

                    @Override
                    public void onADDismissed() {
                    }

                    @Override
                    public void onNoAD(ADError error) {
                        heard.add("noAD");
                    }
                }, new BaseAD() {
                });
        idle(1);
        assertEquals(Arrays.asList("noAD"), heard);
        // Only noAD is heard and the container stays empty, so neither loaded nor present came
        // after the timeout.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void preloadedVideoLoadedAfterItsTimeoutEndsOnlyInFailure() throws Exception {
        // The app's one AdHub video may still hold an ad an earlier test loaded: it is played off.
        RewardedVideoAd adHub = AdHub.getRewardedVideoAdInstance(activity);
        // An ad kept from before would answer at once and hide the timeout, so it is shown and its
        // dialog dismissed first.
        if (adHub.isLoaded()) {
            adHub.show();
            ShadowDialog.getLatestDialog().dismiss();
        }
        // A timeout of 0 ms fires before the stand-ins answer.
        List<IVideoADLoader> loaders = Arrays.asList(new ByteDanceVideoADLoader(), new ByteDanceFullScreenVideoADLoader2(),
                new AdHubVideoAdLoader(), new MvVideoADLoader(), new SigmobVideoADLoader());
        for (IVideoADLoader loader : loaders) {
            // The listener hears noAD, then the callback hears failed with its message. Nothing
            // follows from the load that ends later.
            LoaderHeard heard = loadVideo(loader, slot("6").setAppId("5001001").setCodeId("901000001").setThirdAppKey("key").setPreloadVideoTimeout(0));
            idle(1);
            // The loader's class name is the assertion message, so a failure names the loader.
            assertEquals(loader.getClass().getSimpleName(), Arrays.asList("noAD", "failed 超时"), heard.heard);
        }
    }

    @Test
    public void onlineVideoLoadedAfterItsWaitTimeFailsTheLoad() throws Exception {
        for (IVideoADLoader loader : Arrays.asList(new ByteDanceVideoADLoader(), new ByteDanceFullScreenVideoADLoader2())) {
            // Both loaders get a video wait time of 0, so any play url that arrives comes too
            // late.
            LoaderHeard heard = loadVideo(loader, slot("6").setAppId("5001001").setCodeId("901000001").setOnlineVideo(true).setVideoWaitTime(0));
            Thread.sleep(10);
            idle(1);
            assertEquals(loader.getClass().getSimpleName(), Arrays.asList("noAD", "failed 在waittime时间内没获取到播放的url"), heard.heard);
        }
    }

    @Test
    public void onlineVideoOrAnEmptyAnswerEndsTheLoad() throws Exception {
        // KS position -1 answers an empty list.
        for (String codeId : Arrays.asList("5200001", "-1")) {
            LoaderHeard heard = loadVideo(new KSVideoADLoader(), slot("6").setAppId("520001").setCodeId(codeId).setOnlineVideo(true));
            idle(1);
            // code -1 ends in noAD and failed. The working code reports finish with isCached
            // false, then loaded.
            assertEquals(codeId, codeId.equals("-1") ? Arrays.asList("noAD", "failed xl-服务无数据") : Arrays.asList("finish false", "loaded"), heard.heard);
        }
        LoaderHeard heard = loadVideo(new AdHubVideoAdLoader(), slot("6").setAppId("5001002").setCodeId("3901").setOnlineVideo(true));
        idle(1);
        // The AdHubVideoAdLoader online load reports in the same order: finish false, then loaded.
        assertEquals(Arrays.asList("finish false", "loaded"), heard.heard);
    }

    @Test
    public void byteDanceFeedVideoBannerIsShownAgain() throws Exception {
        LoaderHeard heard = new LoaderHeard();
        new ByteDanceFeedVideoADLoader().loadBannerAD(activity, container, slot("1075").setAppId("5001001").setCodeId("945000075").build(), heard);
        idle(1);
        IBannerAD banner = (IBannerAD) heard.ad;
        banner.show(container);
        // show is called twice on the same container, but video_view still holds one child, so
        // showing again adds no second player.
        banner.show(container);
        ViewGroup video = container.getChildAt(0).findViewById(com.dalsalia.huyusdk.bytedance.R.id.video_view);
        assertEquals(1, video.getChildCount());
    }

    @Test
    public void newsFeedAdAfterTheWaitTimeDoesNotReachTheCaller() throws Exception {
        // Builds mid 3001 with two sources: sid 992, mapped to SlowNewsLoader, tried first, and
        // sid 102 second. The cloud config switches the mid on.
        AndroidUtils.init(APP_ID, APP_SECRET, "", "", "", 0, activity);
        ThirdADSdk.VALID_SID.add(992);
        // Adding 992 to the valid sids and mapping it to the class name lets the facade create
        // SlowNewsLoader for that sid.
        ThirdADSdk.SID_MAP.put(992, SlowNewsLoader.class.getName());
        CloudConfigPreferenceHelper.setCloudControllerConfig("{}", 3600);
        CloudController.getCloudController().initADConfig(new Gson().fromJson("{\"mid_onoff\":[{\"p\":\"3001\",\"v\":1}]}", CloudControllerConfig.class));
        AdConfigPreferenceHelper.setAdConfig("3001", "[{\"source\":[{\"sid\":992,\"key\":\"a|||b\"},{\"sid\":102,\"key\":\"5001001|||947000001\"}]}]", 3600);
        Heard heard = new Heard();
        new NewsFeedAD().loadNewsFeedAD(activity, container, slot("3001").build(), heard);
        // Five seconds cover both the 3 s wait time and SlowNewsLoader's 4 s failure. Only the
        // wait timeout reaches the caller; the later failure is not passed on.
        idle(5);
        assertEquals(Arrays.asList("noAD 等待超时"), heard.heard);
    }

    /**
     * A news feed source whose SDK gives up only after the mid's wait time (3 s).
     */
    public static class SlowNewsLoader implements INewsFeedADLoader {
        @Override
        public void loadNewsFeedAD(Activity activity, ViewGroup container, ADSlot adSlot, IADLoaderCallback callback, NewsFeedListenerWithAD listener) {
            // Fails after 4000 ms, past the mid's 3 s wait. The listener and the callback are both
            // told.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                listener.onNoAD(new ADError("超时"));
                callback.loadFailed("超时");
            }, 4000);
        }
    }

    private LoaderHeard loadVideo(IVideoADLoader loader, ADSlot.Builder slot) {
        LoaderHeard heard = new LoaderHeard();
        // One LoaderHeard serves as both callback and listener, so a single list records their
        // calls in order.
        loader.loadVideoAD(activity, slot.build(), heard, heard);
        return heard;
    }

    @Test
    public void tencentVideoCachedAfterItsTimeoutIsDroppedAndTheLoaderServesItsNextLoad() throws Exception {
        TencentVideoADLoader loader = new TencentVideoADLoader();
        // code 1 with a timeout of 0 times out. The same loader's next load (code 0, online) must
        // get its own answer, not the dropped video.
        LoaderHeard late = loadVideo(loader, slot("6").setCodeId("1").setPreloadVideoTimeout(0));
        idle(1);
        assertEquals(Arrays.asList("noAD", "failed 超时"), late.heard);
        LoaderHeard next = loadVideo(loader, slot("6").setCodeId("0").setOnlineVideo(true));
        idle(1);
        assertEquals(Arrays.asList("noAD", "failed 没有广告"), next.heard);
    }

    @Test
    public void tencentOnlineVideoSlowerThanItsWaitTimeFailsTheLoad() throws Exception {
        // A wait time of 0 s: any answer comes too late.
        LoaderHeard reward = loadVideo(new TencentVideoADLoader(), slot("6").setCodeId("1").setOnlineVideo(true));
        LoaderHeard unified = loadVideo(new TencentVideoUnifiedADLoader(), slot("6").setCodeId("1").setOnlineVideo(true));
        // 20 ms of real time pass before the looper runs, for both loaders.
        Thread.sleep(20);
        idle(1);
        assertEquals(Arrays.asList("noAD", "failed 在waittime时间内没获取到播放的url"), reward.heard);
        assertEquals(Arrays.asList("noAD", "failed 在waittime时间内没获取到播放的素材"), unified.heard);
    }

    @Test
    public void tencentUnifiedVideoLoadedWithoutACallbackReachesItsListener() throws Exception {
        LoaderHeard heard = new LoaderHeard();
        // The callback is null, so only the listener can hear the load, and it must still hear
        // loaded.
        new TencentVideoUnifiedADLoader().loadVideoAD(activity, slot("6").setCodeId("1").setOnlineVideo(true).setVideoWaitTime(5).build(), null, heard);
        idle(1);
        assertEquals(Arrays.asList("loaded"), heard.heard);
    }

    @Test
    public void tencentUnifiedVideoThatFailsToPlayShowsTheLandingPageAndItsClose() throws Exception {
        AndroidUtils.init(APP_ID, APP_SECRET, "", "", "", 0, activity);
        loadVideo(new TencentVideoUnifiedADLoader(), slot("6").setCodeId("-1"));
        idle(1);
        // The player activity is built directly. After an idle its landing page layout is visible,
        // and its close button finishes it.
        Activity player = Robolectric.buildActivity(TencentVideoUnifiedADLoader.class).setup().get();
        idle(1);
        assertEquals(View.VISIBLE, player.findViewById(R.id.hys_landing_page_layout).getVisibility());
        player.findViewById(R.id.hys_landing_page_close).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void tencentSplashAndNewsFeedAnsweredWithAnEmptyListFailTheLoad() throws Exception {
        LoaderHeard splash = new LoaderHeard();
        new TencentSplashADLoader().loadSplashAD(activity, slot("5").setCodeId("-1").build(), splash);
        LoaderHeard feed = new LoaderHeard();
        new TencentNewsFeedADLoader().loadNewsFeedAD(activity, container, slot("85").setCodeId("-1").setPreloadVideoTimeout(5000).build(), feed, feed);
        // Six seconds also cover the feed's 5000 ms preload timeout, yet the feed hears the
        // empty-answer failure, not a timeout.
        idle(6);
        assertEquals(Arrays.asList("failed 腾讯开屏广告 返回数据为空"), splash.heard);
        assertEquals(Arrays.asList("noAD", "failed 广告返回数据为空"), feed.heard);
    }

    @Test
    public void tencentNewsFeedLoaderReusedAfterATimeoutDeliversItsNextAd() throws Exception {
        TencentNewsFeedADLoader loader = new TencentNewsFeedADLoader();
        LoaderHeard first = new LoaderHeard();
        // The first load times out at 0 ms. The second load on the same loader gets 5000 ms.
        loader.loadNewsFeedAD(activity, container, slot("85").setCodeId("1").setPreloadVideoTimeout(0).build(), first, first);
        idle(1);
        LoaderHeard next = new LoaderHeard();
        loader.loadNewsFeedAD(activity, container, slot("85").setCodeId("1").setPreloadVideoTimeout(5000).build(), next, next);
        idle(6);
        assertEquals(Arrays.asList("noAD", "failed 超时"), first.heard);
        // Here the listener's loaded comes before the callback's finish, the reverse of the order
        // the video loaders use.
        assertEquals(Arrays.asList("loaded", "finish false"), next.heard);
    }

    @Test
    public void youDaoPreloadTimeoutReportsOnlyItsFailureAndLeavesTheSdkFree() throws Exception {
        LoaderHeard late = loadVideo(new YouDaoVideoADLoader(), slot("6").setCodeId("1").setPreloadVideoTimeout(0));
        idle(1);
        assertEquals(Arrays.asList("noAD", "failed 超时"), late.heard);
        // A load that times out and then fails in the SDK does not block the next load.
        LoaderHeard failed = loadVideo(new YouDaoVideoADLoader(), slot("6").setCodeId("0").setPreloadVideoTimeout(0));
        idle(1);
        LoaderHeard next = loadVideo(new YouDaoVideoADLoader(), slot("6").setCodeId("1").setOnlineVideo(true));
        idle(1);
        assertEquals(Arrays.asList("noAD", "failed 超时"), failed.heard);
        // The online load after two timed-out loads still gets finish false and loaded.
        assertEquals(Arrays.asList("finish false", "loaded"), next.heard);
    }

    @Test
    public void youDaoOnlineVideoAskedWhileAnotherLoadRunsFailsAtOnce() throws Exception {
        LoaderHeard preload = loadVideo(new YouDaoVideoADLoader(), slot("6").setCodeId("1").setPreloadVideoTimeout(5000));
        LoaderHeard online = loadVideo(new YouDaoVideoADLoader(), slot("6").setCodeId("1").setOnlineVideo(true));
        idle(1);
        assertEquals(Arrays.asList("finish true"), preload.heard);
        // The online load is asked while the preload runs and fails at once. The preload still
        // ends cached (finish true) and hears no loaded.
        assertEquals(Arrays.asList("noAD", "failed 有道视频正在加载"), online.heard);
    }

    @Test
    public void yomobLoadEndsOnceWhicheverOfItsTimeoutsOrThePreloadFailureComesFirst() throws Exception {
        // The slot timeout first: the video preloaded after it is not reported.
        LoaderHeard late = loadVideo(new YomobVideoAdLoader(), slot("6").setCodeId("1").setPreloadVideoTimeout(0));
        // Nine seconds also cover the 8-second timer, and it adds no second failure after the slot
        // timeout.
        idle(9);
        assertEquals(Arrays.asList("noAD", "failed 超时"), late.heard);
        // The 8-second timer first (the scene never becomes showable), the slot timeout later.
        LoaderHeard unloaded = loadVideo(new YomobVideoAdLoader(), slot("6").setCodeId("0").setPreloadVideoTimeout(10_000));
        // A slot timeout of 10_000 ms with an 11 s idle: the 8 s timer fires first, and its
        // failure is the only one reported.
        idle(11);
        assertEquals(Arrays.asList("noAD", "failed 加载超时"), unloaded.heard);
        // The preload fails (an app with no ads), the 8-second timer later.
        LoaderHeard failed = loadVideo(new YomobVideoAdLoader(), slot("6").setAppId("0").setCodeId("1").setPreloadVideoTimeout(10_000));
        idle(11);
        // App id 0 makes the preload fail before the 8 s timer, so only that failure is reported.
        assertEquals(Arrays.asList("noAD", "failed 没有广告"), failed.heard);
    }

    @Test
    public void yomobOnlineVideoIsDelivered() throws Exception {
        LoaderHeard online = loadVideo(new YomobVideoAdLoader(), slot("6").setCodeId("1").setOnlineVideo(true));
        idle(9);
        // Like the other online loaders, this one reports finish false, then loaded.
        assertEquals(Arrays.asList("finish false", "loaded"), online.heard);
    }

    /**
     * What a network loader tells its callback ("finish" with isCached, "failed" with the message)
     * and its listener ("noAD", "loaded").
     */
    static class LoaderHeard implements IADLoaderCallback, IVideoADListenerWithAD, NewsFeedListenerWithAD {
        final List<String> heard = new ArrayList<>();
        /**
         * ad keeps the IAD passed to loadFinish, so a test can show it, as the feed-video banner
         * test does.
         */
        IAD ad;

        @Override
        public void loadFinish(IAD iad, boolean isCached) {
            ad = iad;
            heard.add("finish " + isCached);
        }

        @Override
        public void loadFailed(String msg) {
            heard.add("failed " + msg);
        }

        @Override
        public void onNoAD(ADError error) {
            heard.add("noAD");
        }

        @Override
        public void onADLoaded(IVideoAD videoAD) {
            // Video and feed loads both record "loaded", so the expected lists read alike for
            // either kind.
            heard.add("loaded");
        }

        @Override
        public void onFeedADLoaded(INewsFeedAD newsFeedAD) {
            heard.add("loaded");
        }

        /**
         * Show, click, close, completion and reward calls are not recorded; LoaderHeard checks
         * only how a load ends.
         */
        @Override
        public void onAdShow(IVideoAD videoAD) {
        }

        @Override
        public void onAdVideoBarClick(IVideoAD videoAD) {
        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void onVideoComplete(IVideoAD videoAD) {
        }

        @Override
        public void onRewardVerify(IVideoAD videoAD, boolean rewardVerify, int rewardAmount, String rewardName) {
        }

        @Override
        public void onADCreativeClick(View view, INewsFeedAD newsFeedAD) {
        }

        @Override
        public void onADShow(INewsFeedAD newsFeedAD) {
        }
    }

    /**
     * What a facade tells its caller.
     */
    static class Heard extends Events implements SplashADListener, BannerListener, InterstitialListener, NewsFeedADListener {
        /**
         * video and feed keep the ad handed over, so a test can show it or attach its view.
         */
        IVideoAD video;
        INewsFeedAD feed;

        @Override
        public void onADLoaded(IVideoAD videoAD) {
            video = videoAD;
            // The ad is kept before the base class records the load, which appears as loaded in
            // the online video tests.
            super.onADLoaded(videoAD);
        }

        @Override
        public void onAdShow() {
            heard.add("show");
        }

        @Override
        public void onAdClose() {
            heard.add("close");
        }

        @Override
        public void onVideoComplete() {
            heard.add("complete");
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            // A reward call with rewardVerify false is recorded as "no reward", so it is not
            // mistaken for no call at all.
            heard.add(rewardVerify ? "reward" : "no reward");
        }

        @Override
        public void onADPresent() {
            heard.add("present");
        }

        @Override
        public void onADClicked() {
            heard.add("click");
        }

        @Override
        public void onADDismissed() {
            heard.add("dismissed");
        }

        @Override
        public void onADTick(long millisUntilFinished) {
        }

        @Override
        public void onFeedADLoaded(INewsFeedAD newsFeedAD) {
            feed = newsFeedAD;
            heard.add("feed");
        }

        @Override
        public void onADCreativeClick(View view) {
            // A creative click is recorded as the same "click" as a plain click.
            heard.add("click");
        }

        @Override
        public void onADShow() {
            heard.add("show");
        }
    }
}
