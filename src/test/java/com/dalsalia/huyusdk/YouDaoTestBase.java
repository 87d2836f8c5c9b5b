/*
 * Prepares the device for every YouDao test. It points external storage at a temp directory made
 * on first use, registers filesystem stats for it, and deletes the files in the download and video
 * directories. It binds FileDownloader to a service built by Robolectric and makes every media
 * player a 2 s video recorded in players. Subclasses share tick for waits that need both device
 * and real time, and Heard for recording the listener's events.
 */
package com.dalsalia.huyusdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.dalsalia.huyusdk.base.video.IVideoAD;
import com.dalsalia.huyusdk.fm.YouDaoRewardVideoAD;
import com.dalsalia.huyusdk.utils.AppDirHelper;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The YouDao tests' device: one external storage for the whole run (the loader opens its video
 * cache there once per process), emptied before each test; FileDownloader's download service
 * bound in this process, whose messages go straight to the app's side (the service's handler
 * takes them over when made); media players that take any source as a 2 s video.
 */
abstract class YouDaoTestBase extends AdTestBase {
    /**
     * Static so that every test in the run gets the same directory.
     */
    private static Path storage;
    final List<ShadowMediaPlayer> players = new ArrayList<>();
    Application app;

    @Before
    public void setUpDevice() throws Exception {
        if (storage == null) {
            storage = Files.createTempDirectory("youdao-storage");
        }
        ShadowEnvironment.setExternalStorageDirectory(storage);
        // 65 536 blocks in total with 32 768 free and available, so the storage reports room for
        // downloads.
        ShadowStatFs.registerStats(storage.toFile(), 1 << 16, 1 << 15, 1 << 15);
        // Clearing these directories stops one test's downloads and cached videos from turning the
        // next test's load into a cached one.
        for (String dir : new String[] {AppDirHelper.getDownloadDirectory(), AppDirHelper.getVideoDirectory()}) {
            for (File file : new File(dir).listFiles()) {
                file.delete();
            }
        }
        app = RuntimeEnvironment.getApplication();
        FileDownloader.setupOnApplicationOnCreate(app);
        // The service is created in this process, and its binder is what bindService hands out for
        // SeparateProcessService, so FileDownloader's bind succeeds here.
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                service.onBind(new Intent()));
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The flag is static, so a test that ends mid-show would otherwise leave it set for the
        // next test.
        YouDaoRewardVideoAD.isVideoShowing = false;
    }

    @After
    public void unbindDownloader() {
        // Unbinding after each test means the next setUpDevice binds to the new service it builds.
        FileDownloader.getImpl().unBindService();
    }

    /**
     * Waits as await does, with the device clock going on 10 ms a step.
     */
    static void tick(BooleanSupplier done) throws InterruptedException {
        // At most 500 steps, about 5 s of device time and 5 s of real sleep. The sleep gives other
        // threads time between idles, and the final assert fails the test if the condition never
        // held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Keeps the loaded ad and records show, click, close, complete, and the reward as "reward"
     * plus its verify flag and amount. onADLoaded still passes to Events, so its own entry stays
     * in heard.
     */
    static class Heard extends Events {
        volatile IVideoAD loaded;

        @Override
        public void onADLoaded(IVideoAD videoAD) {
            loaded = videoAD;
            super.onADLoaded(videoAD);
        }

        @Override
        public void onAdShow() {
            heard.add("show");
        }

        @Override
        public void onAdVideoBarClick() {
            heard.add("click");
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
            heard.add("reward " + rewardVerify + " " + rewardAmount);
        }
    }
}
