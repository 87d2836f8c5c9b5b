/*
 * Chooses the endpoint address for each ad SDK call according to the server choice kept in
 * preferences: UAT, debug or online. Each getter checks the UAT flag first, then the debug flag,
 * and otherwise uses online; the first two cases also post a toast to the main thread naming the
 * test server in use. Every result passes through server(), which can swap in the scheme, host and
 * port given by a system property while keeping the endpoint's path. All getters share the sToast
 * flag, so at most one toast appears per process, from whichever getter picks a test server first.
 */
package com.dalsalia.huyusdk.core;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dalsalia.huyusdk.sharedpreference.LogPreferenceHelper;
import com.dalsalia.huyusdk.utils.AndroidUtils;

import okhttp3.HttpUrl;

public class HttpUrlManager {
    private static final String ONLINE_CLOUD_CONFIG = "https://a.ads.adhost.example/conf/index";
    private static final String DEBUG_CLOUD_CONFIG = "http://203.0.113.10:8081/conf/index";
    private static final String UAT_CLOUD_CONFIG = "http://uat-a.ads.adhost.example/conf/index";

    private static final String ONLINE_STATISTICS = "https://l.ads.adhost.example/stat/index";
    private static final String DEBUG_STATISTICS = "http://203.0.113.10:8081/stat/index";
    private static final String UAT_STATISTICS = "http://uat-a.ads.adhost.example/stat/index";

    private static final String ONLINE_AD_CONFIG = "https://a.ads.adhost.example/ads/index";
    private static final String DEBUG_AD_CONFIG = "http://203.0.113.10:8081/ads/index";
    private static final String UAT_AD_CONFIG = "http://uat-a.ads.adhost.example/ads/index";

    private static final String ONLINE_SWITCH_CONFIG = "https://l.ads.adhost.example/conf/admodule";
    private static final String DEBUG_SWITCH_CONFIG = "http://203.0.113.10:8081/conf/admodule";
    private static final String UAT_SWITCH_CONFIG = "http://uat-a.ads.adhost.example/conf/admodule";
    private static final String ONLINE_XIANG_WAN_URL = "https://a.ads.adhost.example/offerWall/url";
    private static final String DEBUG_XIANG_WAN_URL = "http://203.0.113.10:8081/offerWall/url";
    private static final String UAT_XIANG_WAN_URL = "http://uat-a.ads.adhost.example/offerWall/url";

    private static final String ONLINE_YOUDAO_API = "https://api.sdkhost.example/ad/api/v1/adrequest/1";
    private static final String DEBUG_YOUDAO_API = "https://apitest.gamehost.example/ad/api/v1/adrequest/1";
    private static final String UAT_YOUDAO_API = "http://172.16.81.128:7004/ad/api/v1/adrequest/1";

    /**
     * Read and written only inside runnables posted to the main looper, so the check and set
     * happen on a single thread and no lock is needed.
     */
    private static boolean sToast = false;

    /**
     * The system property huyusdk.adserver, when set, holds a base URL (such as a stand-in
     * server's) whose scheme, host and port replace those of every endpoint.
     */
    private static String server(String url) {
        // Read on every call, so setting or clearing the property at run time affects the next
        // address built without a restart.
        String base = System.getProperty("huyusdk.adserver");
        if (base == null) {
            return url;
        }
        // HttpUrl.get throws IllegalArgumentException if the property value is not a well-formed
        // http or https URL, and that exception escapes to the getter's caller.
        HttpUrl to = HttpUrl.get(base);
        // Only scheme, host and port are replaced; path and query come from the endpoint. Example:
        // an https endpoint with path /ads/index and a property value with scheme http, some host
        // and port 8080 yields that http host on port 8080 with /ads/index kept. When the property
        // gives no port, port() returns the scheme's default, which toString then omits.
        return HttpUrl.get(url).newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }


    public static String getADConfigUrl() {
        String url;
        // UAT is tested before debug, so if both preference flags are set the UAT endpoint wins.
        if (LogPreferenceHelper.isUatServer(AndroidUtils.getApplicationContext())) {
            // A Toast has to be shown from a thread with a Looper, and this getter may run on any
            // thread, such as an OkHttp worker, so the toast is posted to the main thread instead.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The flag is tested inside the runnable, not before posting, so several
                    // getters called together may each post a runnable but only the first to run
                    // shows a toast.
                    if (!sToast) {
                        sToast = true;
                        Toast.makeText(AndroidUtils.getApplicationContext(), "正在使用广告UAT服务器", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The address is chosen right away; the toast is shown later and has no effect on the
            // returned value.
            url = UAT_AD_CONFIG;
        } else if (LogPreferenceHelper.isDebugServer(AndroidUtils.getApplicationContext())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!sToast) {
                        sToast = true;
                        Toast.makeText(AndroidUtils.getApplicationContext(), "正在使用广告测试服务器", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            url = DEBUG_AD_CONFIG;
        } else {
            url = ONLINE_AD_CONFIG;
        }

        // Passed through server() so the system property can redirect this endpoint too.
        return server(url);
    }

    /**
     * Same UAT, then debug, then online choice as getADConfigUrl, and the same shared toast flag.
     */
    public static String getCloudConfigUrl() {
        String url;
        if (LogPreferenceHelper.isUatServer(AndroidUtils.getApplicationContext())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!sToast) {
                        sToast = true;
                        Toast.makeText(AndroidUtils.getApplicationContext(), "正在使用广告UAT服务器", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // UAT variant of the cloud config address, used when the UAT preference flag is set.
            url = UAT_CLOUD_CONFIG;
        } else if (LogPreferenceHelper.isDebugServer(AndroidUtils.getApplicationContext())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!sToast) {
                        sToast = true;
                        Toast.makeText(AndroidUtils.getApplicationContext(), "正在使用广告测试服务器", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            url = DEBUG_CLOUD_CONFIG;
        } else {
            url = ONLINE_CLOUD_CONFIG;
        }

        return server(url);
    }

    /**
     * Statistics address, chosen with the same UAT-first order as the other getters.
     */
    public static String getStatisticsUrl() {
        String url;
        if (LogPreferenceHelper.isUatServer(AndroidUtils.getApplicationContext())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!sToast) {
                        sToast = true;
                        Toast.makeText(AndroidUtils.getApplicationContext(), "正在使用广告UAT服务器", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            url = UAT_STATISTICS;
        } else if (LogPreferenceHelper.isDebugServer(AndroidUtils.getApplicationContext())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!sToast) {
                        sToast = true;
                        Toast.makeText(AndroidUtils.getApplicationContext(), "正在使用广告测试服务器", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            url = DEBUG_STATISTICS;
        } else {
            url = ONLINE_STATISTICS;
        }

        return server(url);
    }

    /**
     * Picks from the three *_YOUDAO_API constants with the same order and shared toast flag as the
     * other getters.
     */
    public static String getYouDaoUrl() {
        String url;
        if (LogPreferenceHelper.isUatServer(AndroidUtils.getApplicationContext())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!sToast) {
                        sToast = true;
                        Toast.makeText(AndroidUtils.getApplicationContext(), "正在使用广告UAT服务器", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            url = UAT_YOUDAO_API;
        } else if (LogPreferenceHelper.isDebugServer(AndroidUtils.getApplicationContext())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!sToast) {
                        sToast = true;
                        Toast.makeText(AndroidUtils.getApplicationContext(), "正在使用广告测试服务器", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            url = DEBUG_YOUDAO_API;
        } else {
            url = ONLINE_YOUDAO_API;
        }

        return server(url);
    }

    /**
     * Picks the module switch config address with the same UAT, then debug, then online order.
     */
    public static String getSwitchConfigUrl() {
        String url;
        if (LogPreferenceHelper.isUatServer(AndroidUtils.getApplicationContext())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!sToast) {
                        sToast = true;
                        Toast.makeText(AndroidUtils.getApplicationContext(), "正在使用广告UAT服务器", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            url = UAT_SWITCH_CONFIG;
        } else if (LogPreferenceHelper.isDebugServer(AndroidUtils.getApplicationContext())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!sToast) {
                        sToast = true;
                        Toast.makeText(AndroidUtils.getApplicationContext(), "正在使用广告测试服务器", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            url = DEBUG_SWITCH_CONFIG;
        } else {
            url = ONLINE_SWITCH_CONFIG;
        }

        return server(url);
    }

    /**
     * Uses the online constant whatever the preference flags say; only the system property read by
     * server() can change where it points.
     */
    public static String getXiangWanUrl() {
        return server(ONLINE_XIANG_WAN_URL);
    }

    /**
     * Consults only the debug flag: with UAT selected it returns the online statistics address,
     * and it posts no toast in any case.
     */
    public static String getServiceAdId() {
        String url;
        if (LogPreferenceHelper.isDebugServer(AndroidUtils.getApplicationContext())) {

            url = DEBUG_STATISTICS;
        } else {
            url = ONLINE_STATISTICS;
        }

        return server(url);
    }
}
