/*
 * Loads a news-feed ad for an ad slot by trying third-party ad SDKs one after another.
 * loadNewsFeedAD wraps the caller's listener in NewsFeedADListenerProxy and passes it to loadAD.
 * loadRealThirdAd reads the slot's stored JSON config, keeps the usable SDK sources of the first
 * group, and starts a ChainNewsFeedADListenerWithAD. The chain takes one source per attempt,
 * creates its loader by reflection through loadThirdADInternal, and moves on to the next source
 * whenever an attempt reports no ad. Loaded preload ads are cached per slot id in AllADCache and
 * read back through the static helpers.
 */
package com.dalsalia.huyusdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.dalsalia.huyusdk.base.ADSlot;
import com.dalsalia.huyusdk.base.IAD;
import com.dalsalia.huyusdk.base.IADListener;
import com.dalsalia.huyusdk.base.IADLoaderCallback;
import com.dalsalia.huyusdk.base.INewsFeedADLoaderCallback;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedAD;
import com.dalsalia.huyusdk.base.newsfeed.INewsFeedADLoader;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedADListener;
import com.dalsalia.huyusdk.base.newsfeed.NewsFeedListenerWithAD;
import com.dalsalia.huyusdk.base.util.ADError;
import com.dalsalia.huyusdk.base.util.LogUtil;
import com.dalsalia.huyusdk.bean.ADGroup;
import com.dalsalia.huyusdk.bean.SdkSource;
import com.dalsalia.huyusdk.core.stat.StatController;
import com.dalsalia.huyusdk.sharedpreference.AdConfigPreferenceHelper;
import com.dalsalia.huyusdk.utils.CloudController;
import com.dalsalia.huyusdk.utils.ThirdADSdk;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsFeedAD extends BaseADLoader {

    /**
     * @param activity           activity
     * @param container          广告容器
     * @param adSlot             广告位
     * @param newsFeedADListener listener
     */
    public void loadNewsFeedAD(final Activity activity, final ViewGroup container, final ADSlot adSlot, final NewsFeedADListener newsFeedADListener) {
        // The whole load runs on mHandler. If building the proxy or starting the load throws (for
        // example on a null adSlot), the raw caller listener gets no ad and the pending delay
        // runnable is cancelled.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    NewsFeedADListenerProxy proxy = new NewsFeedADListenerProxy(newsFeedADListener, adSlot.getmId());
                    loadAD(activity, container, adSlot, proxy);
                } catch (Exception e) {
                    onNoAD(newsFeedADListener, new ADError("报错了 " + e.getMessage()));
                    cancelDelayRunnable();
                }
            }
        });
    }

    /**
     * Has no body, so showing is not driven through this loader. A loaded ad reaches the caller
     * through onFeedADLoaded or through the cache.
     */
    @Override
    void showAd(String mid, ADSlot adSlot, Activity activity, ViewGroup container, IADListener adListener) {
    }

    /**
     * Checks the per-slot cache that loadFinish fills for preload requests, keyed by the slot id
     * mid.
     */
    public static boolean hasNewsFeedAD(String mid) {
        return AllADCache.getInstance().hasNewsFeedAD(mid);
    }

    public static INewsFeedAD getNewsFeedAD(String mid) {
        return AllADCache.getInstance().getNewsFeedAD(mid);
    }

    @Override
    protected void loadRealThirdAd(Activity activity, ViewGroup container, ADSlot adSlot, IADListener adListener) {
        LogUtil.e("NewsFeedAD loadRealThirdAd " + adSlot.getAppId() + " " + adSlot.getCodeId());
        final String mid = adSlot.getmId();
        //判断是否应该请求三方广告
        if (shouldLoadThirdAD(adListener, mid, CloudController.getCloudController())) {
            // mid must be a numeric string here, because Integer.parseInt throws
            // NumberFormatException otherwise. The request stat is uploaded before any config
            // check, so it also counts requests that end with no ad.
            StatController.uploadRequestRealStat(Integer.parseInt(adSlot.getmId()), "0", "0");
            //拿到本地存储的广告配置信息
            String jsonAdConfig = AdConfigPreferenceHelper.getAdConfig(mid);
            Type listType = new com.google.gson.reflect.TypeToken<List<ADGroup>>() {
            }.getType();
            // Gson returns null for a null or empty JSON string, and the check below treats that
            // the same as an empty list.
            List<ADGroup> adGroups = new Gson().fromJson(jsonAdConfig, listType);
            if (null != adGroups && adGroups.size() != 0) {
                //直接拿到第一个模块
                ADGroup module = adGroups.get(0);
                //验证这个模块是否配置了三方广告平台
                if (null == module || module.sdkSourceList == null || module.sdkSourceList.size() == 0) {
                    LogUtil.e("没有找到有效的广告配置");
                    onNoAD(adListener, new ADError("没有找到有效的广告配置"));
                    return;
                }
                //判断 三方广告 sdk 是否可用
                for (int i = module.sdkSourceList.size() - 1; i >= 0; i--) {
                    SdkSource sdkSource = module.sdkSourceList.get(i);
                    if (!ThirdADSdk.isSdkValid(sdkSource)) {
                        module.sdkSourceList.remove(i);
                    }
                }

                //所有的三方广告都被remove了，代表整个list为空
                if (module.sdkSourceList.size() == 0) {
                    LogUtil.e("没有找到有效的广告配置");
                    onNoAD(adListener, new ADError("没有找到有效的广告配置"));
                    return;
                }

                //进行广告请求
                new ChainNewsFeedADListenerWithAD((NewsFeedListenerWithAD) adListener, container, module.sdkSourceList, adSlot, mid, module, activity).loadNewsFeedAD();

            } else {
                // Reached when the stored config is missing or is an empty array.
                LogUtil.e("没有找到有效的广告配置");
                onNoAD(adListener, new ADError("没有找到有效的广告配置"));
                cancelDelayRunnable();
            }

        }
    }

    @Override
    protected void loadThirdADInternal(String className, Activity activity, ViewGroup container, ADSlot adSlot, IADLoaderCallback iadLoaderCallback, IADListener realListener) throws Exception {
        // className must name a class with a public no-argument constructor that implements
        // INewsFeedADLoader. A null name (a sid missing from SID_MAP) or an unknown class throws,
        // and the chain turns that into onNoAD.
        INewsFeedADLoader newsFeedADLoader = (INewsFeedADLoader) Class.forName(className).newInstance();
        newsFeedADLoader.loadNewsFeedAD(activity, container, adSlot, iadLoaderCallback, (NewsFeedListenerWithAD) realListener);
    }


    //组合不同的三方广告类
    public class ChainNewsFeedADListenerWithAD implements NewsFeedListenerWithAD {
        /**
         * Outer listener that gets the final result. Through setNewsFeedListener it also gets the
         * show and click events of the loaded ad.
         */
        private NewsFeedListenerWithAD newsFeedListenerWithAD;
        /**
         * Sources still to try, taken from the front. This is the same list object as
         * module.sdkSourceList, so each attempt also shrinks that list.
         */
        private List<SdkSource> sdkSourceList;
        private ADSlot adSlot;
        private String mid;
        private ADGroup module;
        private Activity activity;
        private ViewGroup container;

        //构造函数 组合不同plat的sdkSource和ADGroup
        public ChainNewsFeedADListenerWithAD(NewsFeedListenerWithAD newsFeedListenerWithAD, ViewGroup container, List<SdkSource> sdkSources, ADSlot adSlot, String mid, ADGroup module, Activity activity) {
            this.newsFeedListenerWithAD = newsFeedListenerWithAD;
            this.sdkSourceList = sdkSources;
            this.adSlot = adSlot;
            this.mid = mid;
            this.module = module;
            this.activity = activity;
            this.container = container;
        }

        //当无广告时，代表上一个模块没有加载到，这里接上下一个模块进行加载
        @Override
        public void onNoAD(ADError adError) {
            // Gives up only after every source has been tried. For sources [A, B], A failing leads
            // to loading B, and B failing reports B's error to the outer listener. With a null
            // outer listener the call goes to loadNewsFeedAD, which does nothing on an empty list.
            if (newsFeedListenerWithAD != null && sdkSourceList.size() == 0) {
                NewsFeedAD.this.onNoAD(newsFeedListenerWithAD, adError);
            } else {
                loadNewsFeedAD();
            }
        }

        @Override
        public void onFeedADLoaded(INewsFeedAD newsFeedAD) {
            // The ad is forwarded only when the enclosing loader's endRequest() returns true.
            if (newsFeedListenerWithAD != null && endRequest()) {
                newsFeedListenerWithAD.onFeedADLoaded(newsFeedAD);
            }
        }

        @Override
        public void onADCreativeClick(View view, INewsFeedAD iNewsFeedAD) {
            if (newsFeedListenerWithAD != null) {
                newsFeedListenerWithAD.onADCreativeClick(view, iNewsFeedAD);
            }
        }

        @Override
        public void onADShow(INewsFeedAD iNewsFeedAD) {
            if (newsFeedListenerWithAD != null) {
                newsFeedListenerWithAD.onADShow(iNewsFeedAD);
            }
        }

        public void loadNewsFeedAD() {

            // An empty list makes this method do nothing.
            if (sdkSourceList.size() != 0) {
                //记录请求开始的时间
                startTime = System.currentTimeMillis();
                //从sdkSourceList中获取sdk请求信息
                SdkSource sdk = sdkSourceList.remove(0);
                //key 是将appId和codeId进行了拼装
                String appkey = "", codeId = "";
                try {
                    // The key holds appId and codeId joined by "|||", so "abc|||123" gives appkey
                    // "abc" and codeId "123". With no separator, keys[1] throws after appkey is
                    // set, and the attempt still goes ahead with an empty codeId.
                    String[] keys = sdk.key.split("\\|\\|\\|");
                    if (LogUtil.isLogOn()) {
                        LogUtil.d(this, "keys " + Arrays.toString(keys));
                    }
                    appkey = keys[0].trim();
                    codeId = keys[1].trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ADSlot.Builder builder = adSlot.getBuilder();
                builder.setAppId(appkey);
                builder.setCodeId(codeId);
                int sid = sdk.sid;
                // The video preload timeout comes from cloud config per sid, looked up with the
                // sid as a string.
                long preloadTimeout = CloudController.getCloudController().getNewsSidPreloadTimeout(sid + "");
                builder.setPreloadVideoTimeout(preloadTimeout);
                //用于上传到stat
                final Map<String, Object> mExtras = new HashMap<>();
                // These extras go with every stat for this attempt and are attached to the loaded
                // ad. The "sk" entry is read back in loadFinish to look up the expiry time.
                mExtras.put("mk", mid);
                mExtras.put("sk", String.valueOf(sid));
                mExtras.put("sck", sdk.key);
                mExtras.put("p1", module.p1);
                mExtras.put("p2", module.p2);
                mExtras.put("pid", String.valueOf(module.pid));
                mExtras.put("group_id", module.group_id);
                mExtras.put("flow_id", String.valueOf(module.flow_id));
                final String className = ThirdADSdk.SID_MAP.get(sdk.sid);
                // 通过反射获取loader
                try {
                    // loadTime marks the start of this attempt, so each stat reports the
                    // milliseconds elapsed since its own request. The chain itself is passed as
                    // the loader's listener, so onNoAD and onFeedADLoaded come back through it.
                    final long loadTime = System.currentTimeMillis();
                    //声明广告请求回调
                    INewsFeedADLoaderCallback newsFeedADLoaderCallback = new INewsFeedADLoaderCallback() {
                        @Override
                        public void onADLoaded() {
                            StatController.uploadThirdADLoadedStat(mExtras, "1", "", String.valueOf(System.currentTimeMillis() - loadTime));
                        }

                        // Stamps the ad with its extras, fetch time and per-sid expiry, and caches
                        // it under the slot id only for preload requests. It then hooks the outer
                        // listener, not this chain, to the ad, so later show and click events go
                        // straight to that listener.
                        @Override
                        public void loadFinish(IAD iad, boolean isPlainAd) {
                            cancelDelayRunnable();
                            iad.setExtra(mExtras);
                            iad.setFetchTime(System.currentTimeMillis());
                            long expireTime = CloudController.getCloudController().getNewsExpireTime(mExtras.get("sk").toString());
                            iad.setExpireTime(expireTime);
                            if (adSlot.isPreload()) {
                                LogUtil.e("jiangbin isPreload ");
                                AllADCache.getInstance().putNewsFeedAD(adSlot.getmId(), (INewsFeedAD) iad);
                            }
                            StatController.uploadThirdADStat(mExtras, "1", "", String.valueOf(System.currentTimeMillis() - loadTime));
                            ((INewsFeedAD) iad).setNewsFeedListener(newsFeedListenerWithAD);
                        }

                        //广告加载失败后，上传统计
                        @Override
                        public void loadFailed(String errorMessage) {
                            // Only records the failure. Moving to the next source happens only
                            // when onNoAD is called on this chain.
                            StatController.uploadThirdADStat(mExtras, "0", errorMessage, String.valueOf(System.currentTimeMillis() - loadTime));
                        }
                    };
                    //请求广告开始
                    StatController.uploadThirdADRequestStat(mExtras, "1", "", "0");
                    //加载三方广告
                    loadThirdADInternal(className, activity, container, builder.build(), newsFeedADLoaderCallback, this);
                } catch (Exception e) {
                    String s = "反射查找NewsFeedLoader 失败 " + e.getMessage();
                    if (LogUtil.isLogOn()) {
                        LogUtil.e(s);
                    }
                    cancelDelayRunnable();
                    // A reflection failure counts as no ad for this source, so the chain moves to
                    // the next source, or reports the error once none are left.
                    onNoAD(new ADError(s));
                }


            }

        }
    }
}
