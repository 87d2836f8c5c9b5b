/*
 * Reports ad lifecycle events to a statistics endpoint. Each public upload method fills an ADStat,
 * ThirdADStat or RequestStat from an ad's extra map, the static spot id and the current network
 * state, then passes it to uploadStatNow. That method serializes the stat as a one-element JSON
 * array, posts it through the Retrofit API manager, and retries failed posts on a main-thread
 * handler. Exceptions raised while building a stat are caught inside each method, so a bad extra
 * entry drops that one event without reaching the caller.
 */
package com.dalsalia.huyusdk.core.stat;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalsalia.huyusdk.SplashAD;
import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.bean.StatResult;
import com.dalsalia.huyusdk.core.HttpRetrofit;
import com.dalsalia.huyusdk.core.HttpUrlManager;
import com.dalsalia.huyusdk.utils.AndroidUtils;
import com.dalsalia.huyusdk.utils.NetUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatController {
    /**
     * Bound to the main looper and shared by all uploads, so every delayed retry from
     * uploadStatNow is posted to, and re-enqueued from, the UI thread.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * Sends an AD_PLAY_COMPLETE (10) event. Only keys present in extra are copied, so absent ones
     * go out as 0 for ints, null for strings and "" for flow_id. A null extra map, a non-numeric
     * string, or a value of the wrong boxed type throws inside the try, and only the logged
     * message remains.
     */
    public static void uploadPlayEnd(IAD ad) {
        if (null == ad) {
            return;
        }
        try {
            Map<String, Object> extra = ad.getExtra();
            ADStat adStat = new ADStat();
            adStat.setType(IStat.AD_PLAY_COMPLETE);
            adStat.setCache_ad("1");
            adStat.setCache_config("1");
            adStat.setSpot_id(AndroidUtils.spotId);
            // "mk", "pid" and "sk" are stored as strings and parsed: "mk" = "42" gives mid 42,
            // while "4a" throws NumberFormatException and cancels the whole event.
            if (extra.containsKey("sck")) {
                adStat.setKey((String) extra.get("sck"));
            }
            if (extra.containsKey("mk")) {
                adStat.setMid(Integer.parseInt((String) (extra.get("mk"))));
            }
            // Concatenating with the empty string turns whatever NetUtils.getNetState returns into
            // its string form, e.g. 1 becomes "1".
            adStat.setNet("" + NetUtils.getNetState());
            if (extra.containsKey("p1")) {
                adStat.setP1((String) extra.get("p1"));
            }
            if (extra.containsKey("p2")) {
                adStat.setP2((String) extra.get("p2"));
            }
            if (extra.containsKey("pid")) {
                adStat.setPid(Integer.parseInt((String) (extra.get("pid"))));
            }
            if (extra.containsKey("sk")) {
                adStat.setSid(Integer.parseInt((String) extra.get("sk")));
            }
            if (extra.containsKey("flow_id")) {
                adStat.setFlow_id((String) extra.get("flow_id"));
            }
            if (extra.containsKey("group_id")) {
                // These casts unbox an Integer. If group_id, adid or agent_id was stored as a
                // String, the cast throws ClassCastException; if it was stored as null, unboxing
                // throws NullPointerException. Either way nothing is sent.
                adStat.setGroup_id((int) extra.get("group_id"));
            }
            if (extra.containsKey("adid")) {
                adStat.setAdId((int) extra.get("adid"));
            }
            if (extra.containsKey("agent_id")) {
                adStat.setAgentId((int) extra.get("agent_id"));
            }
            if (extra.containsKey("c1")) {
                adStat.setC1((String) extra.get("c1"));
            }
            if (extra.containsKey("c2")) {
                adStat.setC2((String) extra.get("c2"));
            }
            // Returns as soon as the upload is queued; the outcome and any retries happen later in
            // the callback.
            uploadStatNow(adStat);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

    }

    /**
     * Same field mapping as uploadPlayEnd; only the type differs, here AD_REWARDED (11). A change
     * to the extra-key mapping has to be repeated in each of these copies.
     */
    public static void uploadRewarded(IAD ad) {
        if (null == ad) {
            return;
        }
        try {
            Map<String, Object> extra = ad.getExtra();
            ADStat adStat = new ADStat();
            adStat.setType(IStat.AD_REWARDED);
            adStat.setCache_ad("1");
            adStat.setCache_config("1");
            adStat.setSpot_id(AndroidUtils.spotId);
            if (extra.containsKey("sck")) {
                adStat.setKey((String) extra.get("sck"));
            }
            if (extra.containsKey("mk")) {
                adStat.setMid(Integer.parseInt((String) (extra.get("mk"))));
            }
            adStat.setNet("" + NetUtils.getNetState());
            if (extra.containsKey("p1")) {
                adStat.setP1((String) extra.get("p1"));
            }
            if (extra.containsKey("p2")) {
                adStat.setP2((String) extra.get("p2"));
            }
            if (extra.containsKey("pid")) {
                adStat.setPid(Integer.parseInt((String) (extra.get("pid"))));
            }
            if (extra.containsKey("sk")) {
                adStat.setSid(Integer.parseInt((String) extra.get("sk")));
            }
            if (extra.containsKey("flow_id")) {
                adStat.setFlow_id((String) extra.get("flow_id"));
            }
            if (extra.containsKey("group_id")) {
                adStat.setGroup_id((int) extra.get("group_id"));
            }
            if (extra.containsKey("adid")) {
                adStat.setAdId((int) extra.get("adid"));
            }
            if (extra.containsKey("agent_id")) {
                adStat.setAgentId((int) extra.get("agent_id"));
            }
            if (extra.containsKey("c1")) {
                adStat.setC1((String) extra.get("c1"));
            }
            if (extra.containsKey("c2")) {
                adStat.setC2((String) extra.get("c2"));
            }
            uploadStatNow(adStat);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

    }

    /**
     * Same mapping as uploadPlayEnd with type CLICK_AD (3), plus isSkipClick read from the static
     * SplashAD.isSkipClick. It therefore carries whatever that flag holds at the moment the click
     * is reported.
     */
    public static void uploadClickStat(IAD ad) {
        if (null == ad) {
            return;
        }
        try {
            Map<String, Object> extra = ad.getExtra();
            ADStat adStat = new ADStat();
            adStat.setType(IStat.CLICK_AD);
            adStat.setCache_ad("1");
            adStat.setCache_config("1");
            adStat.setSpot_id(AndroidUtils.spotId);
            adStat.setIsSkipClick(SplashAD.isSkipClick);
            if (extra.containsKey("sck")) {
                adStat.setKey((String) extra.get("sck"));
            }
            if (extra.containsKey("mk")) {
                adStat.setMid(Integer.parseInt((String) (extra.get("mk"))));
            }
            adStat.setNet("" + NetUtils.getNetState());
            if (extra.containsKey("p1")) {
                adStat.setP1((String) extra.get("p1"));
            }
            if (extra.containsKey("p2")) {
                adStat.setP2((String) extra.get("p2"));
            }
            if (extra.containsKey("pid")) {
                adStat.setPid(Integer.parseInt((String) (extra.get("pid"))));
            }
            if (extra.containsKey("sk")) {
                adStat.setSid(Integer.parseInt((String) extra.get("sk")));
            }
            if (extra.containsKey("flow_id")) {
                adStat.setFlow_id((String) extra.get("flow_id"));
            }
            if (extra.containsKey("group_id")) {
                adStat.setGroup_id((int) extra.get("group_id"));
            }
            if (extra.containsKey("adid")) {
                adStat.setAdId((int) extra.get("adid"));
            }
            if (extra.containsKey("agent_id")) {
                adStat.setAgentId((int) extra.get("agent_id"));
            }
            if (extra.containsKey("c1")) {
                adStat.setC1((String) extra.get("c1"));
            }
            if (extra.containsKey("c2")) {
                adStat.setC2((String) extra.get("c2"));
            }
            uploadStatNow(adStat);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

    }

    /**
     * Reports a third-party ad request with the no-arg ThirdADStat, whose type defaults to
     * REQUEST_THIRD_AD (4). Unlike the IAD-based methods, it takes extra directly, copies no adid,
     * agent_id, c1 or c2, and swallows exceptions without logging. A null extra throws at the
     * first containsKey, and nothing is sent.
     */
    public static void uploadThirdADStat(Map<String, Object> extra, String adResult, String adResultInfo, String time) {
        try {
            ThirdADStat adStat = new ThirdADStat();
            adStat.setCache_ad("1");
            adStat.setCache_config("1");
            adStat.setSpot_id(AndroidUtils.spotId);

            if (extra.containsKey("sck")) {
                adStat.setKey((String) extra.get("sck"));
            }
            if (extra.containsKey("mk")) {
                adStat.setMid(Integer.parseInt((String) (extra.get("mk"))));
            }
            adStat.setNet("" + NetUtils.getNetState());
            if (extra.containsKey("p1")) {
                adStat.setP1((String) extra.get("p1"));
            }
            if (extra.containsKey("p2")) {
                adStat.setP2((String) extra.get("p2"));
            }
            if (extra.containsKey("pid")) {
                adStat.setPid(Integer.parseInt((String) (extra.get("pid"))));
            }
            if (extra.containsKey("sk")) {
                adStat.setSid(Integer.parseInt((String) extra.get("sk")));
            }
            if (extra.containsKey("flow_id")) {
                adStat.setFlow_id((String) extra.get("flow_id"));
            }
            if (extra.containsKey("group_id")) {
                adStat.setGroup_id((int) extra.get("group_id"));
            }

            // The caller's result, detail and time strings are stored unchanged; a null is
            // serialized as JSON null.
            adStat.setAd_result(adResult);
            adStat.setAd_result_info(adResultInfo);
            adStat.setTime(time);

            uploadStatNow(adStat);
        } catch (Exception e) {
        }

    }

    /**
     * Identical to uploadThirdADStat except that the event type is AD_LOADED (8).
     */
    public static void uploadThirdADLoadedStat(Map<String, Object> extra, String adResult, String adResultInfo, String time) {
        try {
            ThirdADStat adStat = new ThirdADStat(IStat.AD_LOADED);
            adStat.setCache_ad("1");
            adStat.setCache_config("1");
            adStat.setSpot_id(AndroidUtils.spotId);

            if (extra.containsKey("sck")) {
                adStat.setKey((String) extra.get("sck"));
            }
            if (extra.containsKey("mk")) {
                adStat.setMid(Integer.parseInt((String) (extra.get("mk"))));
            }
            adStat.setNet("" + NetUtils.getNetState());
            if (extra.containsKey("p1")) {
                adStat.setP1((String) extra.get("p1"));
            }
            if (extra.containsKey("p2")) {
                adStat.setP2((String) extra.get("p2"));
            }
            if (extra.containsKey("pid")) {
                adStat.setPid(Integer.parseInt((String) (extra.get("pid"))));
            }
            if (extra.containsKey("sk")) {
                adStat.setSid(Integer.parseInt((String) extra.get("sk")));
            }
            if (extra.containsKey("flow_id")) {
                adStat.setFlow_id((String) extra.get("flow_id"));
            }
            if (extra.containsKey("group_id")) {
                adStat.setGroup_id((int) extra.get("group_id"));
            }

            adStat.setAd_result(adResult);
            adStat.setAd_result_info(adResultInfo);
            adStat.setTime(time);

            uploadStatNow(adStat);
        } catch (Exception e) {
        }

    }

    /**
     * Type REQUEST_THIRD_AD_ADDITIONAL (12). spot_id is never set here, so it serializes as 0
     * rather than AndroidUtils.spotId.
     */
    public static void uploadThirdADRequestStat(Map<String, Object> extra, String adResult, String adResultInfo, String time) {
        try {
            ThirdADStat adStat = new ThirdADStat(IStat.REQUEST_THIRD_AD_ADDITIONAL);
            adStat.setCache_ad("1");
            adStat.setCache_config("1");

            if (extra.containsKey("sck")) {
                adStat.setKey((String) extra.get("sck"));
            }
            if (extra.containsKey("mk")) {
                adStat.setMid(Integer.parseInt((String) (extra.get("mk"))));
            }
            adStat.setNet("" + NetUtils.getNetState());
            if (extra.containsKey("p1")) {
                adStat.setP1((String) extra.get("p1"));
            }
            if (extra.containsKey("p2")) {
                adStat.setP2((String) extra.get("p2"));
            }
            if (extra.containsKey("pid")) {
                adStat.setPid(Integer.parseInt((String) (extra.get("pid"))));
            }
            if (extra.containsKey("sk")) {
                adStat.setSid(Integer.parseInt((String) extra.get("sk")));
            }
            if (extra.containsKey("flow_id")) {
                adStat.setFlow_id((String) extra.get("flow_id"));
            }
            if (extra.containsKey("group_id")) {
                adStat.setGroup_id((int) extra.get("group_id"));
            }

            adStat.setAd_result(adResult);
            adStat.setAd_result_info(adResultInfo);
            adStat.setTime(time);

            uploadStatNow(adStat);
        } catch (Exception e) {
        }
    }

    /**
     * Type DOWNLOAD_CHANGE (13), carrying only the common extra fields. ad_result, ad_result_info
     * and time stay null, and spot_id stays 0.
     */
    public static void uploadDownloadChangeStat(Map<String, Object> extra) {
        try {
            ThirdADStat adStat = new ThirdADStat(IStat.DOWNLOAD_CHANGE);
            adStat.setCache_ad("1");
            adStat.setCache_config("1");

            if (extra.containsKey("sck")) {
                adStat.setKey((String) extra.get("sck"));
            }
            if (extra.containsKey("mk")) {
                adStat.setMid(Integer.parseInt((String) (extra.get("mk"))));
            }
            adStat.setNet("" + NetUtils.getNetState());
            if (extra.containsKey("p1")) {
                adStat.setP1((String) extra.get("p1"));
            }
            if (extra.containsKey("p2")) {
                adStat.setP2((String) extra.get("p2"));
            }
            if (extra.containsKey("pid")) {
                adStat.setPid(Integer.parseInt((String) (extra.get("pid"))));
            }
            if (extra.containsKey("sk")) {
                adStat.setSid(Integer.parseInt((String) extra.get("sk")));
            }
            if (extra.containsKey("flow_id")) {
                adStat.setFlow_id((String) extra.get("flow_id"));
            }
            if (extra.containsKey("group_id")) {
                adStat.setGroup_id((int) extra.get("group_id"));
            }

            uploadStatNow(adStat);
        } catch (Exception e) {
        }
    }

    /**
     * Type SHOW_AD (2). It is the only method where cache_ad follows the ad: "1" when isCached()
     * is true and "0" otherwise, instead of the fixed "1". Exceptions here are dropped without
     * logging.
     */
    public static void uploadShowStat(IAD ad) {
        if (null == ad) {
            return;
        }
        try {
            Map<String, Object> extra = ad.getExtra();
            ADStat adStat = new ADStat();
            adStat.setType(IStat.SHOW_AD);
            adStat.setCache_ad(ad.isCached() ? "1" : "0");
            adStat.setCache_config("1");
            adStat.setSpot_id(AndroidUtils.spotId);
            if (extra.containsKey("sck")) {
                adStat.setKey((String) extra.get("sck"));
            }
            if (extra.containsKey("mk")) {
                adStat.setMid(Integer.parseInt((String) (extra.get("mk"))));
            }
            adStat.setNet("" + NetUtils.getNetState());
            if (extra.containsKey("p1")) {
                adStat.setP1((String) extra.get("p1"));
            }
            if (extra.containsKey("p2")) {
                adStat.setP2((String) extra.get("p2"));
            }
            if (extra.containsKey("pid")) {
                adStat.setPid(Integer.parseInt((String) (extra.get("pid"))));
            }
            if (extra.containsKey("sk")) {
                adStat.setSid(Integer.parseInt((String) extra.get("sk")));
            }
            if (extra.containsKey("flow_id")) {
                adStat.setFlow_id((String) extra.get("flow_id"));
            }
            if (extra.containsKey("group_id")) {
                adStat.setGroup_id((int) extra.get("group_id"));
            }
            if (extra.containsKey("adid")) {
                adStat.setAdId((int) extra.get("adid"));
            }
            if (extra.containsKey("agent_id")) {
                adStat.setAgentId((int) extra.get("agent_id"));
            }
            if (extra.containsKey("c1")) {
                adStat.setC1((String) extra.get("c1"));
            }
            if (extra.containsKey("c2")) {
                adStat.setC2((String) extra.get("c2"));
            }
            uploadStatNow(adStat);
        } catch (Exception e) {
        }
    }

    /**
     * Shared path for the request-phase events. It builds a RequestStat of the given type from
     * mid, error code, time, network state and spot id, and reads nothing from an extra map.
     */
    private static void uploadRequestStat(int type, int mid, String errorCode, String time) {
        try {
            RequestStat requestStat = new RequestStat(type);
            requestStat.setMid(mid);
            requestStat.setErrorCode(errorCode);
            requestStat.setNet("" + NetUtils.getNetState());
            requestStat.setTime(time);
            requestStat.setSpot_id(AndroidUtils.spotId);
            uploadStatNow(requestStat);
        } catch (Exception e) {
        }
    }

    /**
     * Logs the mid, then sends type REQUEST_AD_BEGIN (6).
     */
    public static void uploadRequestBeginStat(int mid, String errorCode, String time) {
        LogUtil.e("uploadRequestBeginStat " + mid);
        uploadRequestStat(IStat.REQUEST_AD_BEGIN, mid, errorCode, time);
    }

    /**
     * Sends VIDEO_USER_CLICK (9) with a fixed error code "1" and time "0".
     */
    public static void videoButtonClicked(int mid) {
        uploadRequestStat(IStat.VIDEO_USER_CLICK, mid, "1", "0");
    }

    /**
     * Type REQUEST_AD_REAL (7) with the caller's error code and time.
     */
    public static void uploadRequestRealStat(int mid, String errorCode, String time) {
        uploadRequestStat(IStat.REQUEST_AD_REAL, mid, errorCode, time);
    }

    /**
     * Type REQUEST_AD_CONFIG (1) with the caller's error code and time.
     */
    public static void uploadRequestAdConfig(int mid, String errorCode, String time) {
        uploadRequestStat(IStat.REQUEST_AD_CONFIG, mid, errorCode, time);
    }

    /**
     * Sends one stat. The request body is built once and captured by the callback, so every retry
     * posts the identical JSON array, e.g. [{"type":3,...}]. Nothing is returned to the caller,
     * and exceptions while setting up the first call are swallowed with no retry.
     */
    private static void uploadStatNow(final IStat statInfo) {
        try {
            JsonArray jsonArray = IStat.Inner.getJsonArray(statInfo.getStatJsonObject());
            final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonArray.toString());

            final Callback<StatResult> callback = new Callback<StatResult>() {
                // Lives in the single callback instance reused by every attempt, so it counts
                // failures across the whole chain. Failures at counts 0, 1 and 2 schedule another
                // post and the fourth stops, giving at most four posts in all.
                private int retryCount = 0;

                @Override
                public void onResponse(Call<StatResult> call, Response<StatResult> response) {
                    try {
                        // A response counts as failed when it is null, has a non-2xx code, has no
                        // parsed body, or reports a result other than 1. All of these go through
                        // onFailure and share one retry budget.
                        if (null == response || !response.isSuccessful()) {
                            onFailure(call, new Exception());
                            return;
                        }
                        StatResult result = response.body();
                        if (null == result) {
                            onFailure(call, new Exception());
                            return;
                        }
                        // A result of 1 is the only success; it ends the chain with no further
                        // action.
                        if (result.result != 1) {
                            onFailure(call, new Exception());
                        }
                    } catch (Throwable t) {
                        // An exception thrown while checking the response is also treated as a
                        // failure and consumes a retry.
                        onFailure(call, t);
                    }
                }

                @Override
                public void onFailure(Call<StatResult> call, Throwable t) {
                    // retry up to 3 times, one second apart
                    if (retryCount++ < 3) {
                        // Captures this same callback so the retry keeps counting on the existing
                        // retryCount instead of starting a fresh one.
                        final Callback callback = this;
                        sHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The URL is fetched from HttpUrlManager again on each retry
                                // rather than captured along with the body.
                                HttpRetrofit.RetrofitHolder.getApiManager().statistics(HttpUrlManager.getStatisticsUrl(), requestBody).enqueue(callback);
                            }
                        }, 1000L);
                    }
                }
            };

            if (statInfo != null) {
                // Builds a second JSON object only for the log line; it is not the one that is
                // sent.
                JsonObject jsonObject = statInfo.getStatJsonObject();
                LogUtil.e("statInfo:" + jsonObject.toString());
            }

            // First attempt. enqueue runs the call asynchronously, and its result arrives in the
            // callback above.
            HttpRetrofit.RetrofitHolder.getApiManager().statistics(HttpUrlManager.getStatisticsUrl(), requestBody).enqueue(callback);
        } catch (Exception e) {
        }
    }
}
