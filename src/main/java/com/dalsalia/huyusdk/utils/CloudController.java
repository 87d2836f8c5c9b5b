/*
 * Holds per-ad-slot settings from a cloud config and answers lookups with fixed defaults when a
 * key is absent. The single instance is reached through getCloudController. On first use it reads
 * the config JSON saved by CloudConfigPreferenceHelper, parses it with Gson and passes it to
 * initADConfig, which can be called again later to replace every table. initADConfig turns each
 * list of p/v entries into a string-keyed map, and each getter reads one map and scales time
 * values by 1000. Only midOn behaves differently depending on whether any config has been loaded.
 */
package com.dalsalia.huyusdk.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalsalia.huyusdk.VideoAD;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.bean.CloudControllerConfig;
import com.dalsalia.huyusdk.bean.IntervalPV;
import com.dalsalia.huyusdk.bean.LimitPV;
import com.dalsalia.huyusdk.bean.PV;
import com.dalsalia.huyusdk.sharedpreference.CloudConfigPreferenceHelper;

import java.util.HashMap;
import java.util.List;

public class CloudController {
    /**
     * Extra factor in every time getter after the ×1000 scaling; at 1 it leaves the result
     * unchanged, so a stored 5 becomes 5000.
     */
    public static final long UNIT = 1;
    public static final int ON = 1;
    public static final int OFF = 0;
    /**
     * Set at the end of the first initADConfig and never cleared; until then midOn treats every
     * mid as on.
     */
    private boolean mHasInit;
    /**
     * Each map is keyed by an entry's p string and holds its v; the maps are filled only in
     * initADConfig and read by the getters below.
     */
    private HashMap<String, Integer> midOnOffMap = new HashMap<String, Integer>();
    private HashMap<String, Integer> waitTimeMap = new HashMap<String, Integer>();
    private HashMap<String, Integer> expireTimeMap = new HashMap<String, Integer>();
    private HashMap<String, Integer> sidTimeoutMap = new HashMap<String, Integer>();
    private HashMap<String, Integer> forbiddenMultiLoadMap = new HashMap<String, Integer>();
    private HashMap<String, Integer> requestIntervalMap = new HashMap<String, Integer>();
    private HashMap<String, Integer> showIntervalMap = new HashMap<String, Integer>();
    private HashMap<String, Integer> requestLimitMap = new HashMap<String, Integer>();
    private HashMap<String, Integer> showLimitMap = new HashMap<String, Integer>();
    private HashMap<String, Integer> clickLimitMap = new HashMap<String, Integer>();
    private HashMap<String, Integer> videoWaitTimeMap = new HashMap<String, Integer>();
    private HashMap<String, Integer> preloadVideoExpireMap = new HashMap<String, Integer>();

    /**
     * With no saved config the maps stay empty and mHasInit stays false, so every getter returns
     * its default.
     */
    private CloudController() {

        if (configExist()) {
            String s = CloudConfigPreferenceHelper.getCloudControllerConfig();
            CloudControllerConfig config = new Gson().fromJson(s, CloudControllerConfig.class);
            initADConfig(config);
        }
    }

    /**
     * The JVM initialises this holder class on the first getCloudController call, so the
     * constructor, with its preference read and JSON parse, runs once and only when first needed.
     */
    private static class InstanceHolder {
        private static CloudController cloudController = new CloudController();
    }

    public static CloudController getCloudController() {
        return InstanceHolder.cloudController;
    }

    public boolean configExist() {
        return !TextUtils.isEmpty(CloudConfigPreferenceHelper.getCloudControllerConfig());
    }

    /**
     * config must be non-null because its fields are read directly. Each map is cleared before
     * refilling, so a key missing from the new config falls back to its getter's default. A null
     * list leaves its map empty, and a repeated p keeps the last entry's value.
     */
    public void initADConfig(CloudControllerConfig config) {
        midOnOffMap.clear();
        List<PV> mid_onoff = config.mid_onoff;
        if (mid_onoff != null) {
            for (PV pv : mid_onoff) {
                midOnOffMap.put(pv.p, pv.v);
            }
        }

        waitTimeMap.clear();
        List<PV> wait_time = config.wait_time;
        if (wait_time != null) {
            for (PV pv : wait_time) {
                waitTimeMap.put(pv.p, pv.v);
            }
        }
        videoWaitTimeMap.clear();
        List<PV> video_wait_time = config.video_wait_time;
        if (video_wait_time != null) {
            for (PV pv : video_wait_time) {
                videoWaitTimeMap.put(pv.p, pv.v);
            }
        }

        preloadVideoExpireMap.clear();
        List<PV> preload_video_expire = config.preload_video_expire;
        if (preload_video_expire != null) {
            for (PV pv : preload_video_expire) {
                preloadVideoExpireMap.put(pv.p, pv.v);
            }
        }

        expireTimeMap.clear();
        List<PV> expire_time = config.expire_time;
        if (expire_time != null) {
            for (PV pv : expire_time) {
                expireTimeMap.put(pv.p, pv.v);
            }
        }
        // The sdk_timeout list fills the map that getSidTimeout reads.
        sidTimeoutMap.clear();
        List<PV> sdk_timeout = config.sdk_timeout;
        if (sdk_timeout != null) {
            for (PV pv : sdk_timeout) {
                sidTimeoutMap.put(pv.p, pv.v);
            }
        }
        // One interval entry supplies both maps: its mr goes to the request interval and its mi to
        // the show interval.
        requestIntervalMap.clear();
        showIntervalMap.clear();
        List<IntervalPV> interval = config.interval;
        if (interval != null) {
            for (IntervalPV pv : interval) {
                requestIntervalMap.put(pv.p, pv.v.mr);
                showIntervalMap.put(pv.p, pv.v.mi);
            }
        }
        requestLimitMap.clear();
        showLimitMap.clear();
        clickLimitMap.clear();
        List<LimitPV> limit = config.limit;
        if (limit != null) {
            for (LimitPV pv : limit) {
                requestLimitMap.put(pv.p, pv.v.mr);
                showLimitMap.put(pv.p, pv.v.mi);
                clickLimitMap.put(pv.p, pv.v.mc);
            }
        }
        // The reload list feeds isForbiddenMultiLoad, where a stored value of 1 means forbidden.
        forbiddenMultiLoadMap.clear();
        List<PV> reload = config.reload;
        if (reload != null) {
            for (PV pv : reload) {
                forbiddenMultiLoadMap.put(pv.p, pv.v);
            }
        }
        mHasInit = true;
    }

    /**
     * Before any config, every mid counts as on. Afterwards only a mid stored with ON counts, so a
     * mid absent from mid_onoff, or stored as 0, is off.
     */
    public boolean midOn(String mid) {
        boolean midOn = true;
        if (mHasInit) {
            Integer value = midOnOffMap.get(mid);
            midOn = value != null && value == ON;
        }
        return midOn;
    }

    public int getWaitTime(String mid) {
        Integer wait = waitTimeMap.get(mid);
        // Returned unscaled, unlike the long getters; an unknown mid gets 3.
        return wait == null ? 3 : wait;
    }

    public int getVideoWaitTime(String mid) {
        Integer wait = videoWaitTimeMap.get(mid);
        return wait == null ? 3 : wait;
    }

    public long getExpireTime(String mid) {
        Integer expire = expireTimeMap.get(mid);
        // The Integer is multiplied by the long 1000L, so the product is computed as a long and
        // cannot overflow int. An unknown mid gets Long.MAX_VALUE.
        return expire == null ? Long.MAX_VALUE : expire * 1000L * UNIT;
    }

    public long getNewsExpireTime(String mid) {
        Integer expire = expireTimeMap.get(mid);
        // Shares expireTimeMap with getExpireTime and differs only in the default, 30 * 60 * 1000
        // = 1,800,000.
        return expire == null ? 30 * 60 * 1000 : expire * 1000L * UNIT;
    }

    public long getRequestInterval(String mid) {
        Integer requestInterval = requestIntervalMap.get(mid);
        // No entry gives an interval of 0 rather than a wait.
        return requestInterval == null ? 0 : requestInterval * 1000L * UNIT;
    }

    public long getSidTimeout(String sid) {
        Integer timeout = sidTimeoutMap.get(sid);
        return timeout == null ? 3 * 1000 : timeout * 1000L * UNIT;
    }

    public long getSidPreloadTimeout(String sid) {
        Integer timeout = preloadVideoExpireMap.get(sid);
        // Same map as getNewsSidPreloadTimeout; only the default differs, 10 * 1000 here and 3 *
        // 1000 there.
        return timeout == null ? 10 * 1000 : timeout * 1000L * UNIT;
    }

    public long getNewsSidPreloadTimeout(String sid) {
        Integer timeout = preloadVideoExpireMap.get(sid);
        return timeout == null ? 3 * 1000 : timeout * 1000L * UNIT;
    }

    public long getShowInterval(String mid) {
        Integer showInterval = showIntervalMap.get(mid);
        return showInterval == null ? 0 : showInterval * 1000L * UNIT;
    }

    public int getRequestLimit(String mid) {
        Integer requestLimit = requestLimitMap.get(mid);
        // An unknown mid gets Integer.MAX_VALUE, which no real count reaches; limits are counts
        // and are not scaled.
        return requestLimit == null ? Integer.MAX_VALUE : requestLimit;
    }

    public int getShowLimit(String mid) {
        Integer showLimit = showLimitMap.get(mid);
        return showLimit == null ? Integer.MAX_VALUE : showLimit;
    }

    public int getClickLimit(String mid) {
        Integer clickLimit = clickLimitMap.get(mid);
        return clickLimit == null ? Integer.MAX_VALUE : clickLimit;
    }

    public boolean isForbiddenMultiLoad(String clazz) {
        // If the lookup yields null, String.valueOf turns it into the text "null", which is then
        // used as the map key.
        String sid = String.valueOf(ThirdADSdk.CLAZZ_SID_MAP.get(clazz));
        LogUtil.e("tt_devtag sid " + sid);
        boolean forbidden = true;
        // A global override wins over the config: 1 forces forbidden, 2 forces allowed, and any
        // other value consults the reload map.
        if (VideoAD.sForbiddenMultiLoad == 1) {
            forbidden = true;
        } else if (VideoAD.sForbiddenMultiLoad == 2) {
            forbidden = false;
        } else {
            Integer value = forbiddenMultiLoadMap.get(sid);
            if (value != null) {
                forbidden = value == 1;
            } else {
                // With no reload entry for the sid, loading is forbidden only for the one video
                // sid constant in ThirdADSdk.
                forbidden = String.valueOf(ThirdADSdk.BYTEDANCE_VIDEO_SID).equals(sid);
            }
        }
        return forbidden;
    }
}
