/*
 * Runs the YouDao video through VideoAD against the test server, opens the recorded player intent
 * as an activity, and drives its views. Mid 91 opens the portrait FmMediaPlayerActivity and mid 92
 * the landscape LandingFmMediaPlayerActivity. Clicks are checked through the intents they start
 * and the tracking hits the server records. Downloads are checked through the file named by the
 * MD5 of the APK URL and through the notification's button text. installStarted drains the started
 * activities into install, so tests clear install before waiting for a later install.
 */
package com.dalsalia.huyusdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alririo.xlxq.stub.YouDaoApi;
import com.dalsalia.huyusdk.activity.FmMediaPlayerActivity;
import com.dalsalia.huyusdk.activity.LandingFmMediaPlayerActivity;
import com.dalsalia.huyusdk.activity.WebViewActivity;
import com.dalsalia.huyusdk.fm.NotificationUtil;
import com.dalsalia.huyusdk.fm.PendingService;
import com.dalsalia.huyusdk.utils.AppDirHelper;
import com.dalsalia.huyusdk.utils.Md5Utils;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/**
 * The YouDao API video, loaded cached and online through VideoAD, played in portrait and
 * landscape, its click (deeplink, APK download and install, landing page) and the download
 * notification's pause, resume and install.
 */
@RunWith(RobolectricTestRunner.class)
public class YouDaoVideoJobTest extends YouDaoTestBase {
    private Intent install;

    @Test
    public void cachedVideoPlaysFromTheCacheAndRewards() throws Exception {
        Heard heard = new Heard();
        // An offline load: the first event must be "cached", and mid 91 must then hold an ad.
        new VideoAD().loadVideoAD(activity, slot("91").setOnlineVideo(false).build(), heard);
        tick(() -> !heard.heard.isEmpty());
        assertEquals("cached", heard.heard.get(0));
        assertTrue(VideoAD.hasVideoAD("91"));

        new VideoAD().showVideoAD("91", activity);
        FmMediaPlayerActivity player = play(FmMediaPlayerActivity.class);
        File cached = new File(AppDirHelper.getVideoDirectory(), Md5Utils.string2MD5(server.url() + "youdao/video.mp4") + ".0");
        // The first player's data source is the cached file, not the URL, so the video plays from
        // the cache.
        assertEquals(DataSource.toDataSource(cached.getPath()), players.get(0).getDataSource());
        tick(() -> heard.heard.contains("complete"));
        // The order is fixed: show, then complete, then the reward, verified with amount 1.
        assertEquals(Arrays.asList("cached", "show", "complete", "reward true 1"), heard.heard);
        assertEquals(View.VISIBLE, player.findViewById(R.id.hys_webview).getVisibility());

        // Closing from the end card reports close and finishes the activity. The tracking hits,
        // including the half-way one, are then awaited with tick.
        player.findViewById(R.id.hys_close_iv).performClick();
        assertTrue(heard.heard.contains("close"));
        assertTrue(player.isFinishing());
        tick(() -> server.youDao().hits().containsAll(Arrays.asList("GET /youdao/t?e=loaded", "GET /youdao/t?e=imp",
                "GET /youdao/t?e=half", "GET /youdao/t?e=close")));
    }

    @Test
    public void onlineLandscapeVideoOpensItsLandingPage() throws Exception {
        Heard heard = new Heard();
        new VideoAD().loadVideoAD(activity, slot("92").setOnlineVideo(true).build(), heard);
        tick(() -> heard.loaded != null);
        heard.loaded.showVideoAD(activity);
        LandingFmMediaPlayerActivity player = play(LandingFmMediaPlayerActivity.class);
        // The landscape activity's orientation is read from its manifest entry through the package
        // manager. The online video plays straight from the server URL.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.getPackageManager().getActivityInfo(player.getComponentName(), 0).screenOrientation);
        assertEquals(DataSource.toDataSource(server.url() + "youdao/video.mp4"), players.get(0).getDataSource());

        // For this ad the download button opens WebViewActivity, whose WebView loads the landing
        // tracking URL. heard shows "loaded" rather than "cached" because the load was online.
        player.findViewById(R.id.hys_video_download).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebView webView = (WebView) ((FrameLayout) Robolectric.buildActivity(WebViewActivity.class, page).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(server.url() + "youdao/t?e=landing", shadowOf(webView).getLastLoadedUrl());
        assertEquals(Arrays.asList("loaded", "show", "click"), heard.heard);
    }

    @Test
    public void clickDownloadsAndInstallsTheAppElseOpensItsDeeplink() throws Exception {
        FmMediaPlayerActivity player = onlinePortraitPlayer();
        player.findViewById(R.id.hys_video_download).performClick();
        // No app resolves the deeplink yet, so the click downloads the APK. It then starts a
        // package-archive ACTION_VIEW intent through the FileProvider, with a path ending in the
        // MD5 of the APK URL.
        tick(this::installStarted);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.alririo.xlxq.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith(Md5Utils.string2MD5(apkUrl())));

        Intent deeplink = new Intent(Intent.ACTION_VIEW, Uri.parse("starfarm://open"));
        ResolveInfo game = new ResolveInfo();
        game.activityInfo = new ActivityInfo();
        game.activityInfo.packageName = "com.example.starfarm";
        game.activityInfo.name = "Main";
        // Once an activity resolves the deeplink, the same button starts the deeplink instead of
        // downloading, and both the click and deeplink hits are sent.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(deeplink, game);
        player.findViewById(R.id.hys_video_download).performClick();
        assertEquals(Uri.parse("starfarm://open"), shadowOf(app).getNextStartedActivity().getData());
        tick(() -> server.youDao().hits().containsAll(Arrays.asList("GET /youdao/t?e=click", "GET /youdao/t?e=deeplink")));
    }

    @Test
    public void downloadThatIsNoPackageArchiveStillEnds() throws Exception {
        FmMediaPlayerActivity player = onlinePortraitPlayer();
        // The served file is taken as it is, with no package inside.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(
                new File(AppDirHelper.getDownloadDirectory(), Md5Utils.string2MD5(apkUrl())).getPath(), null);
        // Even with null archive info, the download still ends in a started install intent.
        player.findViewById(R.id.hys_video_download).performClick();
        tick(this::installStarted);
    }

    @Test
    public void leavingWhileTheVideoPreparesKeepsItStillUntilBack() throws Exception {
        // The video takes 1 s to prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 1000));
        // Pausing during the 1 s prepare and idling 2 s leaves the player PREPARED rather than
        // started; resuming the activity starts it.
        Heard heard = new Heard();
        new VideoAD().loadVideoAD(activity, slot("91").setOnlineVideo(true).build(), heard);
        tick(() -> heard.loaded != null);
        heard.loaded.showVideoAD(activity);
        ActivityController<FmMediaPlayerActivity> screen = Robolectric.buildActivity(FmMediaPlayerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        screen.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.PREPARED, players.get(0).getState());
        screen.resume();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void notificationPausesResumesAndInstalls() throws Exception {
        FmMediaPlayerActivity player = onlinePortraitPlayer();
        player.findViewById(R.id.hys_video_download).performClick();
        // The notification and its download entry are keyed by the hashCode of the MD5 of the APK
        // URL. Waiting for progress status makes sure the download is running before it is paused.
        int id = Md5Utils.string2MD5(apkUrl()).hashCode();
        tick(() -> NotificationUtil.downloadInfoMap.get(id).downloadTask.getStatus() == FileDownloadStatus.progress);
        // Each startCommand delivers the same action intent for this id. The first pauses the
        // download, and the second resumes it until the button shows the install text and an
        // install was started.
        ServiceController<PendingService> service = Robolectric.buildService(PendingService.class, new Intent("action:" + id)).create();
        service.startCommand(0, 1);
        tick(() -> "继续".equals(notificationButton(id)));

        service.startCommand(0, 2);
        tick(() -> "安装".equals(notificationButton(id)) && installStarted());
        // install is cleared so that the last tick waits for a new install, started by the third
        // command. The file length must equal YouDaoApi.APK, which shows the whole APK was
        // written.
        install = null;
        assertEquals(YouDaoApi.APK.length, new File(AppDirHelper.getDownloadDirectory(), Md5Utils.string2MD5(apkUrl())).length());
        service.startCommand(0, 3);
        tick(this::installStarted);
    }

    /**
     * Takes the next started activity, checks its class, and builds it through setup.
     */
    private <T extends FmMediaPlayerActivity> T play(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The PackageInfo is registered at the APK's download path before the player is built, so the
     * download later reads as a package.
     */
    private FmMediaPlayerActivity onlinePortraitPlayer() throws Exception {
        Heard heard = new Heard();
        new VideoAD().loadVideoAD(activity, slot("91").setOnlineVideo(true).build(), heard);
        tick(() -> heard.loaded != null);
        heard.loaded.showVideoAD(activity);
        PackageInfo apk = new PackageInfo();
        apk.packageName = "com.example.starfarm";
        apk.applicationInfo = new ApplicationInfo();
        apk.applicationInfo.packageName = apk.packageName;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(
                new File(AppDirHelper.getDownloadDirectory(), Md5Utils.string2MD5(apkUrl())).getPath(), apk);
        return play(FmMediaPlayerActivity.class);
    }

    private String apkUrl() {
        return server.url() + "youdao/app.apk";
    }

    /**
     * Whether an install screen was started; it is kept in install, the other screens started are passed over.
     */
    private boolean installStarted() {
        // Drains every started activity. Only an ACTION_VIEW intent with a MIME type counts as an
        // install; deeplinks have data but no type. Because the queue is drained, later
        // getNextStartedActivity calls cannot see these intents, and install keeps its value until
        // a test clears it.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            if (Intent.ACTION_VIEW.equals(next.getAction()) && next.getType() != null) {
                install = next;
            }
        }
        return install != null;
    }

    /**
     * The text of the download notification's button.
     */
    private String notificationButton(int id) {
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
        // Null until the download notification is posted.
        if (notification == null) {
            return null;
        }
        // The RemoteViews are inflated into a throwaway FrameLayout just to read the status text.
        View view = notification.contentView.apply(app, new FrameLayout(app));
        return ((TextView) view.findViewById(R.id.hys_notify_download_status_text)).getText().toString();
    }
}
