/*
 * Holds the settings of one ad request as a serializable value. Callers fill a nested Builder
 * through chained setters, and build copies every field into a new ADSlot that exposes them only
 * through getters. getBuilder runs the reverse copy, so a changed variant is made by taking a
 * builder from an existing slot, calling setters and building again. The static getPosition maps
 * the TYPE_* codes to a position number and uses no slot state.
 */
package com.dalsalia.huyusdk.base;

import java.io.Serializable;

public class ADSlot implements Serializable {
    /**
     * Type codes used as getPosition input. Values run 1 to 5, then 7, and any code without a case
     * there, such as TYPE_FEED or 6, gets the default position 1.
     */
    public final static int TYPE_BANNER = 1;
    /**
     * 插屏
     */
    public final static int TYPE_INTERACTION_AD = 2;
    /**
     * 开屏
     */
    public final static int TYPE_SPLASH = 3;
    /**
     * 开屏背响应
     */
    public final static int TYPE_CACHED_SPLASH = 4;
    /**
     * 新闻feed
     */
    public final static int TYPE_FEED = 5;
    /**
     * 视频模板
     */
    public final static int TYPE_REWARD_VIDEO = 7;

    /**
     * 获取广告位置
     */
    public static int getPosition(int adType) {
        // Starts at 1, and the default branch leaves it unchanged, so TYPE_FEED and unknown codes
        // return 1; for example getPosition(5) matches no case and yields 1.
        int position = 1;
        switch (adType) {
            case TYPE_BANNER:
                position = 3;
                break;
            case TYPE_INTERACTION_AD:
                position = 4;
                break;
            // Splash, cached splash and reward video fall through to one shared assignment of 5.
            case TYPE_SPLASH:
            case TYPE_CACHED_SPLASH:
            case TYPE_REWARD_VIDEO:
                position = 5;
                break;
            default:
        }
        return position;
    }

    /**
     * Each field is written only in Builder.build and has no setter, so a built slot keeps its
     * values. Values never set stay null or 0, except where Builder supplies a default.
     */
    private String codeId;
    /**
     * 设备ID
     */
    private String mId;
    /**
     * appid
     */
    private String appId;
    private String appKey;
    /**
     * 应用名称
     */
    private String appName;
    private String mediaExtra;
    /**
     * 横竖屏方向(横屏/竖屏)
     */
    private int orientation = 2;
    /**
     * Comes from Builder, where it starts at 1. Any int, zero or negative included, is copied
     * unchecked.
     */
    private int adCount;
    /**
     * 图片宽度要求
     * 单位:dp
     */
    private int imageAcceptedWidth;
    /**
     * 图片高度要求
     * 单位:dp
     */
    private int imageAcceptedHeight;
    /**
     * 期望模板的大小 (dp)
     */
    private float expressWidth;
    /**
     * Set only together with expressWidth, through Builder.setExpressSize.
     */
    private float expressHeight;
    /**
     * 是否支持DeepLink
     */
    private boolean supportDeepLink;
    /**
     * 激励视频名称
     */
    private String rewardName;
    /**
     * 激励视频数量
     */
    private int rewardAmount;
    private String userID;
    private boolean showTick;
    /**
     * 是否需要预加载视频
     */
    private boolean onlineVideo;
    /**
     * 设置超时时间
     * 毫秒
     */
    private long timeout;
    /**
     * 游戏用户Id
     */
    private String gameUserId;
    /**
     * 游戏AppId
     */
    private String gameAppId;
    /**
     * 广告位ID
     */
    private int spotId;
    /**
     * 插屏广告类型
     * 是否预加载
     */
    private boolean interstitialPreload;
    /**
     * 模板类型广告
     * 是否预加载
     */
    private boolean preload;
    /**
     * 非wifi环境下激励视频等待时间
     */
    private long videoWaitTime;
    /**
     * 设置预加载视频超时时间
     */
    private long preloadVideoTimeout;
    /**
     * 第三方sdk所需的标识
     */
    private String thirdAppKey;

    public String getCodeId() {
        return codeId;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Returns mId, which Builder fills from setMid.
     */
    public String getmId() {
        return mId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public String getGameAppId() {
        return gameAppId;
    }

    public int getSpotId() {
        return spotId;
    }

    /**
     * 图片宽度要求
     * 单位dp
     */
    public int getImgAcceptedWidth() {
        return imageAcceptedWidth;
    }

    /**
     * 图片高度要求
     * 单位dp
     */
    public int getImgAcceptedHeight() {
        return imageAcceptedHeight;
    }

    /**
     * 期望模板广告View的size,单位dp
     */

    public float getExpressWidth() {
        return expressWidth;
    }

    public float getExpressHeight() {
        return expressHeight;
    }

    public boolean isSupportDeepLink() {
        return supportDeepLink;
    }

    public int getAdCount() {
        return adCount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public String getUserID() {
        return userID;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Named without an is or get prefix, unlike the other boolean getters.
     */
    public boolean showTick() {
        return showTick;
    }

    public boolean isOnlineVideo() {
        return onlineVideo;
    }

    /**
     * 0 when Builder.setTimeout was never called; the value is passed on unchecked.
     */
    public long getTimeout() {
        return timeout;
    }

    public boolean isInterstitialPreload() {
        return interstitialPreload;
    }

    public boolean isPreload() {
        return preload;
    }

    public long getVideoWaitTime() {
        return videoWaitTime;
    }

    public long getPreloadVideoTimeout() {
        return preloadVideoTimeout;
    }

    public String getThirdAppKey() {
        return thirdAppKey;
    }

    /**
     * Private, so slots are created only from inside ADSlot, which here means Builder.build.
     */
    private ADSlot() {
    }

    /**
     * Setters only store their argument and return this, so calls chain in any order and the last
     * call for a field wins. Fields start at Java defaults, except adCount at 1 and gameUserId and
     * gameAppId at "0".
     */
    public static class Builder {
        private String codeId;
        /**
         * 设备ID
         */
        private String mid;
        /**
         * appid
         */
        private String appId;
        private String appKey;
        /**
         * 应用名称
         */
        private String appName;
        private String mediaExtra;
        /**
         * Starts at 0 here, and build copies it without a check, so a slot built without
         * setOrientation carries 0.
         */
        private int orientation;
        /**
         * Defaults to one requested ad when setAdCount is not called.
         */
        private int adCount = 1;
        /**
         * 图片宽度要求
         * 单位:dp
         */
        private int imageAcceptedWidth;
        /**
         * 图片高度要求
         * 单位:dp
         */
        private int imageAcceptedHeight;
        /**
         * 期望模板广告的大小
         */
        private float expressWidth;
        private float expressHeight;
        /**
         * 是否支持DeepLink
         */
        private boolean supportDeepLink;
        /**
         * 激励视频名称
         */
        private String rewardName;
        /**
         * 激励视频数量
         */
        private int rewardAmount;
        private String userID;
        private boolean showTick;
        /**
         * 是否需要预加载视频
         */
        private boolean onlineVideo;
        /**
         * 设置超时时间
         * 毫秒
         */
        private long timeout;
        /**
         * 游戏用户Id
         */
        private String gameUserId = "0";
        /**
         * 游戏AppId
         */
        private String gameAppId = "0";
        /**
         * 广告位ID
         */
        private int spotId = 0;
        /**
         * 插屏广告类型
         * 是否预加载
         */
        private boolean interstitialPreload;
        /**
         * 模板类型广告
         * 是否预加载
         */
        private boolean preload;
        /**
         * 非wifi环境下激励视频等待时间
         */
        private long videoWaitTime;
        /**
         * 设置预加载视频超时时间
         */
        private long preloadVideoTimeout;
        /**
         * 第三方sdk所需的标识
         */
        private String thirdAppKey;

        /**
         * No setter validates its argument; null and out-of-range values reach the built slot as
         * given.
         */
        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setInterstitialPreload(boolean interstitialPreload) {
            this.interstitialPreload = interstitialPreload; return this;
        }

        public Builder setPreload(boolean preload) {
            this.preload = preload;return this;
        }

        public Builder setMid(String mid) {
            this.mid = mid;return this;
        }

        public Builder setGameUserId(String gameUserId) {
            this.gameUserId = gameUserId;return this;
        }

        public Builder setGameAppId(String gameAppId) {
            this.gameAppId = gameAppId;return this;
        }

        public Builder setSpotId(int spotId) {
            this.spotId = spotId;return this;
        }

        public Builder setShowTick(boolean showTick) {
            this.showTick = showTick;return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;return this;
        }

        /**
         * Width and height can only be set as a pair, in dp per the field comments.
         */
        public Builder setImageAcceptedSize(int width, int height) {
            this.imageAcceptedWidth = width;
            this.imageAcceptedHeight = height;
            return this;
        }

        /**
         * Both express dimensions are stored as floats and replaced together.
         */
        public Builder setExpressSize(float expressWidth, float expressHeight) {
            this.expressWidth = expressWidth;
            this.expressHeight = expressHeight;
            return this;
        }

        /**
         * 设置是否支持DeepLink
         */
        public Builder setSupportDeepLink(boolean supportDeepLink) {
            this.supportDeepLink = supportDeepLink;
            return this;
        }

        /**
         * 请求的广告数量
         */
        public Builder setAdCount(int adCount) {
            // Stores the count as given; no lower or upper bound is applied.
            this.adCount = adCount;
            return this;
        }

        /**
         * 激励视频奖励名称
         */
        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        /**
         * 激励视频奖励数量
         */
        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            this.mediaExtra = mediaExtra;
            return this;
        }

        /**
         * 代表用户的ID，非必填，用于标示用户唯一性
         */
        public Builder setUserID(String userID) {
            this.userID = userID;
            return this;
        }

        /**
         * 设置横屏竖屏
         */
        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * 是否预加载激励视频
         */
        public Builder setOnlineVideo(boolean onlineVideo) {
            this.onlineVideo = onlineVideo;
            return this;
        }

        /**
         * 设置超时时间
         * 毫秒
         */
        public Builder setTimeout(long timeout) {
            // Stored as given; a builder that never calls this leaves 0.
            this.timeout = timeout;
            return this;
        }

        /**
         * 设置非wifi环境下预加载视频等待时间
         */
        public Builder setVideoWaitTime(long videoWaitTime) {
            this.videoWaitTime = videoWaitTime;
            return this;
        }

        /**
         * 设置预加载视频超时时间
         */
        public Builder setPreloadVideoTimeout(long preloadVideoTimeout) {
            // Stored as given and separate from timeout and videoWaitTime; each defaults to 0.
            this.preloadVideoTimeout = preloadVideoTimeout;
            return this;
        }

        /**
         * 设置第三方sdkkey
         */
        public Builder setThirdAppKey(String thirdAppKey) {
            this.thirdAppKey = thirdAppKey;
            return this;
        }

        /**
         * Each call makes a fresh ADSlot. Values are copied field by field and strings are
         * immutable, so later setter calls on this builder do not change slots built earlier.
         */
        public ADSlot build() {
            // The private constructor is reachable here because Builder is nested in ADSlot.
            ADSlot adSlot = new ADSlot();
            adSlot.appId = this.appId;
            adSlot.appName = this.appName;
            adSlot.codeId = this.codeId;
            adSlot.adCount = this.adCount;
            adSlot.supportDeepLink = this.supportDeepLink;
            adSlot.imageAcceptedWidth = this.imageAcceptedWidth;
            adSlot.imageAcceptedHeight = this.imageAcceptedHeight;
            adSlot.expressWidth = this.expressWidth;
            adSlot.expressHeight = this.expressHeight;
            adSlot.rewardName = this.rewardName;
            adSlot.rewardAmount = this.rewardAmount;
            adSlot.mediaExtra = this.mediaExtra;
            adSlot.userID = this.userID;
            adSlot.orientation = this.orientation;
            adSlot.appKey = this.appKey;
            adSlot.mId = this.mid;
            adSlot.showTick = this.showTick;
            adSlot.onlineVideo = this.onlineVideo;
            adSlot.timeout = this.timeout;
            adSlot.gameUserId = this.gameUserId;
            adSlot.gameAppId = this.gameAppId;
            adSlot.spotId = this.spotId;
            adSlot.interstitialPreload = this.interstitialPreload;
            adSlot.preload = this.preload;
            adSlot.videoWaitTime = this.videoWaitTime;
            adSlot.preloadVideoTimeout = this.preloadVideoTimeout;
            adSlot.thirdAppKey = this.thirdAppKey;
            return adSlot;
        }
    }

    /**
     * Copies all 27 fields into a new Builder, so getBuilder().build() gives a slot with the same
     * values. The Builder defaults are overwritten, not kept: a slot whose gameUserId is null
     * passes null, not "0", into the builder. A new field must be added here, in Builder and in
     * build, or copies will drop it.
     */
    public Builder getBuilder() {
        Builder builder = new Builder();
        builder.setAppId(appId);
        builder.setCodeId(codeId);
        builder.setAppName(appName);
        builder.setAdCount(adCount);
        // Image size goes back through the pair setter, so width and height arrive together as in
        // the original slot.
        builder.setImageAcceptedSize(imageAcceptedWidth, imageAcceptedHeight);
        builder.setExpressSize(expressWidth, expressHeight);
        builder.setMediaExtra(mediaExtra);
        builder.setOrientation(orientation);
        builder.setRewardAmount(rewardAmount);
        builder.setRewardName(rewardName);
        builder.setSupportDeepLink(supportDeepLink);
        builder.setUserID(userID);
        builder.setAppKey(appKey);
        // mId feeds the Builder field named mid through setMid.
        builder.setMid(mId);
        builder.setShowTick(showTick);
        builder.setOnlineVideo(onlineVideo);
        builder.setTimeout(timeout);
        builder.setGameUserId(gameUserId);
        builder.setGameAppId(gameAppId);
        builder.setSpotId(spotId);
        builder.setInterstitialPreload(interstitialPreload);
        builder.setPreload(preload);
        builder.setVideoWaitTime(videoWaitTime);
        builder.setPreloadVideoTimeout(preloadVideoTimeout);
        builder.setThirdAppKey(thirdAppKey);
        return builder;
    }

}
