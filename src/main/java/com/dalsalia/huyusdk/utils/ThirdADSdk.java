/*
 * Keeps a static registry of third-party ad sources. Each integer source id is listed as valid and
 * mapped to the full name of the loader class that serves it, and a separate map holds a portrait
 * loader for some splash sources. The static initializer fills the id list and both forward maps
 * entry by entry, then builds the reverse map from class name back to id. That reverse map
 * therefore holds exactly what SID_MAP held when the initializer finished. isSdkValid checks a
 * configured source against the id list and the format of its key.
 */
package com.dalsalia.huyusdk.utils;

import android.text.TextUtils;

import com.dalsalia.huyusdk.bean.SdkSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ThirdADSdk {

    /**
     * Ordered list of accepted ids, which isSdkValid tests with a linear contains. Every id
     * constant declared below is added exactly once in the static block, so a new constant is
     * rejected until it is also added there.
     */
    public static ArrayList<Integer> VALID_SID = new ArrayList<>();

    /**
     * Class names are stored as plain strings, so the compiler does not check that a named loader
     * class exists or is spelled correctly.
     */
    public static Map<Integer, String> SID_MAP = new HashMap<>();
    /**
     * Filled only by the loop at the end of the static block, so any entry put into SID_MAP later
     * never appears here.
     */
    public static Map<String, Integer> CLAZZ_SID_MAP = new HashMap<>();
    /**
     * Holds only seven splash ids (7, 20, 87, 28, 41, 79, 93). For 28, 41 and 93 it names the same
     * class as SID_MAP. Its class names are never added to the reverse map, so
     * ByteDancePortraitSplashADLoader, for example, has no id there.
     */
    public static Map<Integer, String> PORTRAIT_SPLASH_SID_MAP = new HashMap<>();
    /**
     * The id values are sparse and unordered, and lookups go through the collections, so only
     * distinctness matters. If two constants shared a value, the later SID_MAP put would overwrite
     * the earlier loader.
     */
    public static final int TENCENT_SPLASH_SID = 1;
    public static final int BYTEDANCE_SPLASH_SID = 3;
    public static final int BYTEDANCE_VIDEO_SID = 5;
    public static final int BYTEDANCE_REAL_SPLASH_SID = 7;
    public static final int ZHIKE_SPLASH_SID = 20;
    public static final int ZHIKE_SID = 87;
    public static final int TENCENT_VIDEO_SID = 26;
    public static final int TENCENT_INTERSTITIAL_SID = 24;
    public static final int TENCENT_BANNER_SID = 25;
    public static final int TOUTIAO_BANNER_SID = 23;
    public static final int TOUTIAO_INTERSTITIAL_SID = 29;
    public static final int TENCENT_REAL_SPLASH_SID = 28;
    public static final int YOUDAO_SPLASH_SID = 41;
    public static final int YOUDAO_VIDEO_SID = 42;
    public static final int ZHIKE_BANNER_SID = 49;
    public static final int ZHIKE_INTERSITITIAL_SID = 50;
    public static final int TENCENT_BANNER_RENDER= 58;
    public static final int TENCENT_NEWS_FEED_DEV_RENDER= 106;
    public static final int TENCENT_SPLASH_NATIVE_UNIFIED_SID= 57;
    public static final int TENCENT_INTER_RENDER= 59;
    public static final int TENCENT_UNIFIED_BANNER2= 67;
    public static final int TENCENT_UNIFIED_INTER2= 68;
    public static final int TENCENT_UNIFIED_VIDEO= 97;
    public static final int TOUTIAO_FULL_SCREEN_VIDEO = 74;

    public static final int TOUTIAO_FULL_SCREEN_VIDEO2 = 89;

    public static final int BYTEDANCE_FEED_VIDEO = 75;
    public static final int SIGMOB_SPLASH = 79;
    public static final int SIGMOB_VIDEO = 80;
    public static final int TOUTIAO_EXPRESS_INTER = 84;
    public static final int TOUTIAO_EXPRESS_BANNER = 83;
    public static final int AD_HUB_SPLASH = 93;
    public static final int AD_HUB_VIDEO = 94;
    public static final int WY_API = 91;
    public static final int BYTE_DANCE_NEWS_FEED = 102;
    public static final int TENCENT_NEWS_FEED = 103;
    public static final int KS_VIDEO = 108;
    public static final int KS_NEWS_FEED = 110;



    //SID_MAP: key=第三方广告ID,value=加载器类名

    //CLAZZ_SID_MAP: <加载器类名, sdk id>
    static {
        VALID_SID.add(TENCENT_SPLASH_SID);
        SID_MAP.put(TENCENT_SPLASH_SID, "com.dalsalia.huyusdk.tencent.splash.TencentSplashADLoader");

        VALID_SID.add(BYTEDANCE_SPLASH_SID);
        SID_MAP.put(BYTEDANCE_SPLASH_SID, "com.dalsalia.huyusdk.bytedance.splash.ByteDanceSplashADLoader");


        VALID_SID.add(BYTEDANCE_VIDEO_SID);
        SID_MAP.put(BYTEDANCE_VIDEO_SID, "com.dalsalia.huyusdk.bytedance.video.ByteDanceVideoADLoader");


        VALID_SID.add(BYTEDANCE_REAL_SPLASH_SID);
        SID_MAP.put(BYTEDANCE_REAL_SPLASH_SID, "com.dalsalia.huyusdk.bytedance.splash.RealSplashADLoader");
        // For id 7 the two maps name different classes: RealSplashADLoader here and
        // ByteDancePortraitSplashADLoader for portrait. Which one is used depends on which map the
        // caller reads.
        PORTRAIT_SPLASH_SID_MAP.put(BYTEDANCE_REAL_SPLASH_SID, "com.dalsalia.huyusdk.bytedance.splash.ByteDancePortraitSplashADLoader");

        VALID_SID.add(ZHIKE_SPLASH_SID);
        SID_MAP.put(ZHIKE_SPLASH_SID, "com.dalsalia.huyusdk.zhike.ZhiKeSplashADLoader");
        PORTRAIT_SPLASH_SID_MAP.put(ZHIKE_SPLASH_SID, "com.dalsalia.huyusdk.zhike.ZhiKePortraitSplashADLoader");
        VALID_SID.add(ZHIKE_SID);
        // Id 87 uses the "2" variants of both ZhiKe splash loaders, so it stays distinct from id
        // 20 in the reverse map.
        SID_MAP.put(ZHIKE_SID, "com.dalsalia.huyusdk.zhike.ZhiKeSplashADLoader2");
        PORTRAIT_SPLASH_SID_MAP.put(ZHIKE_SID, "com.dalsalia.huyusdk.zhike.ZhiKePortraitSplashADLoader2");

        VALID_SID.add(TENCENT_VIDEO_SID);
        SID_MAP.put(TENCENT_VIDEO_SID, "com.dalsalia.huyusdk.tencent.video.TencentVideoADLoader");
        VALID_SID.add(TENCENT_INTERSTITIAL_SID);
        SID_MAP.put(TENCENT_INTERSTITIAL_SID, "com.dalsalia.huyusdk.tencent.interstitial.TencentInterstitialADLoader");
        VALID_SID.add(TENCENT_BANNER_SID);
        SID_MAP.put(TENCENT_BANNER_SID, "com.dalsalia.huyusdk.tencent.banner.TencentBannerADLoader");

        VALID_SID.add(TOUTIAO_BANNER_SID);
        SID_MAP.put(TOUTIAO_BANNER_SID, "com.dalsalia.huyusdk.bytedance.banner.ByteDanceBannerADLoader");
        VALID_SID.add(TOUTIAO_INTERSTITIAL_SID);
        SID_MAP.put(TOUTIAO_INTERSTITIAL_SID, "com.dalsalia.huyusdk.bytedance.interstitial.ByteDanceInterstitialADLoader");

        VALID_SID.add(TENCENT_REAL_SPLASH_SID);
        SID_MAP.put(TENCENT_REAL_SPLASH_SID, "com.dalsalia.huyusdk.tencent.splash.TencentPortraitSplashADLoader");
        PORTRAIT_SPLASH_SID_MAP.put(TENCENT_REAL_SPLASH_SID, "com.dalsalia.huyusdk.tencent.splash.TencentPortraitSplashADLoader");


        VALID_SID.add(YOUDAO_SPLASH_SID);
        SID_MAP.put(YOUDAO_SPLASH_SID, "com.dalsalia.huyusdk.youdao.splash.YouDaoPortraitSplashADLoader");
        PORTRAIT_SPLASH_SID_MAP.put(YOUDAO_SPLASH_SID, "com.dalsalia.huyusdk.youdao.splash.YouDaoPortraitSplashADLoader");

        VALID_SID.add(YOUDAO_VIDEO_SID);
        SID_MAP.put(YOUDAO_VIDEO_SID, "com.dalsalia.huyusdk.youdao.video.YouDaoVideoADLoader");


        VALID_SID.add(ZHIKE_BANNER_SID);
        SID_MAP.put(ZHIKE_BANNER_SID, "com.dalsalia.huyusdk.zhike.ZhiKeBannerADLoader");
        VALID_SID.add(ZHIKE_INTERSITITIAL_SID);
        SID_MAP.put(ZHIKE_INTERSITITIAL_SID, "com.dalsalia.huyusdk.zhike.ZhiKeIntersititialADLoader");

        VALID_SID.add(TENCENT_BANNER_RENDER);
        SID_MAP.put(TENCENT_BANNER_RENDER, "com.dalsalia.huyusdk.tencent.banner.TencentBannerUnifiedADLoader");
        VALID_SID.add(TENCENT_SPLASH_NATIVE_UNIFIED_SID);
        SID_MAP.put(TENCENT_SPLASH_NATIVE_UNIFIED_SID, "com.dalsalia.huyusdk.tencent.splash.TencentNativeUnifiedADLoader");
        VALID_SID.add(TENCENT_INTER_RENDER);
        SID_MAP.put(TENCENT_INTER_RENDER, "com.dalsalia.huyusdk.tencent.interstitial.TencentInterstitialUnifiedADLoader");
        VALID_SID.add(TENCENT_UNIFIED_BANNER2);
        SID_MAP.put(TENCENT_UNIFIED_BANNER2, "com.dalsalia.huyusdk.tencent.banner.TencentBannerUnifiedADLoader2");
        VALID_SID.add(TENCENT_UNIFIED_INTER2);
        SID_MAP.put(TENCENT_UNIFIED_INTER2, "com.dalsalia.huyusdk.tencent.interstitial.TencentInterstitialUnifiedADLoader2");
        VALID_SID.add(TENCENT_UNIFIED_VIDEO);
        SID_MAP.put(TENCENT_UNIFIED_VIDEO, "com.dalsalia.huyusdk.tencent.video.TencentVideoUnifiedADLoader");

        VALID_SID.add(TOUTIAO_FULL_SCREEN_VIDEO);
        SID_MAP.put(TOUTIAO_FULL_SCREEN_VIDEO, "com.dalsalia.huyusdk.bytedance.interstitial.ByteDanceFullScreenVideoADLoader");

        VALID_SID.add(BYTEDANCE_FEED_VIDEO);
        SID_MAP.put(BYTEDANCE_FEED_VIDEO, "com.dalsalia.huyusdk.bytedance.feed.ByteDanceFeedVideoADLoader");

        VALID_SID.add(TOUTIAO_FULL_SCREEN_VIDEO2);
        SID_MAP.put(TOUTIAO_FULL_SCREEN_VIDEO2, "com.dalsalia.huyusdk.bytedance.video.ByteDanceFullScreenVideoADLoader2");

        VALID_SID.add(SIGMOB_SPLASH);
        SID_MAP.put(SIGMOB_SPLASH, "com.dalsalia.huyusdk.mh.splash.MhSplashADLoader");
        // Id 79 also resolves to different classes in the two maps: one under the mh package, the
        // other under the sigmob package.
        PORTRAIT_SPLASH_SID_MAP.put(SIGMOB_SPLASH, "com.dalsalia.huyusdk.sigmob.splash.SigmobSplashADLoader");

        VALID_SID.add(SIGMOB_VIDEO);
        SID_MAP.put(SIGMOB_VIDEO, "com.dalsalia.huyusdk.sigmob.video.SigmobVideoADLoader");

        //穿山甲新模板
        VALID_SID.add(TOUTIAO_EXPRESS_INTER);
        SID_MAP.put(TOUTIAO_EXPRESS_INTER, "com.dalsalia.huyusdk.bytedance.interstitial.ByteDanceExpressInterstitialADLoader");

        VALID_SID.add(TOUTIAO_EXPRESS_BANNER);
        SID_MAP.put(TOUTIAO_EXPRESS_BANNER, "com.dalsalia.huyusdk.bytedance.banner.ByteDanceExpressBannerADLoader");

        VALID_SID.add(AD_HUB_SPLASH);
        SID_MAP.put(AD_HUB_SPLASH, "com.dalsalia.huyusdk.hub.splash.AdHubSplashAdLoader");
        PORTRAIT_SPLASH_SID_MAP.put(AD_HUB_SPLASH, "com.dalsalia.huyusdk.hub.splash.AdHubSplashAdLoader");


        VALID_SID.add(AD_HUB_VIDEO);
        SID_MAP.put(AD_HUB_VIDEO, "com.dalsalia.huyusdk.hub.video.AdHubVideoAdLoader");

        VALID_SID.add(WY_API);
        // The simple name matches the YouDao video loader for id 42, but the package differs.
        // Because the maps key on the full name, the reverse map still keeps the two apart.
        SID_MAP.put(WY_API, "com.dalsalia.huyusdk.fm.YouDaoVideoADLoader");


        VALID_SID.add(BYTE_DANCE_NEWS_FEED);
        SID_MAP.put(BYTE_DANCE_NEWS_FEED, "com.dalsalia.huyusdk.bytedance.newsfeed.ByteDanceNewsFeedADLoader");

        VALID_SID.add(TENCENT_NEWS_FEED);
        SID_MAP.put(TENCENT_NEWS_FEED, "com.dalsalia.huyusdk.tencent.newsfeed.TencentNewsFeedADLoader");

        VALID_SID.add(TENCENT_NEWS_FEED_DEV_RENDER);
        SID_MAP.put(TENCENT_NEWS_FEED_DEV_RENDER, "com.dalsalia.huyusdk.tencent.newsfeed.TencentNewsFeedADLoader2");
        VALID_SID.add(KS_VIDEO);
        SID_MAP.put(KS_VIDEO, "com.dalsalia.huyusdk.ks.video.KSVideoADLoader");

        VALID_SID.add(KS_NEWS_FEED);
        SID_MAP.put(KS_NEWS_FEED, "com.dalsalia.huyusdk.ks.newsfeed.KSNewsFeedADLoader");

        // This loop must stay after the last SID_MAP put. Every class name currently in SID_MAP is
        // distinct, so each maps back to one id; for example the KSNewsFeedADLoader name maps back
        // to 110. If two ids shared a class name, the id kept would depend on HashMap iteration
        // order.
        for (Map.Entry<Integer, String> entry : SID_MAP.entrySet()) {
            CLAZZ_SID_MAP.put(entry.getValue(), entry.getKey());
        }
    }

    /**
     * sdkSource must not be null. The key passes when it is non-null, non-empty and leaves at
     * least one piece after splitting on the literal "|||". String.split drops trailing empty
     * strings, so "|||" gives 0 pieces and fails, "abc" gives 1 and "a|||b" gives 2. Any count
     * above zero is accepted.
     */
    public static boolean isSdkValid(SdkSource sdkSource) {
        return VALID_SID.contains(sdkSource.sid) && !TextUtils.isEmpty(sdkSource.key) && sdkSource.key.split("\\|\\|\\|").length != 0;
    }

}
