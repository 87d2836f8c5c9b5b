/*
 * Holds one promotion returned inside YouDaoOutResult. Fields carrying @SerializedName take their
 * JSON key from it, and the rest match by field name under default Gson settings. The class and
 * its nested tracker classes implement Serializable, so a whole result can be serialized together
 * with its tracker lists.
 */
package com.dalsalia.huyusdk.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 有道推广返回结果
 */
public class YouDaoResult implements Serializable {
    /*推广类型*/
    @SerializedName("type")
    @Expose
    public Integer type;

    /*推广标题*/
    @SerializedName("title")
    @Expose
    public String title;

    /*图片推广的图片链接*/
    @SerializedName("imgUrl")
    @Expose
    public String imgUrl;

    /*视频推广的封面图链接*/
    @SerializedName("icoUrl")
    @Expose
    public String icoUrl;

    /*推广推荐语*/
    @SerializedName("text")
    @Expose
    public String text;

    /*推广的落地页链接*/
    @SerializedName("clickLink")
    @Expose
    public String clickLink;

    /*视频推广的播放时长*/
    public long videoDuration;
    /*视频文件大小*/
    public long videoSize;
    /*视频下载地址*/
    public String videoUrl;
    /*视频宽（单位：像素）*/
    public int videoWidth;
    /*视频高（单位：像素）*/
    public int videoHeight;
    public int videoPlayType;

    /*推广唯一标识id*/
    @SerializedName("adId")
    @Expose
    public String adId;

    /*app推广名称*/
    public String appName;
    /*app推广图标*/
    @SerializedName("logoUrl")
    @Expose
    public String logoUrl;

    /* app安装包大小（单位：Byte)*/
    public int appSize;
    /* app包名*/
    public String appPackageName;
    /*app推广deep link地址*/
    @SerializedName("deeplinkUrl")
    @Expose
    public String deeplinkUrl;
    /*app打开方式*/
    @SerializedName("depplinkType")
    @Expose
    public int depplinkType;

    /*app安装包上报数组头url*/
    public List<String> appDownloadTrackers;

    /**
     * Tracking URL lists for click, deeplink and impression events; Gson leaves any list null when
     * its key is absent, so readers must check before iterating.
     */
    @SerializedName("clickTrackerLinks")
    @Expose
    public List<String> clickTrackerLinks;
    @SerializedName("deeplinkTrackerLinks")
    @Expose
    public List<String> deeplinkTrackerLinks;

    @SerializedName("impTrackerLinks")
    @Expose
    public List<String> impTrackerLinks;

    public boolean videoPrefetch;

    public String videoEndcardhtml;

    public List<String> videoCallbackTrackers;

    public List<String> videoLoadSuccessTrackers;

    public List<String> videoErrorTrackers;

    /**
     * Groups the video tracking URLs by event; each playPercentage entry pairs a checkpoint value
     * with its own URL list.
     */
    public VideoPlayerTracker videoPlayerTracker;


    /**
     * Portrait only when width is strictly less than height, e.g. 720x1280 gives true, while equal
     * sides or both unset at 0 give false.
     */
    public boolean isPortrait() {
        return videoWidth < videoHeight;
    }

    public static class VideoPlayerTracker implements Serializable {

        public List<String> mute;

        public List<String> unmute;

        public List<String> videoClose;

        public List<PlayPercentage> playPercentage;
    }


    public static class PlayPercentage implements Serializable {
        public float checkpoint;
        public List<String> urls;
    }


}
