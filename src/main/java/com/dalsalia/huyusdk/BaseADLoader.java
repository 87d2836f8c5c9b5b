/*
 * Runs one ad request for a facade subclass. loadAD arms a timeout from the mid's wait time, then
 * fetchCloudConfig and fetchAdConfig refresh the stored configs only when they expired, with
 * Retrofit answers moved to the main thread by MainCallback. The continuation serves a kept ad
 * through showAd or walks the sources with loadRealThirdAd, where a Chain hands out sources one by
 * one and each Source reports its outcome back. endRequest with the mEnded flag lets only one of
 * the timeout, the exhausted list or the first delivered ad end the request. Subclasses build
 * loaders in loadThirdADInternal and use the ad in onSourceLoaded.
 */
package com.dalsalia.huyusdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.BaseAD;
import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.IADListener;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.IVideoADLoaderCallback;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.bean.ADConfigResult;
import com.dalsalia.huyusdk.bean.ADGroup;
import com.dalsalia.huyusdk.bean.CloudControllerConfigResult;
import com.dalsalia.huyusdk.bean.SdkSource;
import com.dalsalia.huyusdk.core.HttpRetrofit;
import com.dalsalia.huyusdk.core.HttpUrlManager;
import com.dalsalia.huyusdk.core.stat.StatController;
import com.dalsalia.huyusdk.sharedpreference.AdConfigPreferenceHelper;
import com.dalsalia.huyusdk.sharedpreference.AdInitPreference;
import com.dalsalia.huyusdk.sharedpreference.CloudConfigPreferenceHelper;
import com.dalsalia.huyusdk.sharedpreference.DayPreferenceHelper;
import com.dalsalia.huyusdk.utils.AndroidUtils;
import com.dalsalia.huyusdk.utils.CloudController;
import com.dalsalia.huyusdk.utils.ThirdADSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One ad request of a facade: the cloud config and the mid's ad config are fetched when they
 * expired, the mid's limits are checked, then the mid's sources are tried in order, each loader
 * made by class name from ThirdADSdk. The request ends once: with an ad, with onNoAD when every
 * source failed, or with onNoAD when the mid's wait time runs out first.
 */
public abstract class BaseADLoader {
    /**
     * The timeout and every network answer are posted to this main-looper handler, so they run on
     * the main thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in Chain.next each time a source starts.
     */
    protected long startTime;
    /**
     * The pending timeout; endRequest removes it.
     */
    private Runnable mDelayRunnable;
    /**
     * Set once by endRequest and never cleared, so an instance carries a single request.
     */
    private boolean mEnded;

    void loadAD(final Activity activity, final ViewGroup container, final ADSlot adSlot, final IADListener adListener) {
        AndroidUtils.init(adSlot.getAppId(), adSlot.getAppKey(), adSlot.getUserID(), adSlot.getGameUserId(), adSlot.getGameAppId(), adSlot.getSpotId(), activity);
        final String mid = adSlot.getmId();
        // The mid must be numeric text: parseInt throws before the timer or any fetch is started.
        StatController.uploadRequestBeginStat(Integer.parseInt(mid), "0", "0");
        mDelayRunnable = new Runnable() {
            @Override
            public void run() {
                onNoAD(adListener, new ADError("等待超时"));
            }
        };
        // The wait time is in seconds: 5 gives 5000 ms. The long factor keeps the product from
        // overflowing int.
        mHandler.postDelayed(mDelayRunnable, CloudController.getCloudController().getWaitTime(mid) * 1000L);
        fetchCloudConfig(mid, new Runnable() {
            @Override
            public void run() {
                // The timeout may have ended the request while the configs were fetched; then
                // nothing more is tried.
                if (mEnded) {
                    return;
                }
                // AllADCache.get drops an expired entry, so only an unexpired kept ad leads to
                // showAd.
                if (AllADCache.getInstance().get(mid) != null) {
                    showAd(mid, adSlot, activity, container, adListener);
                } else {
                    loadRealThirdAd(activity, container, adSlot, adListener);
                }
            }
        });
    }

    /**
     * A fresh stored cloud config skips the network. A failed or empty answer still goes on to
     * fetchAdConfig, so the request continues with whatever config is stored.
     */
    private void fetchCloudConfig(final String mid, final Runnable next) {
        if (!CloudConfigPreferenceHelper.isExpired()) {
            fetchAdConfig(mid, next);
            return;
        }
        HttpRetrofit.RetrofitHolder.getApiManager().getCloudConfig(HttpUrlManager.getCloudConfigUrl(), AdInitPreference.get_X_QP_APPID())
                .enqueue(new MainCallback<CloudControllerConfigResult>() {
                    @Override
                    void done(CloudControllerConfigResult result) {
                        if (result != null && result.config != null) {
                            // The config is stored as JSON with its expiry and also applied to the
                            // in-memory controller used by the limit checks.
                            CloudConfigPreferenceHelper.setCloudControllerConfig(new Gson().toJson(result.config), result.expired);
                            CloudController.getCloudController().initADConfig(result.config);
                        }
                        fetchAdConfig(mid, next);
                    }
                });
    }

    /**
     * Posting next instead of running it keeps both branches asynchronous: the continuation always
     * runs after loadAD has returned.
     */
    private void fetchAdConfig(final String mid, final Runnable next) {
        if (!AdConfigPreferenceHelper.isExpired(mid)) {
            mHandler.post(next);
            return;
        }
        // Start of the config fetch, for the latency stat below.
        final long begin = System.currentTimeMillis();
        HttpRetrofit.RetrofitHolder.getApiManager().getADConfig(HttpUrlManager.getADConfigUrl(), mid)
                .enqueue(new MainCallback<ADConfigResult>() {
                    @Override
                    void done(ADConfigResult result) {
                        boolean got = result != null && result.data != null;
                        if (got) {
                            AdConfigPreferenceHelper.setAdConfig(mid, new Gson().toJson(result.data), result.expired);
                        }
                        // The stat reports "0" for a config received and "1" otherwise, with the
                        // milliseconds taken. next runs either way; with nothing stored,
                        // loadRealThirdAd finds no sources and ends in onNoAD.
                        StatController.uploadRequestAdConfig(Integer.parseInt(mid), got ? "0" : "1", String.valueOf(System.currentTimeMillis() - begin));
                        next.run();
                    }
                });
    }

    /**
     * Hands a Retrofit answer to the main thread; the body is null when the call failed.
     */
    private abstract class MainCallback<T> implements Callback<T> {
        /**
         * Gets the response body, or null when the call failed.
         */
        abstract void done(T body);

        @Override
        public void onResponse(Call<T> call, final Response<T> response) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Retrofit gives a null body for an unsuccessful HTTP status, so error
                    // statuses and network failures both reach done(null).
                    done(response.body());
                }
            });
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    done(null);
                }
            });
        }
    }

    /**
     * Ends the request; false when it had already ended.
     */
    boolean endRequest() {
        // The timer is removed on every call, even when the request had already ended.
        cancelDelayRunnable();
        if (mEnded) {
            return false;
        }
        mEnded = true;
        return true;
    }

    /**
     * Only the first ending reaches the listener; a later timeout or exhausted chain is silent.
     */
    void onNoAD(IADListener adListener, ADError error) {
        if (endRequest()) {
            adListener.onNoAD(error);
        }
    }

    void cancelDelayRunnable() {
        mHandler.removeCallbacks(mDelayRunnable);
    }

    /**
     * Whether the mid may be requested now: it is switched on, under today's request, show and
     * click limits and past the request and show intervals. A refusal ends in onNoAD; a pass
     * counts the request.
     */
    boolean shouldLoadThirdAD(IADListener adListener, String mid, CloudController controller) {
        // One timestamp serves both interval checks and becomes the stored last request time.
        long now = System.currentTimeMillis();
        String refusal = null;
        // The first matching refusal wins, in order: switched off, then a daily limit, then an
        // interval. With a request limit of 10 and 10 requests today, the refusal is for the daily
        // limit even if the interval has passed.
        if (!controller.midOn(mid)) {
            refusal = "广告位已关闭";
        } else if (DayPreferenceHelper.getCount(DayPreferenceHelper.REQUEST, mid) >= controller.getRequestLimit(mid)
                || DayPreferenceHelper.getCount(DayPreferenceHelper.SHOW, mid) >= controller.getShowLimit(mid)
                || DayPreferenceHelper.getCount(DayPreferenceHelper.CLICK, mid) >= controller.getClickLimit(mid)) {
            refusal = "超过今日上限";
        } else if (now - DayPreferenceHelper.getLastTime(DayPreferenceHelper.REQUEST, mid) < controller.getRequestInterval(mid)
                || now - DayPreferenceHelper.getLastTime(DayPreferenceHelper.SHOW, mid) < controller.getShowInterval(mid)) {
            // Intervals compare milliseconds: with a 30000 interval and the last request 10000 ms
            // ago, 10000 < 30000 refuses.
            refusal = "请求过于频繁";
        }
        if (refusal != null) {
            onNoAD(adListener, new ADError(refusal));
            return false;
        }
        // Only a request that passes is counted and moves the last request time; refusals leave
        // both alone.
        DayPreferenceHelper.setRequestCount(mid);
        DayPreferenceHelper.setLastRequestTime(mid, now);
        return true;
    }

    /**
     * Shows the ad kept in AllADCache for mid; facades that keep ads override it.
     */
    void showAd(String mid, ADSlot adSlot, Activity activity, ViewGroup container, IADListener adListener) {
    }

    /**
     * Walks the mid's valid sources in order (NewsFeedAD walks its own).
     */
    protected void loadRealThirdAd(Activity activity, ViewGroup container, ADSlot adSlot, IADListener adListener) {
        String mid = adSlot.getmId();
        if (!shouldLoadThirdAD(adListener, mid, CloudController.getCloudController())) {
            return;
        }
        // Counted as a real request only after the limits passed.
        StatController.uploadRequestRealStat(Integer.parseInt(mid), "0", "0");
        // The stored config is a JSON list of groups; Gson returns null for a null string, which
        // is handled below.
        List<ADGroup> groups = new Gson().fromJson(AdConfigPreferenceHelper.getAdConfig(mid), new TypeToken<List<ADGroup>>() {
        }.getType());
        List<SdkSource> sources = new ArrayList<>();
        // Only the first group is used. With no group, sources stay empty, so group is non-null
        // whenever a source reaches Chain.next.
        ADGroup group = groups == null || groups.isEmpty() ? null : groups.get(0);
        if (group != null && group.sdkSourceList != null) {
            for (SdkSource sdkSource : group.sdkSourceList) {
                if (isValid(sdkSource)) {
                    sources.add(sdkSource);
                }
            }
        }
        // The error is reported only when no valid source exists; otherwise the first source
        // starts.
        new Chain(activity, container, adSlot, adListener, group, sources).next(new ADError("没有找到有效的广告配置"));
    }

    /**
     * Source filter for loadRealThirdAd; TuiaAD overrides it.
     */
    boolean isValid(SdkSource sdkSource) {
        return ThirdADSdk.isSdkValid(sdkSource);
    }

    /**
     * Makes the loader named className and starts it; callback is the Source being tried.
     */
    protected abstract void loadThirdADInternal(String className, Activity activity, ViewGroup container, ADSlot adSlot, IADLoaderCallback iadLoaderCallback, IADListener realListener) throws Exception;

    /**
     * A source delivered its ad: the facade shows it, keeps it or hands it to the caller.
     */
    void onSourceLoaded(Source source, IAD iad, boolean isCached) {
    }

    /**
     * Maps a sid to a loader class name. An unmapped sid gives null, Class.forName throws, and
     * Chain.next turns that into a failure of that source.
     */
    String loaderName(int sid) {
        return ThirdADSdk.SID_MAP.get(sid);
    }

    /**
     * The ad's extras were set in Source.loadFinish; the show count and last show time feed the
     * limits in shouldLoadThirdAD.
     */
    static void onShow(IAD ad) {
        String mid = (String) ad.getExtra().get("mk");
        StatController.uploadShowStat(ad);
        DayPreferenceHelper.setShowCount(mid);
        DayPreferenceHelper.setLastShowTime(mid, System.currentTimeMillis());
    }

    /**
     * The click count feeds the daily click limit in shouldLoadThirdAD.
     */
    static void onClick(IAD ad) {
        StatController.uploadClickStat(ad);
        DayPreferenceHelper.setClickCount((String) ad.getExtra().get("mk"));
    }

    /**
     * The fixed inputs of one request plus the sources not yet tried, consumed from the front.
     */
    class Chain {
        final Activity activity;
        final ViewGroup container;
        final ADSlot adSlot;
        final IADListener listener;
        final ADGroup group;
        final List<SdkSource> sources;

        Chain(Activity activity, ViewGroup container, ADSlot adSlot, IADListener listener, ADGroup group, List<SdkSource> sources) {
            this.activity = activity;
            this.container = container;
            this.adSlot = adSlot;
            this.listener = listener;
            this.group = group;
            this.sources = sources;
        }

        /**
         * Tries the next source; with none left the request ends in error.
         */
        void next(ADError error) {
            // After the request ended, for example by the timeout, no further source is started.
            if (mEnded) {
                return;
            }
            // With no source left, the request ends with the latest source's error, or with the
            // config error for the first call.
            if (sources.isEmpty()) {
                onNoAD(listener, error);
                return;
            }
            startTime = System.currentTimeMillis();
            // Each source is taken out of the list, so it is tried at most once, in config order.
            SdkSource sdk = sources.remove(0);
            String sid = String.valueOf(sdk.sid);
            // The key is split on the literal "|||": "A|||B|||C" gives app id A, code id B and
            // third key C; "A" alone gives an empty code id and no third key.
            String[] keys = sdk.key.split("\\|\\|\\|");
            CloudController controller = CloudController.getCloudController();
            // Load and preload timeouts come from the cloud config per sid; the video wait time
            // comes per mid.
            ADSlot.Builder builder = adSlot.getBuilder().setAppId(keys[0].trim()).setCodeId(keys.length > 1 ? keys[1].trim() : "")
                    .setTimeout(controller.getSidTimeout(sid)).setVideoWaitTime(controller.getVideoWaitTime(adSlot.getmId()))
                    .setPreloadVideoTimeout(controller.getSidPreloadTimeout(sid));
            if (keys.length > 2) {
                builder.setThirdAppKey(keys[2].trim());
            }
            // These extras travel with the ad: onShow and onClick read "mk",
            // AllADCache.hasVideoADOfSid reads "sk", and the stat calls send them all.
            Map<String, Object> extras = new HashMap<>();
            extras.put("mk", adSlot.getmId());
            extras.put("sk", sid);
            extras.put("sck", sdk.key);
            extras.put("p1", group.p1);
            extras.put("p2", group.p2);
            extras.put("pid", String.valueOf(group.pid));
            extras.put("group_id", group.group_id);
            extras.put("flow_id", group.flow_id);
            // The Source is also the loader's callback, so every result of this attempt passes
            // through it.
            Source source = new Source(this, builder.build(), extras);
            StatController.uploadThirdADRequestStat(extras, "1", "", "0");
            String className = loaderName(sdk.sid);
            // Failures thrown while starting, including a LinkageError from a class that cannot be
            // linked, become loadFailed. That moves on to the next source from within this call.
            try {
                loadThirdADInternal(className, activity, container, source.adSlot, source, listener);
            } catch (Exception | LinkageError e) {
                source.loadFailed("加载 " + className + " 失败 " + e);
            }
        }
    }

    /**
     * One source being tried. Its first outcome counts: a late ad after it failed, or after the
     * request ended, is dropped, and so is a failure after its ad came.
     */
    class Source implements IVideoADLoaderCallback {
        /**
         * The chain to go back to when this source fails.
         */
        final Chain chain;
        /**
         * The per-source slot built in Chain.next, with this source's keys and timeouts.
         */
        final ADSlot adSlot;
        final Map<String, Object> extras;
        /**
         * The moment this source started, used for the elapsed time in its stats.
         */
        private final long loadTime = System.currentTimeMillis();
        /**
         * Set by the first outcome, an ad or a failure; later outcomes of this source are ignored.
         */
        private boolean over;

        Source(Chain chain, ADSlot adSlot, Map<String, Object> extras) {
            this.chain = chain;
            this.adSlot = adSlot;
            this.extras = extras;
        }

        private String elapsed() {
            return String.valueOf(System.currentTimeMillis() - loadTime);
        }

        @Override
        public void onADLoaded() {
            // Only a stat: the request ends at loadFinish, not here.
            StatController.uploadThirdADLoadedStat(extras, "1", "", elapsed());
        }

        @Override
        public void loadFinish(IAD iad, boolean isCached) {
            // If this source already finished, or the request already ended (timeout or an earlier
            // ad), the ad is dropped. Otherwise endRequest also removes the timeout.
            if (over || !endRequest()) {
                return;
            }
            over = true;
            // Extras, fetch time and a per-sid expiry are stamped on the ad, so AllADCache can
            // drop it once it is stale.
            iad.setExtra(extras);
            iad.setFetchTime(System.currentTimeMillis());
            iad.setExpireTime(CloudController.getCloudController().getExpireTime((String) extras.get("sk")));
            if (iad instanceof BaseAD) {
                ((BaseAD) iad).setCached(isCached);
            }
            StatController.uploadThirdADStat(extras, "1", "", elapsed());
            // The facade now shows, keeps or hands over the ad.
            onSourceLoaded(this, iad, isCached);
        }

        @Override
        public void loadFailed(String msg) {
            // The failure stat is sent even for a late failure; noAD decides whether the chain
            // moves on.
            StatController.uploadThirdADStat(extras, "0", msg, elapsed());
            noAD(new ADError(msg));
        }

        /**
         * Moves to the next source once per source; VideoAD's listener calls it directly, which
         * sends no failure stat.
         */
        void noAD(ADError error) {
            if (!over) {
                over = true;
                chain.next(error);
            }
        }
    }
}
