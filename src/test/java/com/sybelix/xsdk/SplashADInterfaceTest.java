/*
 * Runs SplashADInterface against a local AdServer whose URL is handed over through the
 * huyusdk.adserver system property. Setup registers app keys with mids 5 and 6, interstitial 84
 * and banner 83; teardown clears the property, then stops the server. Callbacks are registered
 * with handles from fn, and their replies are read through lua, after await or after advancing the
 * main looper. Playback is timed, so the video tests move Robolectric's looper clock forward with
 * idle instead of sleeping. The no-ad test switches to mids from 2005 upward, which yield no ad
 * from this server.
 */
package com.sybelix.xsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.alririo.xlxq.stub.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

/** The ads Lua asks for, against the ad server stand-in, and what Lua is told. */
@RunWith(RobolectricTestRunner.class)
public class SplashADInterfaceTest extends LuaTestBase {
    /**
     * A new server is started before each test and stopped after it.
     */
    private AdServer server;

    @Before
    public void startServer() throws Exception {
        server = new AdServer().start();
        // Points the ad SDK at this test's server; stopServer clears the property, so no later
        // test sees a stopped server's address.
        System.setProperty("huyusdk.adserver", server.url());
        SplashADInterface.registerSplashAD("xlxq-ad-app", "xlxq-ad-secret", "5", "6");
        SplashADInterface.setInterstitialAdMid("84");
        SplashADInterface.setBannerAdMid("83");
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("huyusdk.adserver");
        server.stop();
    }

    /**
     * Moves the main looper's clock forward and runs every task that falls due in that span. For
     * example, idle(4) runs callbacks posted up to 4 s ahead.
     */
    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Lua's splash after the game has been in the background once: its end still reaches Lua. */
    @Test
    public void splashEndsWithOneAfterABackgroundTrip() throws Exception {
        // Takes the game through a full background trip and back before the splash, so the
        // splash's end must still reach Lua after that lifecycle.
        controller.pause().stop().restart().start().resume();
        int h = fn();
        // Registered before openSplashAd, so the handle is in place when the splash ends.
        SplashADInterface.splashAdFinish(h);
        SplashADInterface.openSplashAd("player");
        await(() -> !lua(h).isEmpty());
        assertEquals(Collections.singletonList("1"), lua(h));
        // When the splash has ended, no view of it is left in the game's frame layout.
        assertEquals(0, game.getMframeLayout().getChildCount());
    }

    @Test
    public void cachedAndOnlineVideosReportLoadAndReward() throws Exception {
        // The ad cache is process-wide: a video another test kept for mid 6 is played out first.
        if (SplashADInterface.hasVedioAd()) {
            SplashADInterface.showVedioAd();
            // Runs the posted show, so the full-screen dialog exists before it is dismissed.
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().dismiss();
        }
        int load = fn();
        int reward = fn();
        SplashADInterface.vedioAdReward(reward);
        SplashADInterface.loadVedioAdSuccessCF(load);
        // Loading for mid 6 must answer "success" and leave a video cached.
        SplashADInterface.loadVedioAd();
        await(() -> !lua(load).isEmpty());
        assertEquals(Collections.singletonList("success"), lua(load));
        assertTrue(SplashADInterface.hasVedioAd());
        SplashADInterface.openVedioAd("player");
        // StandInAd.PLAY_MILLIS is 3000, so four seconds let the video complete before the dialog
        // is dismissed; a dismiss before that removes the pending completion.
        idle(4);
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(Collections.singletonList("1"), lua(reward));

        int onlineLoad = fn();
        int onlineReward = fn();
        SplashADInterface.vedioAdReward(onlineReward);
        SplashADInterface.loadVedioAdSuccessCF(onlineLoad);
        // Loads and plays in one call, reporting the load through the same load callback.
        SplashADInterface.showOnlineVedioAd();
        await(() -> !lua(onlineLoad).isEmpty());
        idle(4);
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(Collections.singletonList("success"), lua(onlineLoad));
        assertEquals(Collections.singletonList("1"), lua(onlineReward));
    }

    @Test
    public void interstitialAndBannerClicksReachLua() throws Exception {
        int interstitial = fn();
        SplashADInterface.registerInterstitalADCF(interstitial);
        SplashADInterface.showInterstitialAD(600, 400);
        await(() -> ShadowDialog.getLatestDialog() != null);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(Collections.singletonList("clicked"), lua(interstitial));

        int banner = fn();
        SplashADInterface.registerBannerADCF(banner);
        SplashADInterface.showBannerAD(600, 100);
        ViewGroup root = game.getMframeLayout();
        // Waits until the banner container has been added to the game layout and holds the ad
        // view.
        await(() -> root.getChildCount() == 1 && ((ViewGroup) root.getChildAt(0)).getChildCount() > 0);
        // The container takes the requested width of 600.
        assertEquals(600, root.getChildAt(0).getLayoutParams().width);
        ((ViewGroup) root.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(Collections.singletonList("clicked"), lua(banner));
    }

    @Test
    public void noAdEndsTheSplashFailsTheVideoAndReportsTheError() throws Exception {
        // Registers again with mids that get no fill, replacing the ones from setup.
        SplashADInterface.registerSplashAD("xlxq-ad-app", "xlxq-ad-secret", "2005", "2006");
        SplashADInterface.setInterstitialAdMid("2084");
        SplashADInterface.setBannerAdMid("2083");
        int splash = fn();
        int video = fn();
        int interstitial = fn();
        int banner = fn();
        SplashADInterface.splashAdFinish(splash);
        SplashADInterface.openSplashAd("player");
        SplashADInterface.loadVedioAdSuccessCF(video);
        SplashADInterface.loadVedioAd();
        SplashADInterface.registerInterstitalADCF(interstitial);
        SplashADInterface.showInterstitialAD(600, 400);
        SplashADInterface.registerBannerADCF(banner);
        SplashADInterface.showBannerAD(600, 100);
        // All four replies arrive asynchronously, so the test waits for every one of them before
        // asserting.
        await(() -> !lua(splash).isEmpty() && !lua(video).isEmpty() && !lua(interstitial).isEmpty() && !lua(banner).isEmpty());
        // Even with no ad, the splash still ends with "1".
        assertEquals(Collections.singletonList("1"), lua(splash));
        assertEquals(Collections.singletonList("fail"), lua(video));
        assertEquals(Collections.singletonList("ADError{没有广告}"), lua(interstitial));
        assertEquals(Collections.singletonList("ADError{没有广告}"), lua(banner));
        // Neither the failed splash nor the failed banner leaves a view behind.
        assertEquals(0, game.getMframeLayout().getChildCount());
    }
}
