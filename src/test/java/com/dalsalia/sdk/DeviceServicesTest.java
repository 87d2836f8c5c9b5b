/*
 * Sends system broadcasts to the Robolectric application and checks, through the application and
 * notification shadows, which service was started or stopped and which notification was posted. It
 * then compares the device id AbstractShumei gives before and after init. The test registers no
 * receiver itself, so the receivers that react are the ones the app declares or registers.
 */
package com.dalsalia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.umeng.message.meizu.UmengMeizuPushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The network receiver, the Meizu push receiver, the Shumei device id: each reached as the app starts or the system broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class DeviceServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void networkChangeStartsThePreDownloadServiceAndOfflineStopsIt() {
        ShadowApplication shadowApp = shadowOf(app);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // Broadcasts are delivered on the main looper, so it is idled before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GameFilePreDownLoadService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
        // getNextStartedService and getNextStoppedService take entries off queues, so this null
        // means no stop came with the first broadcast.
        assertNull(shadowApp.getNextStoppedService());

        // A null active network means the device is offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GameFilePreDownLoadService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        // The offline broadcast stops the service and starts nothing new.
        assertNull(shadowApp.getNextStartedService());
    }

    @Test
    public void meizuPushMessageBecomesANotification() {
        app.sendBroadcast(new Intent(UmengMeizuPushReceiver.MESSAGE).putExtra("message", "新的比赛开始了"));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        assertEquals("新的比赛开始了", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText());
    }

    @Test
    public void shumeiStartsWithTheAppAndGivesAStableDeviceId() {
        String id = AbstractShumei.getDeviceId();
        // The id must be forty lowercase hex characters; the id itself is the failure message.
        assertTrue(id, id.matches("[0-9a-f]{40}"));
        // init leaves the id that was already handed out unchanged.
        AbstractShumei.init(app);
        assertEquals(id, AbstractShumei.getDeviceId());
    }
}
