/*
 * Checks under Robolectric how the SDK talks to the local ad server that AdTestBase starts. A
 * video request must fetch and keep the ad config and the cloud config and upload its statistics
 * records. A request signed with the wrong secret must be refused. The server URLs must follow the
 * debug switch, the UAT switch and the huyusdk.adserver system property. The two tests that call
 * HttpRetrofit directly first run AndroidUtils.init with the base class's app id and secret, so
 * their requests are signed with that pair.
 */
package com.dalsalia.huyusdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.dalsalia.huyusdk.core.HttpRetrofit;
import com.dalsalia.huyusdk.core.HttpUrlManager;
import com.dalsalia.huyusdk.sharedpreference.AdConfigPreferenceHelper;
import com.dalsalia.huyusdk.sharedpreference.AdInitPreference;
import com.dalsalia.huyusdk.sharedpreference.CloudConfigPreferenceHelper;
import com.dalsalia.huyusdk.sharedpreference.LogPreferenceHelper;
import com.dalsalia.huyusdk.utils.CloudController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * Ad config and cloud config fetched and kept, stats uploaded, requests signed, server switch.
 */
@RunWith(RobolectricTestRunner.class)
public class AdServerJobTest extends AdTestBase {

    @Test
    public void videoRequestFetchesBothConfigsAndUploadsItsStats() throws Exception {
        Events events = new Events();
        new VideoAD().loadVideoAD(activity, slot("6").setSpotId(1402).build(), events);
        // The first source of mid 6 (ByteDance) keeps its video; it is shown, so no video stays kept.
        await(() -> !events.heard.isEmpty());
        // Events records callback names in arrival order, so this list shows that only the cached
        // callback had arrived once the wait ended.
        assertEquals(Arrays.asList("cached"), events.heard);
        new VideoAD().showVideoAD("6", activity);
        assertTrue(AdConfigPreferenceHelper.getAdConfig("6").contains("\"key\":\"5001001|||901000001\""));
        assertTrue(CloudConfigPreferenceHelper.getCloudControllerConfig().contains("\"mid_onoff\""));
        assertEquals(15, CloudController.getCloudController().getWaitTime("6"));

        // Statistics are uploaded asynchronously, so the test polls until a type 4 record reaches
        // the server before reading the list.
        await(() -> server.stats().stream().anyMatch(s -> s.get("type").getAsInt() == 4));
        List<JsonObject> stats = server.stats();
        // With a null sid, find matches a record from any source; only the type is compared.
        JsonObject begin = find(stats, 6, null);
        assertEquals(6, begin.get("mid").getAsInt());
        assertEquals(1402, begin.get("spot_id").getAsInt());
        assertEquals("0", find(stats, 1, null).get("error_code").getAsString());
        // The result is discarded: find throws when nothing matches, so this line alone asserts
        // that a type 7 record was uploaded.
        find(stats, 7, null);
        find(stats, 12, "5");
        JsonObject loaded = find(stats, 4, "5");
        assertEquals("1", loaded.get("ad_result").getAsString());
        assertEquals("5001001|||901000001", loaded.get("key").getAsString());
        assertEquals(601, loaded.get("group_id").getAsInt());
    }

    @Test
    public void serverRefusesAWrongSignature() throws Exception {
        com.dalsalia.huyusdk.utils.AndroidUtils.init(APP_ID, APP_SECRET, "", "", "", 0, activity);
        HttpRetrofit api = HttpRetrofit.RetrofitHolder.getApiManager();
        // A result of 1 with the matching secret shows the server accepts the signed call, which
        // gives the next call a baseline.
        assertEquals(1, api.getADConfig(HttpUrlManager.getADConfigUrl(), "83").execute().body().result);
        // With a different secret stored for APP_ID, the client's signature no longer matches the
        // server's, so the same call is answered with HTTP 401.
        AdInitPreference.set_X_QP(APP_ID, "not-the-secret");
        assertEquals(401, api.getADConfig(HttpUrlManager.getADConfigUrl(), "83").execute().code());
    }

    @Test
    public void queryWithARepeatedNameIsSignedRight() throws Exception {
        com.dalsalia.huyusdk.utils.AndroidUtils.init(APP_ID, APP_SECRET, "", "", "", 0, activity);
        HttpRetrofit api = HttpRetrofit.RetrofitHolder.getApiManager();
        // A list passed as repeated keys, before the mid the call adds.
        assertEquals(1, api.getADConfig(HttpUrlManager.getADConfigUrl() + "?tag=a&tag=b", "83").execute().body().result);
    }

    @Test
    public void debugAndUatSwitchPickTheirServer() {
        // startServer set this property, and it must be cleared first so the default, debug and
        // UAT hosts show through.
        System.clearProperty("huyusdk.adserver");
        com.dalsalia.huyusdk.utils.AndroidUtils.init(APP_ID, APP_SECRET, "", "", "", 0, activity);
        assertEquals("https://a.ads.adhost.example/ads/index", HttpUrlManager.getADConfigUrl());
        LogPreferenceHelper.setDebugServer(true, activity);
        assertEquals("http://203.0.113.10:8081/stat/index", HttpUrlManager.getStatisticsUrl());
        // The UAT flag is written straight into the hys_log preferences under uat_server while the
        // debug flag is still on, and the cloud config URL then takes the UAT host.
        activity.getSharedPreferences("hys_log", Context.MODE_PRIVATE).edit().putBoolean("uat_server", true).commit();
        assertEquals("http://uat-a.ads.adhost.example/conf/index", HttpUrlManager.getCloudConfigUrl());
        // Setting the property again while both flags are on sends the YouDao URL to the local
        // server, so here the property wins over the flags.
        System.setProperty("huyusdk.adserver", server.url());
        assertEquals(server.url() + "ad/api/v1/adrequest/1", HttpUrlManager.getYouDaoUrl());
    }

    /**
     * Returns the first record whose type matches and whose sid also matches when sid is non-null,
     * or throws an AssertionError that lists every record.
     */
    private static JsonObject find(List<JsonObject> stats, int type, String sid) {
        for (JsonObject stat : stats) {
            if (stat.get("type").getAsInt() == type && (sid == null || sid.equals(stat.get("sid").getAsString()))) {
                return stat;
            }
        }
        throw new AssertionError("no stat of type " + type + " in " + stats);
    }
}
