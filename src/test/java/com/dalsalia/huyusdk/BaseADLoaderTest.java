/*
 * Drives VideoAD and NewsFeedAD against ad configs written straight into preferences and a cloud
 * config parsed from JSON, so that each test checks one rule of the request path. The rules
 * checked are a mid that is switched off, a daily limit, a wait time, a source whose loader cannot
 * be made falling through to the next source, and the expiry of cached ads. Loader and NewsLoader
 * stand in as the loaders that the source ids 990 and 991 map to. Loader keeps its call count and
 * its last Video in static fields, so keepConfigs resets them before every test.
 */
package com.dalsalia.huyusdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedAD;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedADLoader;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedADListener;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedListenerWithAD;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;
import com.dalsalia.huyusdk.base.video.IVideoADLoader;
import com.dalsalia.huyusdk.bean.CloudControllerConfig;
import com.dalsalia.huyusdk.sharedpreference.AdConfigPreferenceHelper;
import com.dalsalia.huyusdk.sharedpreference.CloudConfigPreferenceHelper;
import com.dalsalia.huyusdk.utils.AndroidUtils;
import com.dalsalia.huyusdk.utils.CloudController;
import com.dalsalia.huyusdk.utils.ThirdADSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules every ad request rests on, with configs kept on the device (no fetch) and a
 * test-only video loader (sid 990) beside a source whose loader class is not in the build (24).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseADLoaderTest extends AdTestBase {
    /**
     * Source id served by Loader; TEST_SID + 1 (991) is served by NewsLoader.
     */
    private static final int TEST_SID = 990;

    @Before
    public void keepConfigs() {
        AndroidUtils.init(APP_ID, APP_SECRET, "", "", "", 0, activity);
        // Marking the sid valid and mapping it to Loader's class name lets the request path create
        // Loader for source 990 from that name.
        ThirdADSdk.VALID_SID.add(TEST_SID);
        ThirdADSdk.SID_MAP.put(TEST_SID, Loader.class.getName());
        // Loader's fields are static, so they are reset here; otherwise loads would carry counts
        // over from earlier tests.
        Loader.answer = true;
        Loader.loads = 0;
        CloudConfigPreferenceHelper.setCloudControllerConfig("{}", 3600);
        // Applies the base switches and wait times on top of the empty stored config.
        cloudConfig("");
        // Mids 91 to 94 and 96 each get the same group: sid 24, whose loader class is not in the
        // build, then Loader's sid 990.
        for (String mid : Arrays.asList("91", "92", "93", "94", "96")) {
            AdConfigPreferenceHelper.setAdConfig(mid, "[{\"group_id\":9,\"source\":[{\"sid\":24,\"key\":\"a|||b\"},{\"sid\":990,\"key\":\"c|||d\"}]}]", 3600);
        }
        ThirdADSdk.VALID_SID.add(TEST_SID + 1);
        ThirdADSdk.SID_MAP.put(TEST_SID + 1, NewsLoader.class.getName());
        // Mid 95 has only sid 991, and NewsLoader always fails it.
        AdConfigPreferenceHelper.setAdConfig("95", "[{\"source\":[{\"sid\":991,\"key\":\"c|||d\"}]}]", 3600);
    }

    /**
     * In this JSON mid 91 is switched off (v 0), mids 92 to 96 are on, and mids 93 and 95 get a
     * wait time of 2. The string `more` is spliced in before the closing brace, so it must begin
     * with a comma, as the limit entry in the first test does.
     */
    private static void cloudConfig(String more) {
        CloudController.getCloudController().initADConfig(new Gson().fromJson("{\"mid_onoff\":[{\"p\":\"91\",\"v\":0},{\"p\":\"92\",\"v\":1},"
                + "{\"p\":\"93\",\"v\":1},{\"p\":\"94\",\"v\":1},{\"p\":\"95\",\"v\":1},{\"p\":\"96\",\"v\":1}],\"wait_time\":[{\"p\":\"93\",\"v\":2},{\"p\":\"95\",\"v\":2}]" + more + "}",
                CloudControllerConfig.class));
    }

    /**
     * The returned list is the live Events list, so callbacks that arrive after the first one
     * still show up in it; the wait test relies on this.
     */
    private List<String> load(String mid, boolean online) throws InterruptedException {
        Events events = new Events();
        new VideoAD().loadVideoAD(activity, slot(mid).setOnlineVideo(online).build(), events);
        await(() -> !events.heard.isEmpty());
        return events.heard;
    }

    @Test
    public void switchedOffMidAndDailyLimitEndInNoAD() throws Exception {
        // Mid 91 is off, so the request ends before any loader is created and loads stays 0.
        assertEquals(Arrays.asList("noAD 广告位已关闭"), load("91", true));
        assertEquals(0, Loader.loads);

        // With the limit entry for 92 (mr 1, mi 5, mc 5), the first request loads and the second
        // is refused; loads staying at 1 shows the second request never reached Loader.
        cloudConfig(",\"limit\":[{\"p\":\"92\",\"v\":{\"mr\":1,\"mi\":5,\"mc\":5}}]");
        assertEquals(Arrays.asList("loaded"), load("92", true));
        assertEquals(Arrays.asList("noAD 超过今日上限"), load("92", true));
        assertEquals(1, Loader.loads);
    }

    @Test
    public void waitTimeEndsInNoADUnlessTheAdCameFirst() throws Exception {
        // With answer false, Loader never calls back, so only mid 93's wait time of 2 can end this
        // request.
        Loader.answer = false;
        Events events = new Events();
        new VideoAD().loadVideoAD(activity, slot("93").setOnlineVideo(true).build(), events);
        // The clock is moved only after Loader has been called, so the request is already waiting
        // when the 2 s pass.
        await(() -> Loader.loads == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("noAD 等待超时"), events.heard);

        // Here Loader answers at once. Idling 5 s past the wait time and then checking the same
        // list shows that the timer adds no second outcome after the ad.
        Loader.answer = true;
        List<String> loaded = load("93", true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("loaded"), loaded);

        // A news feed whose sources all fail ends once, and the wait time adds nothing.
        List<String> heard = new ArrayList<>();
        // NewsLoader fails through both the callback and its listener, so the single noAD expected
        // below covers both paths as well as mid 95's timer.
        new NewsFeedAD().loadNewsFeedAD(activity, new FrameLayout(activity), slot("95").build(), new NewsFeedADListener() {
            @Override
            public void onNoAD(ADError error) {
                heard.add("noAD");
            }

            @Override
            public void onFeedADLoaded(INewsFeedAD newsFeedAD) {
            }

            @Override
            public void onADCreativeClick(View view) {
            }

            @Override
            public void onADShow() {
            }
        });
        await(() -> !heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Arrays.asList("noAD"), heard);
    }

    @Test
    public void failingLoaderClassMakesTheNextSourceTried() throws Exception {
        // Sid 24 fails because its loader class is absent, so the request moves on to Loader.
        // Loader reports a cached ad because the slot is not online.
        assertEquals(Arrays.asList("cached"), load("94", false));
        assertEquals(1, Loader.loads);
        // The test waits until both type-4 stats are there, one for each source tried, rather than
        // reading them right after the callback.
        await(() -> server.stats().stream().filter(s -> s.get("type").getAsInt() == 4).count() == 2);
        // Sorting makes the check independent of arrival order: sid 24 with ad_result 0 and sid
        // 990 with 1.
        assertEquals(Arrays.asList("24 0", "990 1"), Arrays.asList(server.stats().stream().filter(s -> s.get("type").getAsInt() == 4)
                .map(s -> s.get("sid").getAsInt() + " " + s.get("ad_result").getAsString()).sorted().toArray()));
    }

    @Test
    public void expiredCachedAdIsNotServed() throws Exception {
        // Fetched 10 000 ms before now with an expire time of 1 000, this entry counts as expired.
        // So hasVideoAD is false and showVideoAD leaves shown at 0.
        Video expired = new Video();
        expired.setFetchTime(System.currentTimeMillis() - 10_000);
        expired.setExpireTime(1_000);
        AllADCache.getInstance().put("96", expired);
        assertFalse(VideoAD.hasVideoAD("96"));
        new VideoAD().showVideoAD("96", activity);
        assertEquals(0, expired.shown);

        // The first load replaces the expired entry. The second load is answered from the cache
        // without calling Loader, so loads stays 1.
        assertEquals(Arrays.asList("cached"), load("96", false));
        assertEquals(1, Loader.loads);
        assertEquals(Arrays.asList("cached"), load("96", false));
        assertEquals(1, Loader.loads);
        // Showing plays Loader's last Video once and takes it out of the cache, so mid 96 has no
        // ad afterwards.
        new VideoAD().showVideoAD("96", activity);
        assertEquals(1, Loader.last.shown);
        assertFalse(VideoAD.hasVideoAD("96"));
    }

    /**
     * Each call counts in loads. When answer is true it makes a new Video, keeps it in last, and
     * finishes with isCached equal to the opposite of the slot's online flag; online slots also
     * get onADLoaded. When answer is false it never calls back.
     */
    public static class Loader implements IVideoADLoader {
        static boolean answer;
        static int loads;
        static Video last;

        @Override
        public void loadVideoAD(Activity activity, ADSlot adSlot, IADLoaderCallback callback, IVideoADListenerWithAD listener) {
            loads++;
            if (answer) {
                last = new Video();
                callback.loadFinish(last, !adSlot.isOnlineVideo());
                if (adSlot.isOnlineVideo()) {
                    listener.onADLoaded(last);
                }
            }
        }
    }

    /**
     * Fails at once through the callback and then the listener, with the same message.
     */
    public static class NewsLoader implements INewsFeedADLoader {
        @Override
        public void loadNewsFeedAD(Activity activity, ViewGroup container, ADSlot adSlot, IADLoaderCallback callback, NewsFeedListenerWithAD listener) {
            callback.loadFailed("no fill");
            listener.onNoAD(new ADError("no fill"));
        }
    }

    /**
     * Minimal IVideoAD that only counts showVideoAD calls in shown; its other hooks do nothing and
     * onBackPressed returns false.
     */
    static class Video extends BaseAD implements IVideoAD {
        int shown;

        @Override
        public void showVideoAD(Activity activity) {
            shown++;
        }

        @Override
        public void setVideoADListener(IVideoADListenerWithAD videoADListener) {
        }

        @Override
        public void setShowDownLoadBar(boolean showDownLoadBar) {
        }

        @Override
        public boolean onBackPressed() {
            return false;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onDestroy() {
        }
    }
}
