/*
 * Calls YouDaoVideoADLoader directly and records each outcome in heard. The listener adds "noAD"
 * plus the message, loadFailed adds "failed" plus the message, and loadFinish adds "finish" plus
 * the cached flag; the loaded ad is kept in loaded. The timeout tests check that a download or ad
 * response arriving after the preload timeout adds nothing to the two failure entries. The
 * playback test makes the player fail partway through and checks that the end card stays up. heard
 * is synchronized and loaded volatile, so the test thread's polling sees writes made on other
 * threads.
 */
package com.dalsalia.huyusdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.alririo.xlxq.stub.YouDaoApi;
import com.dalsalia.huyusdk.activity.FmMediaPlayerActivity;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.base.video.IVideoADListenerWithAD;
import com.dalsalia.huyusdk.fm.YouDaoVideoADLoader;
import com.dalsalia.huyusdk.utils.AndroidUtils;
import com.dalsalia.huyusdk.utils.AppDirHelper;
import com.dalsalia.huyusdk.utils.Md5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.ArrayList;
import java.util.List;

/**
 * The YouDao loader's timeout and HTTP error, and the player's playback error.
 */
@RunWith(RobolectricTestRunner.class)
public class YouDaoFailureTest extends YouDaoTestBase {
    private final List<String> heard = Collections.synchronizedList(new ArrayList<>());
    private volatile IVideoAD loaded;

    @Test
    public void videoDownloadedAfterTheTimeoutGivesNoSecondOutcome() throws Exception {
        // With online false the video is downloaded, and the 500 ms timeout is run out on the main
        // looper while that download is under way.
        load(slot("91").setCodeId("yd-portrait").setOnlineVideo(false).setPreloadVideoTimeout(500));
        await(() -> server.youDao().hits().contains("GET /youdao/video.mp4"));
        // Idling 500 ms fires the timeout. The listener's noAD comes first, then the callback's
        // loadFailed, both with the same message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("noAD 超时", "failed 超时"), heard);

        // The download is stored under the MD5 of its URL. Once the file exists, another 500 ms of
        // device and real time gives a late finish the chance to run; heard must not change.
        File video = new File(AppDirHelper.getDownloadDirectory(), Md5Utils.string2MD5(server.url() + "youdao/video.mp4"));
        tick(video::exists);
        long settled = System.currentTimeMillis() + 500;
        tick(() -> System.currentTimeMillis() > settled);
        assertEquals(Arrays.asList("noAD 超时", "failed 超时"), heard);
    }

    @Test
    public void adDataAfterTheTimeoutGivesNoSecondOutcome() throws Exception {
        // The video is cached by an earlier load, so the ad data alone would finish this one.
        Files.write(new File(AppDirHelper.getVideoDirectory(), Md5Utils.string2MD5(server.url() + "youdao/video.mp4") + ".0").toPath(),
                YouDaoApi.VIDEO);
        // The timeout runs out before the ad API answers.
        load(slot("91").setCodeId("yd-portrait").setOnlineVideo(false).setPreloadVideoTimeout(0));
        // Once the ad request has reached the server, another half second lets its late answer
        // arrive; heard must still hold only the two timeout entries.
        await(() -> server.youDao().hits().contains("POST /ad/api/v1/adrequest/1"));
        long settled = System.currentTimeMillis() + 500;
        tick(() -> System.currentTimeMillis() > settled);
        assertEquals(Arrays.asList("noAD 超时", "failed 超时"), heard);
    }

    @Test
    public void httpErrorOfTheAdApiEndsInNoAD() throws Exception {
        // An online load whose ad API call fails. Both the listener and the callback report the
        // same message, noAD first.
        load(slot("91").setOnlineVideo(true));
        await(() -> heard.size() == 2);
        assertEquals(Arrays.asList("noAD 请求接口失败", "failed 请求接口失败"), heard);
    }

    @Test
    public void playbackErrorShowsTheEndCard() throws Exception {
        // Any source becomes a 3 s video that raises MEDIA_ERROR_UNKNOWN with extra MEDIA_ERROR_IO
        // at 1 s.
        ShadowMediaPlayer.MediaInfo video = new ShadowMediaPlayer.MediaInfo(3000, 0);
        video.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.setMediaInfoProvider(source -> video);
        // As on a device, a call the player's state forbids throws.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        // The create listener set above replaces the base class's, so players stays empty in this
        // test.
        load(slot("91").setCodeId("yd-portrait").setOnlineVideo(true));
        tick(() -> loaded != null);
        loaded.showVideoAD(activity);
        // showVideoAD only records the started intent under Robolectric, so the player activity is
        // built from that intent here.
        Intent intent = shadowOf(app).getNextStartedActivity();
        FmMediaPlayerActivity player = Robolectric.buildActivity(FmMediaPlayerActivity.class, intent).setup().get();

        // Two seconds of device time pass the error at 1 s. The end card's web view and close
        // button must then be visible, and the activity must still be open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, player.findViewById(R.id.hys_webview).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.hys_close_iv).getVisibility());
        assertFalse(player.isFinishing());
        // The playback error must also reach the tracking URL with e=error.
        tick(() -> server.youDao().hits().contains("GET /youdao/t?e=error"));
    }

    /**
     * AndroidUtils is initialised again for every load. Of the listener's methods, only onNoAD and
     * onADLoaded record anything.
     */
    private void load(ADSlot.Builder slot) {
        AndroidUtils.init(APP_ID, APP_SECRET, "", "", "", 0, activity);
        new YouDaoVideoADLoader().loadVideoAD(activity, slot.build(), new IADLoaderCallback() {
            @Override
            public void loadFinish(IAD iad, boolean isCached) {
                heard.add("finish " + isCached);
            }

            @Override
            public void loadFailed(String msg) {
                heard.add("failed " + msg);
            }
        }, new IVideoADListenerWithAD() {
            @Override
            public void onNoAD(ADError error) {
                heard.add("noAD " + error.getMessage());
            }

            @Override
            public void onADLoaded(IVideoAD videoAD) {
                loaded = videoAD;
            }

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
        });
    }
}
