/*
 * Drives the Downloader from getInstance against a MockWebServer whose dispatcher records each
 * request and serves a body made from the request path, cut at any Range offset. Each test feeds
 * apk entries through initSilent, sets the active network through Robolectric's connectivity
 * shadow and starts the queue with onInternetChange. It then checks the order of the recorded
 * paths, the files on disk and the answers of hadDownloaded and getInfo. DownloaderEvents posted
 * on the default EventBus are collected by onEvent. tearDown unregisters, releases the Downloader
 * and stops the server so that nothing carries into the next test.
 */
package com.dalsalia.protostar.util.download;

import static com.dalsalia.protostar.TestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.bean.eventbusbean.DownloaderEvent;
import com.dalsalia.protostar.util.download.framework.Controller;
import com.dalsalia.protostar.util.download.framework.Loader;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The promoted apks' download queue, against a local file server that honours Range. */
@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Synchronized because the dispatcher adds to it on MockWebServer's serving threads while the
     * test thread reads it through paths() and requests.get.
     */
    private final List<RecordedRequest> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * The size check right after download relies on the event reaching onEvent on the caller's
     * thread, as EventBus's default posting mode does.
     */
    private final List<DownloaderEvent> events = new ArrayList<>();
    private final Downloader downloader = Downloader.getInstance();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                requests.add(r);
                byte[] apk = apk(r.getPath());
                String range = r.getHeader("Range");
                // The digits of the header are the start offset, so "bytes=1200-" gives 1200 and
                // the reply is a 206 with the bytes from 1200 on. With no Range, the whole body
                // goes out with a 200.
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
                MockResponse answer = new MockResponse().setResponseCode(range == null ? 200 : 206)
                        .setBody(new Buffer().write(apk, from, apk.length - from));
                // Paths under /slow send 1024 bytes per 100 ms. "/slow/a.apk" has 11 characters,
                // so its 4400-byte body takes roughly 400 ms, which leaves time to see progress
                // and interrupt it.
                return r.getPath().startsWith("/slow") ? answer.throttleBody(1024, 100, TimeUnit.MILLISECONDS) : answer;
            }
        });
        server.start();
        // Tests start on wifi; the second test switches to mobile data first.
        network(ConnectivityManager.TYPE_WIFI);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        downloader.release();
        server.shutdown();
    }

    @Subscribe
    public void onEvent(DownloaderEvent event) {
        events.add(event);
    }

    @Test
    public void silentQueueLoadsHeavierFirstAndAClickOnTheRunningOneOnlyShowsIt() throws Exception {
        // Weights are strings: b at 9 outranks a at 1, so b is requested first.
        downloader.initSilent(Arrays.asList(item("/a.apk", "1"), item("/b.apk", "9")));
        downloader.onInternetChange();
        DownloadModel b = downloader.getInfo(url("/b.apk"));
        // b is already loading, so the click posts one DownloaderEvent with dialog code 2 that
        // carries the very same model object. No second request for b follows.
        downloader.download(b);
        assertEquals(1, events.size());
        assertEquals(2, events.get(0).getDialogCode());
        assertTrue(events.get(0).getModel() == b);

        // Finished entries drop out of getInfo, so a null for a means the whole queue has run.
        await(() -> downloader.getInfo(url("/a.apk")) == null);
        assertEquals(Arrays.asList("/b.apk", "/a.apk"), paths());
        // The saved file must equal the served body: 400 copies of "/a.apk", which is 2400 bytes.
        assertArrayEquals(apk("/a.apk"), Files.readAllBytes(Controller.fileOf(url("/a.apk")).toPath()));
        assertTrue(downloader.hadDownloaded(url("/b.apk")));
        assertNull(downloader.getInfo(url("/b.apk")));
    }

    @Test
    public void silentDownloadWaitsForWifiAndTakesARaisedWeight() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        downloader.initSilent(Arrays.asList(item("/a.apk", "5"), item("/b.apk", "3")));
        downloader.onInternetChange();
        // Running the main looper lets any posted start run, yet the server still sees no request
        // on mobile data.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.getRequestCount());
        // Calling initSilent again with b at 9 lifts its weight above a's 5. a stays queued even
        // though this list leaves it out.
        downloader.initSilent(Collections.singletonList(item("/b.apk", "9")));

        network(ConnectivityManager.TYPE_WIFI);
        downloader.onInternetChange();
        await(() -> downloader.hadDownloaded(url("/a.apk")));
        assertEquals(Arrays.asList("/b.apk", "/a.apk"), paths());
    }

    @Test
    public void explicitDownloadPreemptsTheSilentOneWhichGoesOnAfter() throws Exception {
        downloader.initSilent(Arrays.asList(item("/slow/a.apk", "9"), item("/b.apk", "1")));
        downloader.onInternetChange();
        DownloadModel a = downloader.getInfo(url("/slow/a.apk"));
        // a has weight 9 and goes first; waiting for progress makes the explicit download cut into
        // a transfer already under way.
        await(() -> a.progress > 0);
        downloader.download(downloader.getInfo(url("/b.apk")));

        await(() -> downloader.getInfo(url("/b.apk")) == null);
        assertTrue(downloader.hadDownloaded(url("/b.apk")));
        // When b is done, a has been paused, not finished.
        assertFalse(downloader.hadDownloaded(url("/slow/a.apk")));
        await(() -> downloader.getInfo(url("/slow/a.apk")) == null);
        assertEquals(Arrays.asList("/slow/a.apk", "/b.apk", "/slow/a.apk"), paths());
        // The third request resumes a at a nonzero offset; the pattern rejects "bytes=0-" and
        // leading zeros.
        assertTrue(requests.get(2).getHeader("Range").matches("bytes=[1-9]\\d*-"));
        // Appending from that offset must still give the full 4400 bytes.
        assertArrayEquals(apk("/slow/a.apk"), Files.readAllBytes(Controller.fileOf(url("/slow/a.apk")).toPath()));
    }

    @Test
    public void updateCancelsTheRunningDownload() throws Exception {
        downloader.initSilent(Collections.singletonList(item("/slow/a.apk", "9")));
        downloader.onInternetChange();
        await(() -> downloader.getInfo(url("/slow/a.apk")).progress > 0);
        List<String> heard = new ArrayList<>();
        // The callback records the entry name, which here is the version string passed to update,
        // or "error" on failure.
        downloader.update(url("/xlxq-2.15.apk"), "2.15.0", new Loader.CallBack<DownloadModel>() {
            @Override
            public void onProgress(DownloadModel entry) {
            }

            @Override
            public void onCompleted(DownloadModel entry) {
                heard.add(entry.name);
                downloader.onCompleted();
            }

            @Override
            public void onError(DownloadModel entry) {
                heard.add("error");
            }
        });
        await(() -> !heard.isEmpty());
        assertEquals(Collections.singletonList("2.15.0"), heard);
        // The running silent entry was cancelled and dropped from getInfo, not paused.
        assertNull(downloader.getInfo(url("/slow/a.apk")));
        shadowOf(Looper.getMainLooper()).idle();
        // Even after the looper has run, a was not requested again.
        assertEquals(Arrays.asList("/slow/a.apk", "/xlxq-2.15.apk"), paths());
        assertFalse(downloader.hadDownloaded(url("/slow/a.apk")));
    }

    private List<String> paths() {
        List<String> paths = new ArrayList<>();
        for (RecordedRequest r : requests) paths.add(r.getPath());
        return paths;
    }

    private static byte[] apk(String path) {
        // Each body is the path repeated 400 times, so its length is 400 times the path length and
        // every file can be rebuilt here for comparison.
        return String.join("", Collections.nCopies(400, path)).getBytes();
    }

    private String url(String path) {
        return server.url(path).toString();
    }

    private ModuleCfgItem item(String path, String weight) {
        ModuleCfgItem item = new ModuleCfgItem();
        // The apk name is the path, and the weight goes in as text.
        item.apkdownloadurl = url(path);
        item.apkname = path;
        item.setApkweight(weight);
        return item;
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes a connected, available network of the given type the active one in the
        // ConnectivityManager shadow.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
