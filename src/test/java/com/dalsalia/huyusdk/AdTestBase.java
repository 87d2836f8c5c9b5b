/*
 * Shared setup for the ad tests. Before each test a local AdServer is started, its URL is put in
 * the huyusdk.adserver system property and a Robolectric activity is built. After each test the
 * property is cleared and the server stopped. slot returns slot builders preset with the fixed app
 * id and secret, await polls a condition while draining the main looper, and Events records
 * listener callbacks.
 */
package com.dalsalia.huyusdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alririo.xlxq.stub.AdServer;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The ad tests' setting: the stand-in ad server behind HttpUrlManager, an activity, a wait on
 * the main looper and a video listener that records what it hears.
 */
abstract class AdTestBase {
    static final String APP_ID = "xlxq-ad-app";
    static final String APP_SECRET = "xlxq-ad-secret";
    AdServer server;
    Activity activity;

    @Before
    public void startServer() throws Exception {
        server = new AdServer().start();
        // HttpUrlManager reads the server address from this property, so it is set before any test
        // code sends a request.
        System.setProperty("huyusdk.adserver", server.url());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() throws Exception {
        // Clearing the property keeps a later test from reaching a server that has already
        // stopped.
        System.clearProperty("huyusdk.adserver");
        server.stop();
    }

    static ADSlot.Builder slot(String mid) {
        return new ADSlot.Builder().setAppId(APP_ID).setAppKey(APP_SECRET).setMid(mid);
    }

    /**
     * Polls up to 500 rounds with a 10 ms sleep in each, about five seconds plus looper time, then
     * fails the test if the condition still does not hold.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            // Robolectric runs tasks posted to the main looper only when it is idled, so callbacks
            // posted there would never fire without this call.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static class Events implements IVideoADListener {
        /**
         * Only loaded, cached and noAD with its message are recorded; the other callbacks are
         * ignored.
         */
        final List<String> heard = new ArrayList<>();

        @Override
        public void onADLoaded(IVideoAD videoAD) {
            heard.add("loaded");
        }

        @Override
        public void onADCached() {
            heard.add("cached");
        }

        @Override
        public void onNoAD(ADError error) {
            heard.add("noAD " + error.getMessage());
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdVideoBarClick() {
        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        }
    }
}
